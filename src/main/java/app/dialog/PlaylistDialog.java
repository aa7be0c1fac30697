/*
 * Bottom sheet listing the MusicService playback queue through a MusicAdapter, opening fully
 * expanded and scrolled to the current track. show builds the list once. refreshPlaylist then
 * reloads the queue, play state and cover art on every show, and closes the sheet when there is no
 * service or the queue is empty. The list height is capped at 60% of the screen after a layout
 * pass. Album art arrives through setItemCover as MusicService loads it.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmerio.sun.R;
import com.fenmerio.sun.ui.player.MusicService;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.List;

import app.adapter.MusicAdapter;
import app.base.BaseBottomSheetDialog;
import app.resources2.BottomSheetIds;
import app.ui.binding.PlaylistDialogBinding;

public class PlaylistDialog extends BaseBottomSheetDialog<PlaylistDialogBinding> {

    public final MusicAdapter.OnSongClickListener listener;
    public MusicAdapter adapter;

    public PlaylistDialog(Context context, MusicAdapter.OnSongClickListener listener) {
        super(context);
        this.listener = listener;
    }


    private void onCloseClicked(View view) {
        dismiss();
    }

    @Override
    public void initView() {
        binding.closeButton.setOnClickListener(this::onCloseClicked);
    }

    public final void postHeightLimit() {
        RecyclerView recyclerView = binding.recyclerView;
        // Deferred with post so the RecyclerView can be measured first; limitListHeight returns
        // early if the measured height is still 0.
        recyclerView.post(() -> limitListHeight(recyclerView));
    }

    // 列表高度最多占屏幕高度的 60%
    public final void limitListHeight(RecyclerView recyclerView) {

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) return;
        if (recyclerView.getMeasuredHeight() <= 0) return;

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        // For example, a display 2400 px tall allows at most 1440 px; a shorter list keeps its own
        // height.
        int maxHeight = (int) (dm.heightPixels * 0.6f);
        if (recyclerView.getMeasuredHeight() > maxHeight) {
            recyclerView.getLayoutParams().height = maxHeight;
            recyclerView.requestLayout();
        }
    }


    @Override
    public void show() {
        // The adapter, layout manager and height cap are set up only on the first show; later
        // shows reuse them.
        if (adapter == null) {
            adapter = new MusicAdapter(listener);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            binding.recyclerView.setLayoutManager(layoutManager);
            binding.recyclerView.setAdapter(adapter);
            postHeightLimit();
        }

        super.show();

        View bottomSheet = findViewById(BottomSheetIds.bottomSheet);
        if (null != bottomSheet) {
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
            // Skipping the collapsed state makes the sheet open at full height and go straight to
            // hidden when dragged down.
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        // The refresh runs after super.show, so an empty queue dismisses the sheet that just
        // opened.
        refreshPlaylist();
        if (adapter != null && adapter.getItemCount() > 0) {
            MusicService service = MusicService.getInstance();
            // -1 stands for no service, and the range check below rejects it.
            int currentIndex = service == null ? -1 : service.getCurrentIndex();
            if (currentIndex >= 0 && currentIndex < adapter.getItemCount()) {
                if (binding.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) binding.recyclerView.getLayoutManager())
                            .scrollToPositionWithOffset(currentIndex, 0);
                }
            }
        }

    }

    public final void setItemCover(MusicService.TrackInfo trackInfo, Bitmap bitmap) {
        // Needs the adapter that show creates; covers are keyed by track path.
        adapter.putCover(trackInfo.path, bitmap);
    }


    public void refreshPlaylist() {
        if (adapter == null) return;

        MusicService service = MusicService.getInstance();

        if (service == null || service.isQueueEmpty()) {
            dismiss();
            return;
        }

        List<MusicService.TrackInfo> queue = service.getQueue();
        adapter.setItems(queue);

        binding.countText.setText(String.format(getContext().getString(R.string.e3), adapter.getItemCount()));

        // 同步播放状态
        adapter.setPlaying(service.getCurrentIndex(), service.isPlaying());

        for (MusicService.TrackInfo trackInfo : queue) {
            // Art is requested for every track on each refresh, and each callback stores its
            // bitmap through setItemCover.
            service.loadAlbumArt(trackInfo, bitmap -> setItemCover(trackInfo, bitmap));
        }
        adapter.notifyDataSetChanged();

    }


    @Override
    public PlaylistDialogBinding createBinding() {
        return PlaylistDialogBinding.inflate(LayoutInflater.from(getContext()));
    }
}
