/*
 * Shows a detail card filled from an InfoData holder and lets two views copy values to the
 * clipboard. showInfo stores two of the fields for copying, fills the text views and then shows
 * the dialog; onClick reads those stored fields.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;

import com.fenmerio.sun.R;

import app.base.BaseDialog;
import app.ui.binding.ImageRowBinding;
import app.util.DeviceInfo;
import app.util.ToastUtil;

public class InfoDialog extends BaseDialog<ImageRowBinding> implements View.OnClickListener {

    /**
     * Holds data.duration, the same text shown in priceText; copied when the Y8 view is tapped.
     */
    public String shareUrl;
    /**
     * Holds data.link, the text shown in countText; copied when the b9 view is tapped.
     */
    public String shareLink;

    public InfoDialog(Context context) {
        super(context);
    }


    /**
     * Plain value holder; showInfo skips only a null cover, and passes other fields to setText as
     * they are.
     */
    public static class InfoData {
        public Bitmap cover;
        public String title;
        public String subtitle;
        public String url;
        public String duration;
        public String link;
        public String path;
        public String extra;
    }

    @Override
    public void initView() {
        binding.timeText.setOnClickListener(this);
        binding.topPanel.setOnClickListener(this);
        binding.bottomPanel.setOnClickListener(this);
        // Touches outside do not close the dialog; the X0 view is the close action handled in
        // onClick.
        this.setCanceledOnTouchOutside(false);
        this.setDefaultHeight();
    }

    public void showInfo(InfoData data) {
        // Null data does nothing and the dialog is not shown.
        if (data == null) {
            return;
        }
        shareUrl = data.duration;
        shareLink = data.link;

        if (data.cover != null) {
            binding.iconImage.setImageBitmap(data.cover);
        }
        binding.titleText.setText(data.title);
        binding.subtitleText.setText(String.format(getContext().getString(R.string.d0), data.subtitle));
        binding.priceText.setText(data.duration);
        binding.detailText.setText(data.subtitle);
        binding.nameText.setText(data.url);
        binding.countText.setText(data.link);
        binding.dateText.setText(data.path);
        binding.statusText.setText(data.extra);

        super.show();
    }


    @Override
    public ImageRowBinding createBinding() {
        return ImageRowBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        if (R.id.X0 == vid) {
            this.dismiss();
            return;
        }

        if (R.id.Y8 == vid) {
            // When the stored field is null, nothing is copied and no toast appears.
            if (shareUrl != null) {
                DeviceInfo.copyToClipboard(getContext(), shareUrl);
                ToastUtil.showToast(getContext().getString(R.string.b0));
            }
        } else if (R.id.b9 == vid) {
            if (shareLink != null) {
                DeviceInfo.copyToClipboard(getContext(), shareLink);
                ToastUtil.showToast(getContext().getString(R.string.b0));
            }
        }
    }
}
