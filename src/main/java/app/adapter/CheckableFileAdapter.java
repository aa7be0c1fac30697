/*
 * Shows vault items as a two-column grid of equal-height cells, each with a thumbnail, a short
 * file size and a check box. Toggling the box writes item.selected directly and then notifies the
 * listener. The listener gets no item or count, so the host must recount from the data list.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.text.format.Formatter;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.fenmerio.sun.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import app.model.VaultItem;
import app.ui.adapter.QuickAdapter;
import app.util.DeviceInfo;
import app.vault.VaultFs;

/**
 * 可多选的缩略图网格适配器：缩略图 + 文件大小 + 多选框。
 * <p>
 * 选中状态直接写入对应 VaultItem 的 selected 字段，并通过回调通知外部。
 */
public class CheckableFileAdapter extends QuickAdapter {

    public final OnItemCheckListener listener;

    public interface OnItemCheckListener {
        void onItemCheckChanged();
    }

    public CheckableFileAdapter(List<VaultItem> dataList, OnItemCheckListener listener) {
        super(R.layout.e1, dataList);
        this.listener = listener;
        addChildClickViewIds(R.id.v2);
        // Screen width minus 38dp of margins, halved for two columns. At 1080px width and density
        // 3, 38dp is 114px, so (1080 - 114) / 2 = 483px. Integer division drops any odd pixel.
        this.imageHeight = (DeviceInfo.getScreenWidth() - DeviceInfo.dpToPx(38f)) / 2;
    }

    public final int imageHeight;

    public void bindImageItem(BaseViewHolder holder, VaultItem item) {
        ImageView ivImage = holder.getView(R.id.N2);
        // Setting the height on the view's existing layout params gives every cell the same height
        // whatever the thumbnail's shape.
        ivImage.getLayoutParams().height = imageHeight;
        Bitmap thumb = VaultFs.loadThumb(item);
        if (thumb != null) {
            ivImage.setImageBitmap(thumb);
        } else {
            ivImage.setImageResource(R.mipmap.D);
        }
        holder.setText(R.id.b5, Formatter.formatShortFileSize(getContext(), item.size));

        AppCompatCheckBox checkBox = holder.getView(R.id.v2);
        // 先解除旧监听，再设置 checked，避免重绑时误触发回调
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.selected);
        // The lambda captures this bind's item, and it is replaced on every bind. A recycled check
        // box therefore never writes into the item it showed before.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            item.selected = isChecked;
            if (listener != null) listener.onItemCheckChanged();
        });

        DeviceInfo.setRoundCorners(holder.getView(R.id.S5), 12f);
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        bindImageItem(holder, (VaultItem) item);
    }
}
