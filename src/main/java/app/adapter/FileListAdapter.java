/*
 * Imported entries are drawn faded and their check box is disabled. The box is registered as a
 * child click, so the host changes entry.selected and refreshes the row; binding only reflects the
 * stored state.
 */
package app.adapter;

import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.fenmerio.sun.R;
import com.fenmerio.sun.bean.FileEntry;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import app.ui.adapter.QuickAdapter;
import app.util.DeviceInfo;

/**
 * 文件列表 / 导入列表适配器。
 * 每条 item 为 {@link FileEntry}：文件图标 + 文件名 + 多选框 + "已导入" 标识。
 */
public class FileListAdapter extends QuickAdapter {

    public FileListAdapter(List<FileEntry> dataList) {
        super(R.layout.N0, dataList);
        addChildClickViewIds(
                R.id.q2
        );

    }

    public void bindFileEntry(BaseViewHolder holder, FileEntry entry) {
        // 图标：优先使用 entry.icon，否则使用默认图
        ImageView ivIcon = holder.getView(R.id.N4);
        if (entry.icon != null) {
            ivIcon.setImageDrawable(entry.icon);
        } else {
            ivIcon.setImageResource(R.drawable.Q);
        }
        // 文件名
        holder.setText(R.id.W6, entry.name);
        // 已导入标识
        holder.setVisible(R.id.Y4, entry.imported);

        AppCompatCheckBox checkBox = holder.getView(R.id.q2);
        // The box is disabled for imported entries but still shows their stored selected value.
        checkBox.setEnabled(!entry.imported);
        // No change listener is attached, so checking the box here never writes back to the entry.
        checkBox.setChecked(entry.selected);

        // 已导入条目整行半透明
        LinearLayoutCompat card = holder.getView(R.id.S5);
        // Alpha is set in both branches so a recycled row from an imported entry is restored to
        // full opacity.
        card.setAlpha(entry.imported ? 0.55f : 1f);
        DeviceInfo.setRoundCorners(card, 8f);
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        bindFileEntry(holder, (FileEntry) item);
    }
}
