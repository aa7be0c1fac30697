/*
 * Binds notes as rows with a title, the last-edit time followed by an edit label, and a one-line
 * content preview. R.id.l1 is registered for child clicks and forced visible on every bind.
 */
package app.adapter;

import com.fenmerio.sun.R;
import com.fenmerio.sun.bean.NoteItem;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.ui.adapter.QuickAdapter;
import app.util.DeviceInfo;

/**
 * 笔记列表适配器：显示笔记标题、最后编辑时间和内容预览。
 */
public class NoteAdapter extends QuickAdapter {

    /**
     * updateTime is read as epoch milliseconds; one formatter is reused across binds.
     */
    public final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    public NoteAdapter(List<NoteItem> dataList) {
        super(R.layout.h1, dataList);
        addChildClickViewIds(R.id.l1);
    }

    public void bindNote(BaseViewHolder holder, NoteItem item) {
        holder.setText(R.id.U6, item.title);
        holder.setText(R.id.Ob, String.format(Locale.getDefault(), "%s 编辑",
                df.format(new Date(item.updateTime))));
        // Newlines become spaces and the result is trimmed, so "\nHi\nthere " becomes "Hi there".
        // Null, empty or whitespace-only content shows the placeholder text instead.
        String preview = item.content == null ? "" : item.content.replace("\n", " ").trim();
        if (preview.isEmpty()) {
            preview = "暂无内容";
        }
        holder.setText(R.id.y3, preview);
        holder.getView(R.id.l1).setVisibility(android.view.View.VISIBLE);
        DeviceInfo.setRoundCorners(holder.getView(R.id.S5), 12f);
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        bindNote(holder, (NoteItem) item);
    }
}
