/*
 * Paint subclass with constructors that can also set a PorterDuff transfer mode, an alpha setter
 * that clamps to 0–255, and a text-locale setter that is a no-op.
 */
package paint;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.NonNull;

import com.airbnb.lottie.utils.MiscUtils;

public class CompatPaint extends Paint {
    public CompatPaint() {
    }

    public CompatPaint(int flags) {
        super(flags);
    }

    public CompatPaint(PorterDuff.Mode mode) {
        setXfermode(new PorterDuffXfermode(mode));
    }

    public CompatPaint(int flags, PorterDuff.Mode mode) {
        super(flags);
        setXfermode(new PorterDuffXfermode(mode));
    }

    @Override
    public void setAlpha(int alpha) {
        // Below API 30 the alpha is applied by rebuilding the ARGB color: the low 24 bits keep RGB
        // and the clamped alpha fills the top byte, e.g. alpha=300 on 0x80FF0000 clamps to 255 and
        // gives 0xFFFF0000.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            int color = getColor();
            int clampedAlpha = MiscUtils.clamp(alpha, 0, 255);
            setColor(color & 0x00FFFFFF | (clampedAlpha << 24));
        } else {
            super.setAlpha(MiscUtils.clamp(alpha, 0, 255));
        }
    }

    @Override
    public void setTextLocales(@NonNull LocaleList locales) {
        // Intentionally ignored.
    }
}
