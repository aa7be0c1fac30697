package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.widget.ImageView;

import com.fenmerio.sun.R;

/**
 * Helpers for cross-fading a bitmap into an ImageView and for producing a small blurred copy.
 */
public abstract class ImageDisplayUtils {


    /**
     * Key under which showWithFade keeps the last bitmap it showed on each ImageView. setTag(int,
     * Object) requires an id declared in resources.
     */
    public static final int imageTagKey = R.id.sa;

        /**
         * 使用 TransitionDrawable 实现平滑过渡效果
         *
         * @param target Target ImageView
         * @param bitmap New loaded bitmap
         * @param duration Transition duration in milliseconds
         */
        public static void showWithFade(ImageView target, Bitmap bitmap, int duration) {
            // A null bitmap leaves both the view and its tag unchanged.
            if (bitmap == null) return;

            Drawable oldDrawable;

            // 1. 检查是否存在旧图片（用于过渡的起始状态）
            Bitmap oldBitmap = (Bitmap) target.getTag(imageTagKey);
            // A recycled bitmap cannot be drawn, so the fade starts from transparent instead.
            if (oldBitmap != null && !oldBitmap.isRecycled()) {
                // 存在旧图片，将其作为过渡的第一个 Drawable (底层)
                oldDrawable = new BitmapDrawable(target.getResources(), oldBitmap);
            } else {
                // 不存在旧图片，使用透明色作为过渡起始状态
                oldDrawable = new ColorDrawable(android.graphics.Color. TRANSPARENT);
            }

            // 2. 创建新图片的 Drawable (顶层)
            Drawable newDrawable = new BitmapDrawable(target.getResources(), bitmap);

            // 3. 创建 TransitionDrawable
            TransitionDrawable transition = new TransitionDrawable(new Drawable[]{oldDrawable, newDrawable});

            // 设置交叉淡入效果，这是平滑过渡的关键
            transition.setCrossFadeEnabled(true);

            // 4. 更新 Target 的 Tag 为新的 Bitmap，并设置过渡 Drawable
            target.setTag(imageTagKey, bitmap);
            target.setImageDrawable(transition);

            // 5. 启动过渡动画
            transition.startTransition(duration);
        }

        /**
         * 清除淡入淡出标签
         *
         * @param target Target ImageView
         */
        public static void clearFadeTag(ImageView target) {
            // After this, the next showWithFade starts from transparent.
            target .setTag(imageTagKey, null); // 清除 Tag
        }

        /**
         * Returns a blurred copy of the bitmap, scaled down to 100x100
         *
         * @param radius blur radius, between 1 and 25
         */
        public static Bitmap blurBitmap(Context context , Bitmap bitmap, int radius) {
            // ScriptIntrinsicBlur accepts radii up to 25, and checking here fails before any
            // bitmap is allocated. The result is always 100x100 whatever the source aspect ratio.
            if (radius < 1 || radius > 25) {
                throw new IllegalArgumentException("Blur radius must be between 1 and 25");
            }

            // Scale image down to 100x100
            bitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, false);

            // Perform blur
            Bitmap blurredBitmap = Bitmap.createBitmap(bitmap);

            RenderScript renderScript = null;
            try {
                renderScript = RenderScript.create(context);

                ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
                Allocation input = Allocation.createFromBitmap(renderScript, bitmap);
                Allocation output = Allocation.createFromBitmap(renderScript, blurredBitmap);

                blur.setRadius(radius);
                blur.setInput(input);
                blur.forEach(output);

                output.copyTo(blurredBitmap);

            }finally {
                // Destroyed even when the blur throws, so every call releases its RenderScript
                // context.
                if (renderScript != null) {
                    renderScript.destroy();
                }
            }

            return blurredBitmap;
        }
}
