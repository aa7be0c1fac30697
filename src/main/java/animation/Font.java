/*
 * Describes a font by family, name, style and size, with a typeface that starts null and is filled
 * in later through setTypeface.
 */
package animation;

import android.graphics.Typeface;

import androidx.annotation.Nullable;

public class Font {
	public final String family;
	public final String name;
	public final String style;
	public final float size;
	/**
	 * Stays null until setTypeface is called, so readers must handle the unset case.
	 */
	public @Nullable Typeface typeface;

	public Font(String family, String name, String style, float size) {
		this.family = family;
		this.name = name;
		this.style = style;
		this.size = size;
	}

	public String getFamily() {
		return family;
	}

	public String getName() {
		return name;
	}

	public String getStyle() {
		return style;
	}

	@Nullable
	public Typeface getTypeface() {
		return typeface;
	}

	public void setTypeface(@Nullable Typeface typeface) {
		this.typeface = typeface;
	}
}
