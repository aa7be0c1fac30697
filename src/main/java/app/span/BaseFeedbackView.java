/*
 * Base for feedback panels that inflate their own ViewBinding, fill the layout with its root, and
 * keep the bound Feed, a result listener and a close callback for subclasses. Construction calls
 * createBinding and then initViews, so subclasses build their views there. One LoadingDialog is
 * reused by showLoading until dismissed, and detaching runs clearListener, which subclasses extend
 * with their own cleanup.
 */
package app.span;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenmerio.sun.bean.Feed;

import app.dialog.LoadingDialog;
import app.vault.OnResultListener;

import java.util.List;

/**
 * 反馈布局基类
 *
 */
public abstract class BaseFeedbackView extends ConstraintLayout {

    public ViewBinding binding;
    public Feed feed;
    public OnResultListener listener;
    public OnCloseListener callback;
    public LoadingDialog dialog;

    public abstract void initViews(AttributeSet attributeSet);

    public abstract ViewBinding createBinding();

    public BaseFeedbackView(Context context) {
        this(context, null);
    }

    public BaseFeedbackView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BaseFeedbackView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // createBinding and initViews run inside the superclass constructor, before subclass field
        // initializers, so a subclass field that has an initializer would overwrite anything these
        // methods put into it.
        binding = createBinding();
        addView(binding.getRoot(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initViews(attributeSet);
    }

    /**
     * 默认返回false
     */
    public boolean isBusy() {
        return false;
    }

    public Feed getFeed() {
        // When no feed is bound, each call returns a new empty Feed, so changes made to it are not
        // kept.
        return feed != null ? feed : new Feed();
    }


    public void clearListener() {
        listener = null;
    }

    /**
     * 绑定数据
     */
    public void bindFeed(Feed feed, String title, OnResultListener listener) {
        this.listener = listener;
        this.feed = feed;
    }

    /**
     * 绑定数据
     *
     * @param feed     数据
     * @param items    列表
     * @param callback 提交成功后的回调
     */
    public void bindItems(Feed feed, List items, OnCloseListener callback) {
        // Only the callback is stored here; subclasses keep feed and items themselves.
        this.callback = callback;
    }

    /**
     * 显示进度对话框
     */
    public void showLoading(String message) {

        // 查看是否已经存在
        if (dialog == null) {
            dialog = new LoadingDialog(getContext());
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                /**
                 * 每次消失必须置空 否则下次不显示
                 */
                @Override
                public void onDismiss(DialogInterface dialog) {
                    BaseFeedbackView.this.dialog = null;
                }
            });
            // The dialog is created and shown only when none is held; later calls just change the
            // message on the one already showing.
            dialog.show();
        }
        dialog.setMessage(message);
    }

    public void dismissDialog() {

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearListener();
    }

    /**
     * 反馈完成后的回调
     */
    public interface OnCloseListener {
        void onClose();
    }
}
