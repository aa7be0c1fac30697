package app.adapter;

import android.text.format.Formatter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenmerio.sun.R;
import com.fenmerio.sun.bean.RecycleItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.ui.adapter.QuickAdapter;
import app.vault.UserSession;

/**
 * Rows of the recycle bin: name, size, when it was deleted and the days left before it is removed
 * for good (30 for members, 7 otherwise), with restore (L1) and delete (G1) buttons reported as
 * child clicks.
 */
public class RecycleAdapter extends QuickAdapter<RecycleItem> {
    private static final long DAY_MS = 86400000L;

    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    public RecycleAdapter(List<RecycleItem> dataList) {
        super(R.layout.sun_item_recycle, dataList);
        addChildClickViewIds(R.id.L1, R.id.G1);
    }

    @Override
    public void convert(BaseViewHolder holder, RecycleItem item) {
        long retentionDays = UserSession.getInstance().isVip() ? 30 : 7;
        long leftDays = retentionDays - (System.currentTimeMillis() - item.deleteTime) / DAY_MS;
        holder.setText(R.id.sunRecycleName, item.name);
        holder.setText(R.id.sunRecycleInfo, String.format(Locale.getDefault(), "%s · %s删除 · %d天后清除",
                Formatter.formatShortFileSize(getContext(), item.size),
                dateFormat.format(new Date(item.deleteTime)), Math.max(0, leftDays)));
    }
}
