/*
 * Adapter for feed records. It shows the dates, title and custom input, picks a status icon and a
 * color for the update time, and shows an HTML message only for successful records that have one.
 * Load-more comes from LoadMoreModule, and rows have no click handling.
 */
package adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.gardetec.noon.R;
import com.gardetec.noon.bean.FeedRecord;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.module.LoadMoreModule;

import app.util.CommonUtils;

public class FeedRecordAdapter extends BaseQuickAdapter implements LoadMoreModule {

    public FeedRecordAdapter() {
        super(R.layout.item_feed_record);
    }

    @Override
    public void convert(BaseViewHolder xHolder, Object xItem) {
        FeedRecord item = (FeedRecord) xItem;
        bindFeedRecord(xHolder, item);
    }

    public void bindFeedRecord(BaseViewHolder holder, FeedRecord item) {
        holder.setText(R.id.itemDate, item.getCreateTime())
                .setText(R.id.itemTitle, item.getTitle())
                .setText(R.id.itemCustom, item.getInputCustom())
                .setText(R.id.itemSuccess, item.getUpdateTime());

        boolean success;
        // Only status 1 counts as success; every other value gets the waiting icon and the waiting
        // color.
        if (1 == item.getStatus()) {
            success = true;
        } else {
            success = false;
        }
        ImageView status = holder.getView(R.id.itemStatus);
        status.setImageResource(success ? R.mipmap.fbce422d0b493b35_33 : R.mipmap.fbce422d0b493b35_32);

        int colorSuccess = ContextCompat.getColor(getContext(), R.color.status_success);
        int colorFailed = ContextCompat.getColor(getContext(), R.color.status_wait);

        TextView successTV = holder.getView(R.id.itemSuccess);
        // itemSuccess holds the update time, so its color reflects the status.
        successTV.setTextColor(1 == item.getStatus() ? colorSuccess : colorFailed);

        LinearLayoutCompat messageLayout = holder.getView(R.id.itemMessageLayout);
        // The message block is hidden for records that are not successful, even when they have a
        // message, and for successful records with an empty message.
        if (success && !TextUtils.isEmpty(item.getMessage())) {
            // 成功
            messageLayout.setVisibility(View.VISIBLE);
            TextView message = holder.getView(R.id.itemMessage);
            CommonUtils.setHtmlText(message, item.getMessage());
        } else {
            messageLayout.setVisibility(View.GONE);
        }

    }
}
