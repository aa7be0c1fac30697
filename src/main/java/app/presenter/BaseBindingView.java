/*
 * Abstract ConstraintLayout that builds its content from a ViewBinding and pairs itself with a
 * presenter while it is being constructed. The three-argument constructor adds the binding root at
 * full width and height, asks the subclass for an agent, attaches itself to that agent, then calls
 * onViewCreated. Detaching from the window releases the agent again.
 */
package app.presenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Description: 自定义视图基类。
 */
public abstract class BaseBindingView<V extends ViewBinding, P extends DeviceParamsPresenter> extends ConstraintLayout implements ParamsView {
    public V binding;
    public P agent;

    public BaseBindingView(Context context) {

        this(context, null);
    }


    public BaseBindingView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }


    public BaseBindingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // inflateView calls onCreateBinding from this superclass constructor, so a subclass's
        // onCreateBinding runs before that subclass's own field initializers and constructor body.
        this.addView(inflateView(context),
                new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
        // createAgent may return null; the view then runs without a presenter, and the null checks
        // here and in onDetachedFromWindow skip attach and detach.
        agent = createAgent();
        if (agent != null) {
            agent.attachView(this);
        }
        // Called last, so binding and agent are both set by the time the subclass sets up its
        // views.
        onViewCreated();
    }


    public abstract void onViewCreated();


    public final View inflateView(Context context) {
        binding = onCreateBinding();
        return binding.getRoot();
    }


    public abstract V onCreateBinding();


    public abstract P createAgent();

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // detachView drops the presenter's view reference and cancels the requests it tracks.
        if (agent != null) {
            agent.detachView();
        }
    }

    /**
     * Empty callbacks, so subclasses override only the ones they need.
     */
    @Override
    public void onSuccess(int requestCode) {

    }

    @Override
    public void onFailure(int requestCode, int errorCode, String message) {

    }

    @Override
    public void onRequest(int requestCode) {

    }
}
