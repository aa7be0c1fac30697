/*
 * Fills each row of the storage screen's largest-files list from a VaultItem. convert writes the
 * item's name, then one line that joins a display label for the item's space with its size,
 * formatted as a short file size in the default locale.
 */
package app.adapter;

import android.text.format.Formatter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenmerio.sun.R;

import java.util.List;
import java.util.Locale;

import app.model.VaultItem;
import app.ui.adapter.QuickAdapter;

/**
 * Rows of the largest files in the vault on the storage screen: the name, then the space it lies
 * in and its size.
 */
public class FileAdapter extends QuickAdapter<VaultItem> {

    public FileAdapter(List<VaultItem> dataList) {
        super(R.layout.sun_item_file, dataList);
    }

    @Override
    public void convert(BaseViewHolder holder, VaultItem item) {
        holder.setText(R.id.sunFileName, item.name);
        holder.setText(R.id.sunFileInfo, String.format(Locale.getDefault(), "%s · %s",
                spaceLabel(item.space), Formatter.formatShortFileSize(getContext(), item.size)));
    }

    /**
     * The five known space keys map to fixed display labels. Any other key is shown as it stands,
     * so "music" stays "music", and null becomes an empty string.
     */
    private static String spaceLabel(String space) {
        if ("photo".equals(space)) {
            return "图片";
        } else if ("video".equals(space)) {
            return "视频";
        } else if ("audio".equals(space)) {
            return "音频";
        } else if ("doc".equals(space)) {
            return "文档";
        } else if ("app".equals(space)) {
            return "应用";
        }
        return space == null ? "" : space;
    }
}
