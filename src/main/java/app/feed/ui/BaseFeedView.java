/*
 * Common base for the feed screens. It inflates a binding supplied by the subclass, fills itself
 * with that binding's root, and attaches a presenter with itself as the ParamsView; the onRequest,
 * onSuccess and onFailure hooks are empty here for subclasses to override. Data comes in through
 * setData for list screens or setDataEdit for the post screen. Leaving the window detaches the
 * presenter and calls reset so held listeners are dropped.
 */
package app.feed.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.gardetec.noon.bean.Feed;
import com.gardetec.noon.bean.FeedPost;

import java.util.List;

import app.presenter.DeviceParamsPresenter;
import app.presenter.ParamsView;

import listener.OnItemSelectedListener;

/**
 * 基类: 反馈视图.
 */
public abstract class BaseFeedView extends ConstraintLayout implements ParamsView {

    public ViewBinding binding;
    public OnItemSelectedListener itemListener;
    public OnFeedPostListener postListener;
    /**
     * 反馈数据
     */
    public Feed feed;
    /**
     * 在视图绑定中创建Presenter逻辑组件
     */
    public DeviceParamsPresenter agent;

    public BaseFeedView(@NonNull Context context) {
        this(context, null);
    }

    public BaseFeedView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseFeedView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // The hooks run inside this constructor in the order onCreateBinding, createAgent,
        // onViewCreated. That is before any subclass field initializers, so state they set must
        // live in fields without initializers. createAgent may return null to skip the presenter.
        super(context, attrs, defStyleAttr);
        // 视图绑定
        final View view = inflateBinding(context);
        // -1 is MATCH_PARENT, so the inflated root fills this layout both ways.
        final ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        addView(view, params);
        // 创建Presenter
        agent = createAgent();
        if (agent != null) {
            agent.attachView(this);
        }
        // View创建完成回调
        onViewCreated();
    }

    private View inflateBinding(Context context) {
        binding = onCreateBinding();
        return binding.getRoot();
    }

    /**
     * @return 返回View绑定对象
     */
    public abstract ViewBinding onCreateBinding();

    /**
     * 视图创建完毕的回调函数
     */
    public abstract void onViewCreated();

    /**
     * @return 返回Presenter对象
     */
    public abstract DeviceParamsPresenter createAgent();

    /**
     * @param feed     反馈数据
     * @param url      标题文本(HTML)
     * @param listener 列表项选择监听器
     */
    public void setData(final Feed feed, final String url, final OnItemSelectedListener listener) {
        this.itemListener = listener;
        this.feed = feed;
    }

    /**
     * @param feed         反馈数据
     * @param feedPosts    反馈记录列表
     * @param postListener 反馈提交完毕事件监听器
     */
    public void setDataEdit(final Feed feed, final List<FeedPost> feedPosts, final OnFeedPostListener postListener) {
        // The base only stores the listener; feed and feedPosts are left for subclasses.
        this.postListener = postListener;
    }

    /**
     * @return 反馈是否完毕
     */
    public boolean isPosted() {
        return false;
    }

    public Feed getFeed() {
        // Never returns null. With no feed set, each call gives a new empty Feed, so changes made
        // to it are not kept.
        return feed != null ? feed : new Feed();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (agent != null) {
            agent.detachView();
        }
        // reset runs after the presenter is detached. Subclasses override it to release their own
        // views and call super so itemListener is cleared.
        reset();
    }

    public void reset() {
        itemListener = null;
    }

    @Override
    public void onRequest(int type) {
    }

    @Override
    public void onSuccess(int type) {
    }

    @Override
    public void onFailure(int type, int code, String message) {
    }

    /**
     * 反馈提交完毕事件监听器
     */
    public interface OnFeedPostListener {
        void onFeedPost();
    }
}
