/*
 * A bottom sheet that displays an image, a title, a subtitle and ten detail texts, then expands
 * fully and limits its scroll area. initView gathers the ten detail views into textViews in a
 * fixed order. showContent fills them by index from its details array and then shows the sheet.
 * After showing, it forces the expanded state and posts limitSheetHeight to run once the scroll
 * view has been laid out.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenmerio.sun.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.base.BaseBottomSheetDialog;
import app.ui.binding.ScrollDetailBinding;

public class TextListSheet extends BaseBottomSheetDialog {

    public TextView[] textViews;

    public TextListSheet(Context context) {
        super(context);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    @Override
    public void initView() {
        ((ScrollDetailBinding) binding).imageView.setOnClickListener(this::onCloseClick);
        // The slot order is the contract with callers: details[0] goes to priceText and details[9]
        // to footnoteText. showContent depends on this array having been filled here.
        textViews = new TextView[10];
        textViews[0] = ((ScrollDetailBinding) binding).priceText;
        textViews[1] = ((ScrollDetailBinding) binding).authorText;
        textViews[2] = ((ScrollDetailBinding) binding).dateText;
        textViews[3] = ((ScrollDetailBinding) binding).noteText;
        textViews[4] = ((ScrollDetailBinding) binding).statusText;
        textViews[5] = ((ScrollDetailBinding) binding).descriptionText;
        textViews[6] = ((ScrollDetailBinding) binding).tagText;
        textViews[7] = ((ScrollDetailBinding) binding).rateText;
        textViews[8] = ((ScrollDetailBinding) binding).linkText;
        textViews[9] = ((ScrollDetailBinding) binding).footnoteText;
    }

    /**
     * Posting to the scroll view delays the check until after a layout pass, when
     * getMeasuredHeight has a real value.
     */
    public final void adjustHeightLater() {
        ((ScrollDetailBinding) binding).scrollView.post(this::limitSheetHeight);
    }

    // Caps the scroll area at 60% of the screen height.
    public final void limitSheetHeight() {
        // A view that has not been measured yet reports 0, so the cap is skipped instead of being
        // computed from that.
        if (((ScrollDetailBinding) binding).scrollView.getMeasuredHeight() <= 0) {
            return;
        }

        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return;
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        // Example: heightPixels 2400 gives maxHeight 1440. A measured 1800 is cut to 1440, while
        // 1200 is left alone. The height is only ever lowered here.
        int maxHeight = (int) (displayMetrics.heightPixels * 0.6f);
        if (((ScrollDetailBinding) binding).scrollView.getMeasuredHeight() > maxHeight) {
            ViewGroup.LayoutParams params = ((ScrollDetailBinding) binding).scrollView.getLayoutParams();
            params.height = maxHeight;
            ((ScrollDetailBinding) binding).scrollView.requestLayout();
        }
    }

    public void showContent(Bitmap image, String title, String subtitle, String[] details) {
        // A recycled bitmap cannot be drawn, so it is treated like null and the image is cleared.
        if (image != null && !image.isRecycled()) {
            ((ScrollDetailBinding) binding).cornerImage.setImageBitmap(image);
        } else {
            ((ScrollDetailBinding) binding).cornerImage.setImageDrawable(null);
        }

        ((ScrollDetailBinding) binding).titleText.setText(title);
        ((ScrollDetailBinding) binding).subtitleText.setText(subtitle);

        String emptyText = getContext().getString(R.string.S2);
        // Example: with details of length 3, slots 0 to 2 take those values (or the S2 placeholder
        // where an entry is null or empty), and slots 3 to 9 get the placeholder. Entries past
        // index 9 are ignored.
        for (int i = 0; i < textViews.length; i++) {
            String value = details != null && i < details.length && details[i] != null && details[i].length() > 0
                    ? details[i]
                    : emptyText;
            textViews[i].setText(value);
        }

        super.show();

        View root = findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (root != null) {
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(root);
            // Skipping the collapsed state keeps the sheet from resting at a peek height, so it
            // opens fully expanded.
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        adjustHeightLater();
    }

    @Override
    public ScrollDetailBinding createBinding() {
        return ScrollDetailBinding.inflate(LayoutInflater.from(getContext()));
    }
}
