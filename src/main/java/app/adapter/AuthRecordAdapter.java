/*
 * Renders failed unlock attempts, one per row: an icon and title chosen from the attempt type, the
 * full timestamp, and a relative day label. formatDay measures against the current clock each time
 * a row binds, so labels can change as days pass.
 */
package app.adapter;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenmerio.sun.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.ui.adapter.QuickAdapter;
import app.vault.SecurityRecordDb;

public class AuthRecordAdapter extends QuickAdapter {

    /**
     * A single formatter instance is reused for every bind instead of being created per row.
     */
    public final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public AuthRecordAdapter(List<SecurityRecordDb.AttemptRecord> dataList) {
        super(R.layout.P0, dataList);
    }

    public void bindAuthRecord(BaseViewHolder holder, SecurityRecordDb.AttemptRecord item) {
        int iconRes; String title;
        // Type 2 is fingerprint and 3 is the app mask password; any other value, including unknown
        // ones, is shown as a gesture failure.
        switch (item.type) {
            case 2:
                iconRes = R.drawable.w; title = "指纹验证失败";
                break;
            case 3:
                iconRes = R.drawable.r; title = "应用面具密码验证失败";
                break;
            default:
                iconRes = R.drawable.x; title = "手势密码验证失败";
                break;
        }
        ((AppCompatImageView) holder.getView(R.id.Ib)).setImageResource(iconRes);
        holder.setText(R.id.Jb, title);
        holder.setText(R.id.G8, df.format(new Date(item.time)));
        holder.setText(R.id.Z2, formatDay(item.time));
    }

    /** 相对日期标签：今天 / 昨天 / M月d日 */
    public final String formatDay(long time) {
        Calendar now   = Calendar.getInstance();
        Calendar other = Calendar.getInstance();
        other.setTimeInMillis(time);
        int today    = now.get(Calendar.DAY_OF_YEAR);
        int otherDay = other.get(Calendar.DAY_OF_YEAR);
        // The year must match too, because DAY_OF_YEAR values repeat every year.
        if (now.get(Calendar.YEAR) == other.get(Calendar.YEAR)) {
            if (today == otherDay) return "今天";
        }
        // Rolling now back one day also rolls the year back. On the first day of a year, a record
        // from the previous year's last day still gets "昨天". Comparing DAY_OF_YEAR alone would
        // miss that case.
        now.add(Calendar.DAY_OF_YEAR, -1);
        if (now.get(Calendar.YEAR) == other.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == otherDay) return "昨天";
        // Older records, and any time in the future, fall through to month and day with no year
        // shown.
        return new SimpleDateFormat("M月d日", Locale.getDefault()).format(new Date(time));
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        bindAuthRecord(holder, (SecurityRecordDb.AttemptRecord) item);
    }
}
