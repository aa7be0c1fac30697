/*
 * Renders feed history rows: creation time, title, custom input and update time. A status icon and
 * the update-time color are picked by whether status equals 1. A message panel, filled through
 * SizeFormatter, appears only for successful records that carry a message. DragExtension is
 * implemented with nothing overridden here.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.fenmerio.sun.R;
import com.gardetec.noon.bean.FeedRecord;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.module.DragExtension;
import app.ui.adapter.QuickAdapter;
import app.util.SizeFormatter;

public class FeedRecordAdapter extends QuickAdapter implements DragExtension {

    public FeedRecordAdapter() {
        super(R.layout.b1);
    }

    public void bindFeedRecord(BaseViewHolder holder, FeedRecord item) {
        holder.setText(R.id.w5, item.getCreateTime())
                .setText(R.id.a6, item.getTitle())
                .setText(R.id.v5, item.getInputCustom())
                .setText(R.id.X5, item.getUpdateTime());

        // Any status other than 1, including 0 or negatives, is treated as a failure.
        boolean succeed = 1 == item.getStatus();
        ((ImageView) holder.getView(R.id.U5)).setImageResource(succeed ? R.mipmap.s : R.mipmap.r);

        // Both colors are looked up from resources on every bind.
        int succeedColor = ContextCompat.getColor(getContext(), R.color.B);
        int errorColor = ContextCompat.getColor(getContext(), R.color.E);
        ((TextView) holder.getView(R.id.X5)).setTextColor(1 == item.getStatus() ? succeedColor : errorColor);


        LinearLayoutCompat layout = holder.getView(R.id.K5);
        // Failed records never show the panel, even when they have a message.
        if (succeed && !TextUtils.isEmpty(item.getMessage())) {
            layout.setVisibility(View.VISIBLE);
            SizeFormatter.setMessage((TextView) holder.getView(R.id.J5), item.getMessage());
        } else {
            // Hiding the panel explicitly matters because a recycled holder may still show the
            // panel from an earlier successful row.
            layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        bindFeedRecord(holder, (FeedRecord) item);
    }
}
