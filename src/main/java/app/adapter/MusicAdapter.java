/*
 * Lists tracks, highlighting the current one and animating equalizer bars while it plays. The
 * current position and the playing state are two fields set together by setPlaying, which rebinds
 * every row. Cover art is never loaded here: callers store bitmaps by track path with putCover and
 * then refresh. The cache is cleared when the adapter is detached. Row taps go through the
 * attached extension to the listener as a position.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmerio.sun.R;
import com.fenmerio.sun.ui.player.MusicService;
import com.fenmerio.sun.ui.widget.EqBarsView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.HashMap;
import java.util.Map;

import app.ui.listener.AdapterExtension;
import app.ui.adapter.QuickAdapter;
import app.util.DeviceInfo;
import app.util.FileUtils;

public class MusicAdapter extends QuickAdapter implements AdapterExtension {

    public interface OnSongClickListener {
        void onSongClick(int position);
    }

    public final OnSongClickListener listener;
    /**
     * -1 means no current track, so no valid position is highlighted.
     */
    public int playingPosition = -1;
    public boolean playing;
    /**
     * Keyed by track path and kept until clearCache runs, either directly or on detach.
     */
    public final Map<String, Bitmap> artCache = new HashMap<>();

    public MusicAdapter(OnSongClickListener listener) {
        super(R.layout.n1);
        this.listener = listener;
        attachExtension(this);
    }

    /**
     * Falls back to a string resource when the artist is null or empty. Artist "A" with album "B"
     * gives "A · B"; with no album, it gives just "A".
     */
    public final String formatTrackTitle(MusicService.TrackInfo item) {
        String artist = item.artist != null && !item.artist.isEmpty()
                ? item.artist
                : getContext().getString(R.string.f3);
        if (item.album != null && !item.album.isEmpty()) {
            return artist + " · " + item.album;
        }
        return artist;
    }

    public void clearCache() {
        artCache.clear();
    }

    public void bindSong(BaseViewHolder holder, MusicService.TrackInfo item) {
        boolean isCurrent = holder.getAdapterPosition() == playingPosition;
        holder.getView(R.id.S5).setSelected(isCurrent);

        holder.setText(R.id.M5, item.title)
              .setText(R.id.r5, formatTrackTitle(item));
        holder.setTextColor(R.id.M5, getContext().getResources().getColor(
                isCurrent ? R.color.F : R.color.e));

        // A zero or negative duration shows a placeholder instead of a formatted time.
        holder.setText(R.id.z5, item.duration > 0
                ? FileUtils.formatDuration(item.duration) : "--:--");

        ImageView ivCover = holder.getView(R.id.q5);
        Bitmap cached = artCache.get(item.path);
        // A recycled bitmap is skipped, because drawing one throws.
        if (cached != null && !cached.isRecycled()) {
            ivCover.setImageBitmap(cached);
        } else {
            // Clearing the image stops a recycled holder from showing the previous track's cover.
            ivCover.setImageDrawable(null);
        }

        EqBarsView eqBars = holder.getView(R.id.A5);
        DeviceInfo.setRoundCorners(eqBars, 8f);
        // A paused current track keeps its highlight but hides and stops its bars.
        if (isCurrent && playing) {
            eqBars.setVisibility(View.VISIBLE);
            eqBars.setPlaying(true);
        } else {
            eqBars.setPlaying(false);
            eqBars.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(QuickAdapter adapter, View view, int position) {
        if (listener != null) {
            listener.onSongClick(position);
        }
    }

    public void putCover(String path, Bitmap bitmap) {
        // A null path is ignored. A null bitmap is still stored, and binding treats it as a
        // missing cover.
        if (path != null) artCache.put(path, bitmap);
    }

    public void setPlaying(int position, boolean isPlaying) {
        playingPosition = position;
        playing = isPlaying;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        bindSong(holder, (MusicService.TrackInfo) item);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // After detaching, covers are gone, so callers must refill them if the adapter is attached
        // again.
        clearCache();
    }
}
