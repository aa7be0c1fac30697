/*
 * Bottom sheet that lists the chapter titles of a PageLayout so the user can jump to one.
 * showAtPage creates the adapter and list once, then shows and expands the sheet, reloads the
 * titles, highlights the currentPage row and scrolls it into view. Tapping a row closes the dialog
 * and passes that row's position to the PageSelectListener. currentPage and the selected position
 * are both indices into the chapter list.
 */
package app.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenmerio.sun.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseBottomSheetDialog;

import app.resources2.BottomSheetIds;

import app.ui.adapter.QuickAdapter;

import app.ui.binding.RecyclerListBinding;

import app.util.DeviceInfo;

import app.vault.PageLayout;

public class PageSelectDialog extends BaseBottomSheetDialog<RecyclerListBinding> {

    public final PageLayout pageData;
    public PageAdapter adapter;
    /**
     * Row index to highlight; replaced on every showAtPage call.
     */
    public int currentPage;
    public final PageSelectListener listener;

    public interface PageSelectListener {
        void onPageSelected(int position);
    }

    public class PageAdapter extends QuickAdapter<String> {
        /**
         * -1 highlights no row; compared with each row's position during binding.
         */
        public int selectedPosition = -1;

        public PageAdapter() {
            super(R.layout.o1, new ArrayList<>());
        }

        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
        }

        @Override
        public void bindItem(BaseViewHolder holder, String item) {
            // Falls back to getItemPosition(item) when the holder reports no adapter position
            // (-1).
            int position = holder.getAdapterPosition() != -1 ? holder.getAdapterPosition() : getItemPosition(item);
            // The number is 1-based and zero-padded: position 0 shows "01" and position 11 shows
            // "12". Rows from position 99 on show three digits.
            holder.setText(R.id.t2, String.format("%02d", position + 1));
            TextView titleText = holder.getView(R.id.u2);
            titleText.setText(item);
            boolean isSelected = position == selectedPosition;
            // The selected row gets colour z and shows view r2; every other row gets colour F with
            // r2 hidden.
            titleText.setTextColor(isSelected ?
                getContext().getColor(R.color.z) :
                getContext().getColor(R.color.F));
            holder.getView(R.id.r2).setVisibility(isSelected ? View.VISIBLE : View.GONE);
            // The position is captured at bind time, and the click handler reports that value.
            int finalPosition = position;
            holder.itemView.setOnClickListener(v -> onItemClick(finalPosition, v)
            );
        }

        public final void onItemClick(int position, View view) {
            // The dialog closes before the listener is told, so the listener runs after dismissal.
            dismiss();
            if (listener != null) {
                listener.onPageSelected(position);
            }
        }
    }

    public PageSelectDialog(Context context, PageLayout pageData, int currentPage, PageSelectListener listener) {
        super(context);
        this.listener = listener;
        this.pageData = pageData;
        this.currentPage = currentPage;
    }

    @Override
    public RecyclerListBinding createBinding() {
        return RecyclerListBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void initView() {
        binding.icon.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    // Caps the list at 60% of the screen height
    public final void adjustListHeight() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // The method does nothing until the list has a measured height, and it only ever shrinks
        // the list. On a 2000 px tall display the cap is 1200 px: a 1500 px list is set to 1200,
        // while a 900 px list keeps its height.
        if (wm != null && binding.recyclerView.getMeasuredHeight() > 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            int maxHeight = (int) (metrics.heightPixels * 0.6f);
            if (binding.recyclerView.getMeasuredHeight() > maxHeight) {
                ViewGroup.LayoutParams params = binding.recyclerView.getLayoutParams();
                params.height = maxHeight;
                binding.recyclerView.requestLayout();
            }
        }
    }

    public void showAtPage(int page) {
        this.currentPage = page;

        if (adapter == null) {
            adapter = new PageAdapter();
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            binding.recyclerView.setLayoutManager(layoutManager);
            binding.recyclerView.setAdapter(adapter);
            // Posted so the check runs after a layout pass has measured the list. This happens
            // only once, when the adapter is first created.
            binding.recyclerView.post(this::adjustListHeight);
        }

        super.show();

        // If the bottomSheet view is found, the sheet opens fully expanded and a downward drag
        // hides it instead of collapsing it.
        View bottomSheet = findViewById(BottomSheetIds.bottomSheet);
        if (bottomSheet != null) {
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        // Titles are re-read from pageData on every showing, so changes to the chapter data appear
        // the next time.
        List<String> chapterList = new ArrayList<>();
        for (int i = 0; i < pageData.getChapterCount(); i++) {
            chapterList.add(pageData.getTitleAt(i));
        }
        adapter.setList(chapterList);

        // Format string I3 receives the chapter count first, then the total page count.
        binding.label.setText(String.format(getContext().getString(R.string.I3),
                pageData.getChapterCount(),
                pageData.getTotalPageCount()));

        adapter.setSelectedPosition(currentPage);
        // A full refresh rebinds every row, so the previous highlight clears and the new one
        // appears.
        adapter.notifyDataSetChanged();

        // Scrolls only for a valid chapter index, placing that row 120 dp below the top of the
        // list.
        if (currentPage >= 0 && currentPage < pageData.getChapterCount()) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
            if (layoutManager != null) {
                int offset = DeviceInfo.dpToPx(120.0f);
                layoutManager.scrollToPositionWithOffset(currentPage, offset);
            }
        }
    }
}
