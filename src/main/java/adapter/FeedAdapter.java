/*
 * Adapter for a feed list that draws the rows as one rounded card and passes the tapped Feed to an
 * optional listener after a click sound.
 */
package adapter;

import android.view.View;

import com.gardetec.noon.R;
import com.gardetec.noon.bean.Feed;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.game.SoundPlayer;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import listener.OnItemSelectedListener;

public class FeedAdapter extends BaseQuickAdapter implements OnItemClickListener {
    public OnItemSelectedListener selectListener;

    public FeedAdapter(OnItemSelectedListener selectListener) {
        super(R.layout.item_feed);
        this.selectListener = selectListener;
        setOnItemClickListener(this);
    }

    @Override
    public void convert(BaseViewHolder xHolder, Object xItem) {
        Feed item = (Feed) xItem;
        bindFeed(xHolder, item);
    }

    public void bindFeed(BaseViewHolder holder, Feed item) {
        holder.setText(R.id.itemTitle, item.getTitle());
        // The position comes from indexOf, so duplicate items resolve to the first match. A
        // single-item list takes the top background, because p == 0 is checked first, and it hides
        // its divider.
        int p = this.getData().indexOf(item);
        holder.getView(R.id.itemDivider).setVisibility(p == this.getData().size() - 1 ? View.GONE : View.VISIBLE);
        View itemRoot = holder.getView(R.id.itemRoot);
        if (p == 0) {
            // 第一个
            itemRoot.setBackgroundResource(R.drawable.bg_item_top);
        } else if (p == this.getData().size() - 1) {
            // 最后
            itemRoot.setBackgroundResource(R.drawable.bg_item_bottom);
        } else {
            // 中间
            itemRoot.setBackgroundResource(R.drawable.bg_item_center);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter xAdapter, View xView, int xPosition) {
        SoundPlayer.getInstance().click();
        if (selectListener != null) {
            selectListener.onSelected(xView, xPosition, (Feed) getItem(xPosition));
        }
    }
}
