/*
 * Multi-type adapter for reward tasks. Type 0 rows are progress cards with an icon and a
 * current/total count, and type 1 rows are HTML explanation tips. A tap reaches the listener only
 * for a type 0 task whose status flag is false, after a click sound.
 */
package adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gardetec.noon.R;
import com.gardetec.noon.bean.RewardTask;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import app.game.SoundPlayer;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.util.ViewUtils;
import app.util.ImageUtils;
import app.util.CommonUtils;

import listener.OnItemSelectedListener;

public class TaskAdapter extends BaseMultiItemQuickAdapter implements OnItemClickListener {

    public OnItemSelectedListener clickListener;

    public TaskAdapter(OnItemSelectedListener clickListener) {
        this.clickListener = clickListener;
        setOnItemClickListener(this);
        addItemType(0, R.layout.item_task);
        addItemType(1, R.layout.item_task_tips);
    }

    @Override
    public void convert(BaseViewHolder xHolder, Object xItem) {
        RewardTask item = (RewardTask) xItem;
        bindTask(xHolder, item);
    }

    public final void bindNormalTask(BaseViewHolder holder, RewardTask item) {
        View itemRoot = holder.getView(R.id.itemRoot);
        ViewUtils.setOutlineProvider(itemRoot, 10);
        TextView title = holder.getView(R.id.itemTitle);
        CommonUtils.setHtmlText(title, item.getTitle());
        TextView subTitle = holder.getView(R.id.itemSubTitle);
        CommonUtils.setHtmlText(subTitle, item.getSubTitle());
        holder.setText(R.id.itemPercent, item.getCurrent() + "/" + item.getTotal());

        ImageView status = holder.getView(R.id.itemStatus);

        // A set status flag replaces the percent block with the accent-tinted status icon. The
        // progress ring is still filled either way.
        if (item.isStatus()) {
            holder.getView(R.id.percent).setVisibility(View.GONE);
            status.setVisibility(View.VISIBLE);
            status.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent));
        } else {
            // 进行中
            status.setVisibility(View.GONE);
            holder.getView(R.id.percent).setVisibility(View.VISIBLE);
        }

        CircularProgressIndicator progress = holder.getView(R.id.itemProgress);
        // Max is set before progress. Example: current 3 with total 5 fills three fifths of the
        // ring.
        progress.setMax(item.getTotal());
        progress.setProgress(item.getCurrent());

        ImageView icon = holder.getView(R.id.itemIcon);
        ImageUtils.image(icon, item.getIcon());
    }

    public final void bindTipsTask(BaseViewHolder holder, RewardTask item) {
        TextView title = holder.getView(R.id.itemTitle);
        // An empty or null title falls back to a fixed heading.
        CommonUtils.setHtmlText(title, TextUtils.isEmpty(item.getTitle()) ? "任务说明" : item.getTitle());

        String body = item.getSubTitle();
        // white text is shown in the accent color
        body = body.replaceAll("#FFFFFF", CommonUtils.hexColor(getContext(), R.color.colorAccent));

        TextView subTitle = holder.getView(R.id.itemSubTitle);
        CommonUtils.setHtmlText(subTitle, body);

    }

    public void bindTask(BaseViewHolder holder, RewardTask item) {
        // Any type other than 1 binds as a normal task, while onItemClick accepts only type 0.
        if (item.getItemType() != 1) {
            bindNormalTask(holder, item);
        } else {
            bindTipsTask(holder, item);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter xAdapter, View xView, int xPosition) {
        RewardTask item = (RewardTask) getItem(xPosition);
        if (item.getItemType() != 0) {
            // 不可响应点击
            return;
        }
        if (item.isStatus()) {
            // 不可响应点击
            return;
        }
        SoundPlayer.getInstance().click();
        if (null != clickListener) {
            clickListener.onSelected(xView, xPosition, item);
        }

    }
}
