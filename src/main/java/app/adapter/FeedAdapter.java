/*
 * Lists feed titles as one grouped card: the first, last and middle rows get different
 * backgrounds, and every row except the last shows a divider. Row taps reach onItemClick through
 * the attached extension and are passed on as the tapped Feed.
 */
package app.adapter;

import android.view.View;

import com.fenmerio.sun.R;
import com.fenmerio.sun.bean.Feed;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.ui.listener.AdapterExtension;
import app.ui.adapter.QuickAdapter;
import app.vault.OnResultListener;

public class FeedAdapter extends QuickAdapter implements AdapterExtension {
    public OnResultListener listener;

    public FeedAdapter(OnResultListener listener) {
        super(R.layout.a1);
        this.listener = listener;
        // Registering itself as the extension is what routes row clicks into onItemClick below.
        attachExtension(this);
    }

    public void bindFeed(BaseViewHolder holder, Feed item) {
        holder.setText(R.id.a6, item.getTitle());
        // The position is found with indexOf, which scans the list for the first element equal to
        // item on every bind.
        int i = getData().indexOf(item);
        holder.getView(R.id.y5).setVisibility(i == getData().size() - 1 ? View.GONE : View.VISIBLE);
        View layout = holder.getView(R.id.S5);
        // In a one-item list, i is 0, so the row gets the top background, and its divider is
        // hidden because it is also the last row.
        if (i == 0) {
            layout.setBackgroundResource(R.drawable.f);
        } else if (i == getData().size() - 1) {
            layout.setBackgroundResource(R.drawable.d);
        } else {
            layout.setBackgroundResource(R.drawable.e);
        }
    }

    @Override
    public void onItemClick(QuickAdapter quickAdapter, View view, int position) {
        // With no listener, taps are ignored.
        if (listener != null)
            listener.onResult((Feed) getItem(position));
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        bindFeed(holder, (Feed) item);
    }
}
