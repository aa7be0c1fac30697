/*
 * Switches one inflated layout between four states: error, info with an icon, loading with a
 * spinner, and hidden. Each show method sets the visibility, enabled flag and text of the message
 * text, the content container, the progress bar and the icon. Clicks on the message text and the
 * container reach onClick, which dispatches by view id to the create or refresh listener. Each
 * state enables only one of those views or neither, so only that view's taps take effect.
 */
package com.fenmerio.sun.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.fenmerio.sun.R;

import app.base.BaseLayout;

import app.ui.binding.ScrollLoadingBinding;

public class LoadingView extends BaseLayout implements View.OnClickListener {

    public OnRefreshListener refreshListener;
    public OnCreateListener createListener;

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both views share one click handler; whether a tap fires depends on the enabled flags the
     * show methods set.
     */
    @Override
    public void initAttrs(AttributeSet attrs) {
        ((ScrollLoadingBinding) binding).messageText.setOnClickListener(this);
        ((ScrollLoadingBinding) binding).contentContainer.setOnClickListener(this);
    }

    /**
     * The error state leaves only the message text visible and enabled, and hides the container
     * with its spinner and icon.
     */
    public void showError(String msg) {
        ((ScrollLoadingBinding) binding).contentContainer.setEnabled(false);
        ((ScrollLoadingBinding) binding).messageText.setText(msg);
        ((ScrollLoadingBinding) binding).emptyText.setText("");
        ((ScrollLoadingBinding) binding).progressBar.setVisibility(GONE);
        ((ScrollLoadingBinding) binding).progressBar.setIndeterminate(false);
        ((ScrollLoadingBinding) binding).contentContainer.setVisibility(GONE);
        ((ScrollLoadingBinding) binding).messageText.setEnabled(true);
        ((ScrollLoadingBinding) binding).messageText.setVisibility(VISIBLE);
        ((ScrollLoadingBinding) binding).iconImage.setVisibility(GONE);
    }

    public void showInfo(String msg) {
        showInfoWithIcon(msg, 0);
    }

    /**
     * The info state hides the message text, enables the container, shows msg with the icon and
     * scrolls back to the top.
     */
    public void showInfoWithIcon(String msg, int iconResId) {
        ((ScrollLoadingBinding) binding).messageText.setEnabled(false);
        ((ScrollLoadingBinding) binding).messageText.setText("");
        ((ScrollLoadingBinding) binding).messageText.setVisibility(GONE);

        ((ScrollLoadingBinding) binding).contentContainer.setVisibility(VISIBLE);
        ((ScrollLoadingBinding) binding).contentContainer.setEnabled(true);

        ((ScrollLoadingBinding) binding).progressBar.setVisibility(GONE);
        ((ScrollLoadingBinding) binding).progressBar.setIndeterminate(false);

        ((ScrollLoadingBinding) binding).iconImage.setVisibility(VISIBLE);

        ((ScrollLoadingBinding) binding).emptyText.setText(msg);
        ((ScrollLoadingBinding) binding).scrollView.scrollTo(0, 0);

        // Passing 0 keeps whatever image the icon already had.
        if (iconResId != 0) {
            ((ScrollLoadingBinding) binding).iconImage.setImageResource(iconResId);
        }
    }

    /**
     * Uses a fixed default loading message.
     */
    public void showLoading() {
        showLoadingText("数据加载中...");
    }

    /**
     * The loading state shows the container with an indeterminate spinner and msg but disables it,
     * so taps do nothing until another state is shown.
     */
    public void showLoadingText(String msg) {
        ((ScrollLoadingBinding) binding).messageText.setEnabled(false);
        ((ScrollLoadingBinding) binding).messageText.setText("");
        ((ScrollLoadingBinding) binding).messageText.setVisibility(GONE);

        ((ScrollLoadingBinding) binding).contentContainer.setVisibility(VISIBLE);
        ((ScrollLoadingBinding) binding).progressBar.setVisibility(VISIBLE);
        ((ScrollLoadingBinding) binding).progressBar.setIndeterminate(true);
        ((ScrollLoadingBinding) binding).contentContainer.setEnabled(false);

        ((ScrollLoadingBinding) binding).emptyText.setText(msg);
        ((ScrollLoadingBinding) binding).scrollView.scrollTo(0, 0);

        ((ScrollLoadingBinding) binding).iconImage.setVisibility(GONE);
    }

    /**
     * Hides every part and disables both click targets.
     */
    public void hideAll() {
        ((ScrollLoadingBinding) binding).contentContainer.setEnabled(false);
        ((ScrollLoadingBinding) binding).emptyText.setText("");
        ((ScrollLoadingBinding) binding).progressBar.setVisibility(GONE);
        ((ScrollLoadingBinding) binding).progressBar.setIndeterminate(false);
        ((ScrollLoadingBinding) binding).contentContainer.setVisibility(GONE);
        ((ScrollLoadingBinding) binding).messageText.setEnabled(false);
        ((ScrollLoadingBinding) binding).messageText.setVisibility(GONE);
        ((ScrollLoadingBinding) binding).iconImage.setVisibility(GONE);
    }

    @Override
    public ScrollLoadingBinding createBinding() {
        return ScrollLoadingBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void onClick(View v) {
        // Ids are compared directly, and a listener that was never set makes the click a no-op.
        int id = v.getId();
        if (R.id.I3 == id) {
            if (null != createListener) {
                createListener.onCreate();
            }
        } else if (R.id.J3 == id) {
            if (null != refreshListener) {
                refreshListener.onRefresh();
            }
        }
    }

    public void setRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setOnCreateListener(OnCreateListener createListener) {
        this.createListener = createListener;
    }

    public interface OnCreateListener {
        void onCreate();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
