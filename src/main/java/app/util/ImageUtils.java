/*
 * Loads images into an ImageView through Glide. Each request applies the same options object:
 * diskCacheStrategy(DiskCacheStrategy.ALL), memory cache on, no animation, and a default cover drawable as
 * placeholder and error image. The variants add a CircleCrop or RoundedCorners transform. The blur path fetches a
 * Bitmap on a new thread with Glide's blocking submit().get(), posts the bitmap (or null) to the
 * main thread, and passes it to BlurUtils. Exceptions while building a request are swallowed
 * silently.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.gardetec.noon.R;
import com.bumptech.glide.Glide;

import callback.BitmapCallback;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageUtils {

    public static void image(ImageView view, Object uri) {
        // A null view or uri returns before any Glide call, so the view keeps its current content.
        if (null == view || null == uri) {
            return;
        }
        try {
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.def_cover)
                   .placeholder(R.drawable.def_cover)
                    .dontAnimate()
                    .skipMemoryCache(false);

            Glide.with(view.getContext())
                    .load(uri)
                    .apply(options)
                    .thumbnail(0.1f)
                    .into(view);
        } catch (Throwable ex) {
        }
    }

    public static void loadImage(Context context, Object uri, ImageView view) {
        // Plain load with the caller's context: no placeholder, no thumbnail. A null argument
        // returns before any Glide call.
        if (null == context || null == view || null == uri) {
            return;
        }
        try {
            Glide.with(context)
                    .load(uri)
                    .into(view);
        } catch (Throwable ex) {
        }
    }

    public static void imageCircle(ImageView view, Object uri) {
        if (view == null || view.getContext() == null) {
            return;
        }
        try {

            // 基础设置
            RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop())
                    .override(view.getWidth(), view.getHeight());

            options = options.diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.def_cover_circle)
                    .placeholder(R.drawable.def_cover_circle)
                    .dontAnimate()
                    .skipMemoryCache(false);



            Glide.with(view.getContext())
                    .load(uri)
                    .apply(options)  // 应用圆形处理
                    .into(view);
        } catch (Exception e) {
        }
    }


    public static void imageRounded(ImageView view, Object uri) {
        // The default radius is 8 dp, converted to pixels by ViewUtils.dipToPx.
        imageRounded(view,uri,ViewUtils.dipToPx(8));
    }
    public static void imageRounded(ImageView view, Object uri,int rounded) {
        if (view == null || view.getContext() == null) {
            return;
        }
        try {
            RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
            .error(R.drawable.def_cover)
            .placeholder(R.drawable.def_cover)
                    .dontAnimate()
                        .skipMemoryCache(false);

            // RoundedCorners receives the radius in pixels, and the options are applied after the transform
            // is set.
            Glide.with(view.getContext())
                    .load(uri)
                    .transform(new RoundedCorners(rounded))
                    .apply(options)
                    .into(view);
        } catch (Exception e) {
        }
    }

    /**
     * 加载图片 bitmap 并模糊化后显示
     * @param uri 原图片uri
     * @param blurRadius 图片模糊化处理半径
     */
    public static void imageBlur(ImageView view, Object uri, int blurRadius) {
        if (view == null || view.getContext() == null) {
            return;
        }
        // Clamps the radius to the range 0 to 25 before BlurUtils uses it: 40 becomes 25, and -3
        // becomes 0.
        if(blurRadius>25){
            blurRadius = 25;
        }
        if(blurRadius<0){
            blurRadius = 0;
        }
        // Copied into an effectively final local so the anonymous callback can capture it.
        int radius = blurRadius;
        loadBitmap(view.getContext(), uri,new BitmapCallback() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                // A failed load delivers null, which is ignored, so the view keeps its previous
                // content.
                if(bitmap!=null) {
                    BlurUtils.applyBlur(view, bitmap, radius);
                }
            }
        });
    }
    public static void loadBitmap(Context context, Object path, BitmapCallback callback){
        if(callback==null){
            return;
        }
        // Each call starts its own thread, because loadBitmapSync blocks until Glide finishes.
        new java.lang.Thread(new Runnable() {
            @Override
            public void run() {
                loadBitmapSync(context,path,callback);
            }
        }).start();
    }
    public static void loadBitmapSync(Context context, Object uri, BitmapCallback callback){
        try {
            // get() blocks the calling thread, so this must not run on the main thread; loadBitmap
            // supplies a background thread.
            Bitmap result =   Glide.with(context).asBitmap().load(uri).submit().get();
            // The callback always runs on the main thread, after success or failure, so callers
            // may touch views directly.
            new Handler(Looper.getMainLooper()) .post(()->{
                deliverBitmap(callback,result);
            });
        } catch (Throwable ex) {
            ex.printStackTrace();
            new Handler(Looper.getMainLooper()) .post(()->{
                deliverNull(callback);
            });
        }
    }

    public static void deliverBitmap(BitmapCallback bitmapCallback, Bitmap bm){
        // A null callback is ignored here, because loadBitmapSync can be called directly without
        // loadBitmap's null check.
        if(bitmapCallback!=null){
            bitmapCallback.onBitmap(bm);
        }
    }
    public static void deliverNull(BitmapCallback bitmapCallback ){
        if(bitmapCallback!=null){
            bitmapCallback.onBitmap(null);
        }
    }
}
