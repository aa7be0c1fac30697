/*
 * Makes blurred copies of bitmaps with RenderScript and shows them in ImageViews.
 * createBlurredBitmap does the work: it scales the source to a fixed 100x100, runs the intrinsic
 * blur into a second bitmap and returns that, or null on any failure. applyBlur sets the result
 * directly. startTransitionAnimation cross-fades to it from the view's current image or from a
 * grey placeholder. The two-argument overloads fix the radius at 20; the transition uses 15.
 */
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

/**
 * @desc 模糊处理工具
 */
public class BlurUtils {

    public static void applyBlur(ImageView imageView, Bitmap bitmap) {
        applyBlur(imageView, bitmap, 20);
    }

    public static Bitmap createBlurredBitmap(Context context, Bitmap srcBitmap) {
        return createBlurredBitmap(context, srcBitmap, 20);
    }

    public static void startTransitionAnimation(ImageView imageView, Bitmap targetBitmap, int durationMillis) {
        // A recycled bitmap cannot be read, so it is turned away before any work.
        if (imageView == null || targetBitmap == null || targetBitmap.isRecycled()) {
            return;
        }

        try {
            Bitmap blurredTarget = createBlurredBitmap(imageView.getContext(), targetBitmap, 15);
            if (blurredTarget == null) return;

            Drawable currentDrawable = imageView.getDrawable();
            TransitionDrawable transitionDrawable;

            // An existing TransitionDrawable is replaced by a new one that fades from its second
            // layer to the blurred target.
            if (currentDrawable instanceof TransitionDrawable) {
                transitionDrawable = new TransitionDrawable(new Drawable[]{
                        ((TransitionDrawable) currentDrawable).getDrawable(1), // 获取第二层
                        new BitmapDrawable(imageView.getResources(), blurredTarget)
                });
                imageView.setImageDrawable(transitionDrawable);
            } else if (currentDrawable instanceof BitmapDrawable) {
                // 当前是静态图，转为过渡
                transitionDrawable = new TransitionDrawable(new Drawable[]{
                        currentDrawable,
                        new BitmapDrawable(imageView.getResources(), blurredTarget)
                });
                // The old bitmap becomes layer 0 and the blurred target becomes layer 1;
                // startTransition fades from 0 to 1.
                imageView.setImageDrawable(transitionDrawable);
            } else {
                // 当前无图（如 ColorDrawable 或默认背景），创建新过渡
                ColorDrawable placeholder = new ColorDrawable(0xFFC2C2C2); // 浅灰
                transitionDrawable = new TransitionDrawable(new Drawable[]{
                        placeholder,
                        new BitmapDrawable(imageView.getResources(), blurredTarget)
                });
                imageView.setImageDrawable(transitionDrawable);
            }

            // Cross-fade also fades the first layer out, so the old picture does not show through
            // transparent parts of the new one.
            transitionDrawable.setCrossFadeEnabled(true); // 自动交叉淡入淡出
            transitionDrawable.startTransition(durationMillis);

        } catch (Exception e) {
            // 忽略异常，避免崩溃
        }
    }

    public static void applyBlur(ImageView imageView, Bitmap srcBitmap, int blurRadius) {
        if (imageView == null || srcBitmap == null) {
            return;
        }

        Bitmap blurredBitmap = createBlurredBitmap(imageView.getContext(), srcBitmap, blurRadius);
        if (blurredBitmap != null) {
            imageView.setImageBitmap(blurredBitmap);
        }
    }


    /**
     * 创建模糊效果的 Bitmap
     *
     * @param context    Context
     * @param srcBitmap  原始图像
     * @param blurRadius 模糊半径（1-25）
     * @return 模糊后的 Bitmap，失败返回 null
     */
    public static Bitmap createBlurredBitmap(Context context, Bitmap srcBitmap, int blurRadius) {
        if (context == null || srcBitmap == null || srcBitmap.isRecycled()) {
            return null;
        }

        // ScriptIntrinsicBlur takes radii up to 25, so for example 40 becomes 25 and 0 becomes 1.
        int radius = Math.max(1, Math.min(25, blurRadius)); // 保证范围有效

        Bitmap blurredBitmap = null;

        try {
            // 缩小图像以提高性能（视觉效果差距小）
            int scaledWidth = 100;
            int scaledHeight = 100;
            // A fixed 100x100 target ignores the aspect ratio: a 1080x1920 source is squeezed, and
            // when the view scales it back up the blur looks much stronger than the radius alone.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(srcBitmap, scaledWidth, scaledHeight, false);
            // A same-sized bitmap that backs the output allocation, kept apart from the input.
            blurredBitmap = Bitmap.createBitmap(scaledBitmap);

            // 使用 RenderScript 进行模糊
            RenderScript rs = null;
            try {
                rs = RenderScript.create(context);
                // U8_4 is four 8-bit channels per pixel, matching ARGB_8888 data.
                ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

                Allocation inputAllocation = Allocation.createFromBitmap(rs, scaledBitmap);
                Allocation outputAllocation = Allocation.createFromBitmap(rs, blurredBitmap);

                blurScript.setRadius(radius);
                blurScript.setInput(inputAllocation);
                blurScript.forEach(outputAllocation);

                // 将结果复制回 bitmap
                outputAllocation.copyTo(blurredBitmap);

            } finally {
                if (rs != null) {
                    // Destroying the context in finally frees its native resources even when
                    // blurring throws.
                    rs.destroy();
                }
            }

            return blurredBitmap;

        } catch (Exception e) {
            // 内存不足或其他异常，返回 null
            return null;
        }
    }
}
