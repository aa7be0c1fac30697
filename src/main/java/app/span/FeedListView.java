/*
 * Shows a titled vertical list of feeds whose adapter reports taps back to this view, and passes
 * each tapped feed to the bound listener 120 ms later on the main thread. Binding sets the title
 * and the adapter's items. Clearing the listener, which also happens on detach, empties the
 * adapter.
 */
package app.span;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmerio.sun.bean.Feed;

import app.adapter.FeedAdapter;
import app.ui.binding.ListHeaderBinding;
import app.util.DeviceInfo;
import app.util.SizeFormatter;
import app.vault.OnResultListener;

/**
 * 列表
 *
 */
public class FeedListView extends BaseFeedbackView implements OnResultListener {

    public FeedAdapter adapter;

    public FeedListView(Context context) {
        super(context);
    }

    @Override
    public void initViews(AttributeSet attributeSet) {
        ((ListHeaderBinding) binding).list.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));
        ((ListHeaderBinding) binding).list.setHasFixedSize(true);
        adapter = new FeedAdapter(this);
        ((ListHeaderBinding) binding).list.setAdapter(adapter);
        DeviceInfo.setRoundCorners(((ListHeaderBinding) binding).list, 10);
    }

    @Override
    public ListHeaderBinding createBinding() {
        return ListHeaderBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void clearListener() {
        super.clearListener();
        adapter.setItems(null);
    }

    @Override
    public void bindFeed(Feed feed, String title, OnResultListener listener) {
        super.bindFeed(feed, title, listener);
        SizeFormatter.applyText(((ListHeaderBinding) binding).label, title);
        // feed is dereferenced here, so bindFeed needs a non-null feed.
        adapter.setItems(feed.getItems());
    }

    /**
     * 延迟120毫秒回调被点击的条目
     */
    public void dispatchFeedClick(final Feed feed) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the delayed task runs, not when it is posted, so a tap
                // followed within 120 ms by clearListener or detaching is dropped.
                if (listener != null) listener.onResult(feed);
            }
        }, 120);
    }

    @Override
    public void onResult(Object result) {
        // The adapter hands back its clicked item, which must be a Feed for this cast.
        dispatchFeedClick(((Feed) result));
    }
}
