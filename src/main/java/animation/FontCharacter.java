/*
 * Describes one glyph of a font: its character, size, width, style, family and the shape paths
 * that draw it, with a hash built only from character, family and style.
 */
package animation;

import java.util.List;

import com.airbnb.lottie.model.content.ShapeGroup;

/**
 * Holds information about a character in a font including the size, width, and the paths
 * that make up the glyph.
 */
public class FontCharacter {
	/**
	 * Combines the three keys with the usual 31 multiplier; for 'A' the start value is 65 before
	 * the family and style hashes are mixed in. Both strings must be non-null.
	 */
	public static int hashFor(char character, String fontFamily, String style) {
		int result = character;
		result = 31 * result + fontFamily.hashCode();
		result = 31 * result + style.hashCode();
		return result;
	}

	public final List shapes;
	public final char character;
	public final double size;
	public final double width;
	public final String style;
	public final String family;

	public FontCharacter(List<ShapeGroup> shapes, char character, double size, double width, String style, String family) {
		this.shapes = shapes;
		this.character = character;
		this.size = size;
		this.width = width;
		this.style = style;
		this.family = family;
	}

	public List<ShapeGroup> getShapes() {
		return shapes;
	}

	public double getWidth() {
		return width;
	}

	@Override
	public int hashCode() {
		return hashFor(character, family, style);
	}
}
