/*
 * Binds file entries as rows with a name and one detail line joining the short file size and the
 * last-modified time. R.id.L1 and R.id.Y0 are registered for child clicks and are handled by the
 * host.
 */
package app.adapter;

import android.text.format.Formatter;

import com.fenmerio.sun.R;
import com.fenmerio.sun.bean.FileEntry;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.ui.adapter.QuickAdapter;
import app.util.DeviceInfo;

public class FileDetailAdapter extends QuickAdapter {

    /**
     * One formatter instance is shared by all binds; lastModified is read as epoch milliseconds.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    public FileDetailAdapter(List<FileEntry> dataList) {
        super(R.layout.T0, dataList);
        addChildClickViewIds(
                R.id.L1,
                R.id.Y0
        );
    }

    public void bindFileDetail(BaseViewHolder holder, FileEntry item) {
        holder.setText(R.id.U6, item.name);
        // The size is formatted in bytes for the context's locale and joined to the time with a
        // middle dot, giving text like "1.5 kB · " followed by the time.
        holder.setText(R.id.b5, String.format(Locale.getDefault(), "%s · %s",
                Formatter.formatShortFileSize(getContext(), item.size),
                dateFormat.format(new Date(item.lastModified))));
        DeviceInfo.setRoundCorners(holder.getView(R.id.S5), 8f);
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        bindFileDetail(holder, (FileEntry) item);
    }
}
