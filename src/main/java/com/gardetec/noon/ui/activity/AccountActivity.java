/*
 * The account page: the user's avatar, nickname and id, the app version, and one row per payout
 * platform with the nickname bound there, loaded from game/authAccounts. Pulling down reloads;
 * tapping the user row copies the id.
 */
package com.gardetec.noon.ui.activity;

import android.os.Bundle;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gardetec.noon.base.BaseActivity;
import com.gardetec.noon.bean.Account;
import com.gardetec.noon.bean.Login;
import com.gardetec.noon.bean.Merchant;
import com.gardetec.noon.bean.ShareApp;
import com.gardetec.noon.ui.widgets.ToolBarView;

import app.binding.ActivityAccountBinding;
import app.feed.ui.MerchantItemView;
import app.game.UserSession;
import app.network2.AccountPresenter;
import app.util.CommonUtils;
import app.util.ImageUtils;
import app.util.ToastHelper;
import app.util.ViewUtils;
import listeners.AccountListener;

/**
 * The activity serves as the AccountPresenter's listener. onViewCreated fills the user row and
 * asks for the accounts, onRequest starts a loading state, and onAccounts or onFailure end it. The
 * account list keeps one fixed child, so its child count tells whether platform rows are showing.
 * The login, auth, share and success callbacks do nothing here.
 */
public class AccountActivity extends BaseActivity<ActivityAccountBinding, AccountPresenter> implements AccountListener,
        ToolBarView.OnBackClickListener, SwipeRefreshLayout.OnRefreshListener {

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        binding.toolBar.setOnToolBarBackListener(this);
        binding.swipeRefresh.setOnRefreshListener(this);
        // The version text from CommonUtils is a format pattern, and the app's version name fills
        // its placeholder.
        binding.version.setText(String.format(CommonUtils.getString().getVersion(), ViewUtils.getVersionName()));
        binding.user.setOnClickListener(v -> {
            // The toast only appears when copyString reports that the copy succeeded.
            if (ViewUtils.copyString(String.valueOf(UserSession.getInstance().getUserId()))) {
                ToastHelper.toast(CommonUtils.getString().getCopyId());
            }
        });
        // Drawn from the session before the request so the row shows at once; onAccounts draws it
        // again after each load.
        showUser();
        agent.accountList();
    }

    /**
     * Reads avatar, nickname and id from the UserSession singleton on each call, so calling it
     * again picks up any session change; the avatar corners are 8 dp converted to pixels.
     */
    public final void showUser() {
        UserSession session = UserSession.getInstance();
        ImageUtils.imageRounded(binding.userAvatar, session.getAvatar(), ViewUtils.dipToPx(8));
        binding.userName.setText(session.getNickName());
        binding.userId.setText(String.valueOf(session.getUserId()));
    }

    @Override
    public AccountPresenter createAgent() {
        return new AccountPresenter();
    }

    @Override
    public ActivityAccountBinding onCreateBinding() {
        return ActivityAccountBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onRefresh() {
        agent.accountList();
    }

    @Override
    public void onAccounts(Account account) {
        // Both indicators are cleared first, because onRequest may have started either one.
        binding.swipeRefresh.setRefreshing(false);
        binding.loading.showReset();
        showUser();
        // The user row is the list's first child and stays; only the platform rows of the last load go.
        binding.account.removeViews(1, binding.account.getChildCount() - 1);
        // With no merchant list, only the user row is left.
        if (account.getMerchants() == null) return;
        for (Merchant merchant : account.getMerchants()) {
            MerchantItemView item = new MerchantItemView(this);
            item.setTitle(merchant.getPlatformName());
            item.setSubTitle(merchant.getNickName());
            binding.account.addView(item);
        }
    }

    @Override
    public void onLogin(Login login) {
    }

    @Override
    public void onAuth(Login login) {
    }

    @Override
    public void onShare(ShareApp shareApps) {
    }

    @Override
    public void onRequest(int requestCode) {
        // A count of 1 means nothing has loaded yet, so the full loading view shows; otherwise the
        // earlier rows stay visible under the pull-to-refresh spinner.
        if (binding.account.getChildCount() == 1) binding.loading.showLoading();
        else binding.swipeRefresh.setRefreshing(true);
    }

    @Override
    public void onFailure(int requestCode, int errorCode, String message) {
        // Rows from an earlier load stay in place; only the indicators change.
        binding.swipeRefresh.setRefreshing(false);
        binding.loading.showError(message, 0);
    }

    @Override
    public void onSuccess(int requestCode) {
    }
}
