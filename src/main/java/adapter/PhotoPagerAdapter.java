/*
 * Pages of the photo viewer: one zoomable GesturePhotoView per image path. A single tap and each
 * change of the zoom level (with the point the fingers were at) go to the listener, so the screen
 * can show or hide its bars. In immersive mode the pages are black behind the photo.
 */
package adapter;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmerio.sun.ui.widget.GesturePhotoView;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageUtils;

public class PhotoPagerAdapter extends RecyclerView.Adapter<PhotoPagerAdapter.PhotoHolder> {

    /**
     * onScale receives the view's new scale and the touch point of the event that changed it;
     * onTap fires on a single tap. Either may be called after setListener, since both handlers
     * read the listener field only when they fire.
     */
    public interface PhotoListener {
        void onScale(float scaleX, float pivotX, float pivotY);

        void onTap();
    }

    public static class PhotoHolder extends RecyclerView.ViewHolder {
        public final GesturePhotoView photoView;
        /**
         * Last scale reported for this page, starting at 1 (not zoomed). onScale fires only when
         * the scale read after a touch differs from it, so move events that leave the zoom as it
         * was report nothing.
         */
        public float lastScale = 1f;

        public PhotoHolder(GesturePhotoView photoView) {
            super(photoView);
            this.photoView = photoView;
        }
    }

    /**
     * Never null, because setImagePaths swaps null for an empty list. The caller's list is kept as
     * given, not copied, so later edits to it show only after another notify.
     */
    public List<String> imagePaths = new ArrayList<>();
    public PhotoListener listener;
    public boolean immersiveMode;

    public void setImagePaths(List<String> paths) {
        imagePaths = paths == null ? new ArrayList<String>() : paths;
        notifyDataSetChanged();
    }

    /**
     * The background colour is set only in onBindViewHolder, so every page must be rebound for
     * pages already on screen to change colour.
     */
    public void setImmersiveMode(boolean immersive) {
        immersiveMode = immersive;
        notifyDataSetChanged();
    }

    public void setListener(PhotoListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        GesturePhotoView photoView = new GesturePhotoView(parent.getContext(), null);
        photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        final PhotoHolder holder = new PhotoHolder(photoView);
        // Reads the adapter's listener at tap time, so a listener set after the pages were created
        // still gets taps.
        photoView.setOnSingleTapListener(new GesturePhotoView.OnSingleTapListener() {
            @Override
            public void onTap() {
                if (listener != null) {
                    listener.onTap();
                }
            }
        });
        photoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, final MotionEvent event) {
                // The coordinates are copied now, so the posted runnable uses plain floats rather
                // than the event object once dispatch has finished.
                final float x = event.getX();
                final float y = event.getY();
                // The view applies the gesture after this listener; the new scale is read once it
                // has.
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        float scale = holder.photoView.getScale();
                        if (scale != holder.lastScale) {
                            holder.lastScale = scale;
                            if (listener != null) {
                                listener.onScale(scale, x, y);
                            }
                        }
                    }
                });
                // Returning false leaves the event to the view's own handling; returning true
                // would consume it and the view would never zoom.
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
        // A reused holder would otherwise compare against the zoom of the page it showed before.
        // For example, a holder left at 2.0 would miss a report of 2.0 on its new page.
        holder.lastScale = 1f;
        holder.photoView.setBackgroundColor(immersiveMode ? Color.BLACK : Color.TRANSPARENT);
        ImageUtils.loadImage(holder.photoView.getContext(), imagePaths.get(position), holder.photoView);
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }
}
