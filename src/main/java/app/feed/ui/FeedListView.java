/*
 * Shows a feed's items as a vertical list under an HTML title and forwards a tapped item to the
 * listener given in setData. FeedAdapter calls back into this view, which delays the forward by
 * 120 ms on the main thread. reset empties the list and drops the listener.
 */
package app.feed.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardetec.noon.bean.Feed;

import app.binding.FeedBinding2;
import app.presenter.DeviceParamsPresenter;
import app.core.ThreadUtils;
import app.util.CommonUtils;
import app.util.ViewUtils;

import adapter.FeedAdapter;

import listener.OnItemSelectedListener;

import java.util.Collection;

/**
 * 选项列表
 */
public class FeedListView extends BaseFeedView implements OnItemSelectedListener {

    public FeedAdapter adapter;

    public FeedListView(@NonNull Context context) {
        super(context);
    }

    public FeedListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public FeedBinding2 onCreateBinding() {
        return FeedBinding2.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void onViewCreated() {
        ((FeedBinding2) binding).feedList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        ((FeedBinding2) binding).feedList.setHasFixedSize(true);
        // The adapter is created here, during the base constructor, so it exists before setData or
        // reset can use it.
        adapter = new FeedAdapter(this);
        ((FeedBinding2) binding).feedList.setAdapter(adapter);
        ViewUtils.setOutlineProvider(((FeedBinding2) binding).feedList, 10);
    }

    @Override
    public void setData(Feed feed, String url, OnItemSelectedListener listener) {
        super.setData(feed, url, listener);
        CommonUtils.setHtmlText(((FeedBinding2) binding).feedTitle, url);
        // feed must be non-null; its items reach the adapter through a raw Collection cast.
        adapter.setList((Collection) feed.getItems());
    }

    @Override
    public void reset() {
        super.reset();
        // Runs on detach after the base has cleared itemListener, so a pending delayed selection
        // finds no listener and does nothing.
        adapter.setList(null);
    }

    @Override
    public DeviceParamsPresenter createAgent() {
        return null;
    }

    @Override
    public void onSelected(View target, int position, Object data) {
        // Adapter callbacks carry an Object payload, which is cast to Feed here.
        onSelected(target, position, (Feed) data);
    }

    public void onSelected(View target, int position, Feed data) {
        if (null != itemListener) {
            // Scheduled only if a listener exists now; dispatchSelected checks again when the 120
            // ms delay is over.
            ThreadUtils.runMainThread(() -> dispatchSelected(target, position, data), 120L);
        }
    }

    /**
     * 延迟回调时监听器可能已被重置，需再次判空
     */
    public final void dispatchSelected(View target, int position, Feed data) {
        // Reading the field once means the check and the call use the same listener.
        OnItemSelectedListener listener = this.itemListener;
        if (listener != null) {
            listener.onSelected(target, position, data);
        }
    }
}
