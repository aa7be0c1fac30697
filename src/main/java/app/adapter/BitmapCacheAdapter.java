/*
 * Shows intruder capture records as a face image plus a capture time. Images come only from an
 * in-memory map keyed by record time. Binding never loads images itself, so callers must call
 * putBitmap and then refresh the row before a face appears. clearCache and removeBitmap drop
 * entries without notifying the adapter.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.fenmerio.sun.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.ui.adapter.QuickAdapter;
import app.util.DeviceInfo;
import app.util.IntruderCapture;

public class BitmapCacheAdapter extends QuickAdapter {

    /**
     * Entries are keyed only by time, so two records with the same time share one image. The map
     * grows until it is cleared or entries are removed.
     */
    public final Map<Long, Bitmap> bitmapCache = new HashMap<>();

    public BitmapCacheAdapter(List<IntruderCapture.IntruderRecord> dataList) {
        super(R.layout.f1, dataList);
    }

    public void clearCache() {
        bitmapCache.clear();
    }

    public void bindCachedItem(BaseViewHolder holder, IntruderCapture.IntruderRecord item) {
        ImageView ivFace = holder.getView(R.id.P7);
        Bitmap cachedBitmap = bitmapCache.get(item.time);
        if (cachedBitmap != null) {
            ivFace.setImageBitmap(cachedBitmap);
        } else {
            ivFace.setImageResource(R.drawable.Q);
        }
        holder.setText(R.id.Sa, formatTime(item.time));

        DeviceInfo.setRoundCorners(holder.getView(R.id.S5), 12f);
    }

    public final String formatTime(long time) {
        // A zero or negative time is shown as unknown rather than formatted as an epoch date.
        if (time <= 0) return "未知时间";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    public Bitmap getCachedBitmap(long time) {
        return bitmapCache.get(time);
    }

    public void putBitmap(long time, Bitmap bmp) {
        // A null bitmap is ignored, so any earlier entry for that time stays; use removeBitmap to
        // drop it.
        if (bmp != null) {
            bitmapCache.put(time, bmp);
        }
    }

    public void removeBitmap(long time) {
        bitmapCache.remove(time);
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        bindCachedItem(holder, (IntruderCapture.IntruderRecord) item);
    }
}
