/*
 * Drives the startup screen as a chain of callbacks: privacy agreement, runtime permissions, app
 * and core preload, an OAID lookup, host resolution on a worker thread, config loading, then login
 * and a splash ad before switching to MainActivity. Each step's callback starts the next one, and
 * failures open retry-or-quit dialogs that re-enter the chain at the failed step. Login takes one
 * of three routes: automatic login for a stored user, a device-token login when no merchant is
 * configured, or a LoginView whose chosen platform is authorized before AccountPresenter logs in. Four
 * flags shared across callbacks let jumpMain leave only after config, login and the splash ad are
 * done and the age dialog is closed.
 */
package com.gardetec.noon.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.gardetec.noon.Game;
import com.gardetec.noon.R;
import com.gardetec.noon.base.BaseActivity;
import com.gardetec.noon.base.BaseDialog;
import com.gardetec.noon.bean.AString;
import com.gardetec.noon.bean.Account;
import com.gardetec.noon.bean.Config;
import com.gardetec.noon.bean.Login;
import com.gardetec.noon.bean.Merchant;
import com.gardetec.noon.bean.ShareApp;
import com.gardetec.noon.ui.dialog.AgeDialog;
import com.gardetec.noon.ui.dialog.AskDialog;
import com.gardetec.noon.ui.dialog.ErrorDialog;
import com.tencent.turingfd.sdk.tianyu.ITuringPrivacyPolicy;
import com.tencent.turingfd.sdk.tianyu.RiskDetectResp;
import com.tencent.turingfd.sdk.tianyu.TuringRiskService;
import com.tencent.turingfd.sdk.tianyu.TuringSDK;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import app.binding.LoginActivityBinding;

import app.game.AppManager;
import app.game.UserSession;

import app.network2.AccountPresenter;

import ads.AdManager;

import listeners.AccountListener;

import ads.player.AdCloseResult;
import ads.player.PlayerListener;

import ads2.AdCacheManager;

import overlay.FloatWindowManager;

import app.feed.ui.AgreementView;
import app.feed.ui.LoginView;

import app.util.CommonUtils;
import app.util.KvCache;
import app.util.ToastHelper;

import app.game.api.GameService;

import pay.auth.AlipayAuthManager;
import pay.auth.AuthManager;
import pay.auth.WeChatAuthManager;

import pay.listener.AuthListener;

import app.core.LoadingHelper;
import app.core.OaidFetcher;

import listener.DeviceTokenListener;
import app.net.RequestCallback;
import listener.ViewClickListener;

import app.net.HostChecker;
import permission.PermissionCallback;
import app.util.ViewUtils;

/**
 * Implements every listener the startup steps need, so each step calls back into this activity;
 * several callbacks are empty because their events need no action on this screen.
 */
public class LoginActivity extends BaseActivity<LoginActivityBinding, AccountPresenter> implements AccountListener, OnGetOaidListener, PermissionCallback, ViewClickListener, AuthListener, AgreementView.AgreementListener, RequestCallback, LoginView.LoginListener, DialogInterface.OnDismissListener, HostChecker.HostCheckListener {

    /**
     * Non-null only while the login form is attached; startLoginFlow checks it to avoid building
     * the form a second time.
     */
    public LoginView loginView;
    /**
     * Gates read together by jumpMain; configLoaded, loggedIn and adClosed are only ever set to
     * true here, while ageDialogShowing goes true when the age dialog opens and back to false when
     * it is dismissed.
     */
    public boolean ageDialogShowing = false, adClosed = false, configLoaded = false, loggedIn = false;
    /**
     * Result of the risk SDK init; it is -1 until the first initTsc, and any value other than 0
     * makes the next initTsc run init again.
     */
    public int tscCode = -1;

    @Override
    public LoginActivityBinding onCreateBinding() {
        return LoginActivityBinding.inflate(getLayoutInflater());
    }

    @Override
    public AccountPresenter createAgent() {
        return new AccountPresenter();
    }

    @Override
    public void onViewCreated(Bundle bundle) {
        Game game = Game.getInstance();
        // Window recording starts only when the game reports isWindows and the window permission
        // is already granted; nothing here requests that permission.
        if (game.isWindows() && ViewUtils.existWindowsPermission(this)) {
            FloatWindowManager.getInstance().openWindowRecord(this);
        }
        // A caller that passes login=true marks the agreement as accepted, so the agreement view
        // is skipped.
        if (this.getIntent().getBooleanExtra("login", false)) {
            KvCache.putValue("agreement", Boolean.TRUE);
        }
        // Shows any error message handed over by the launching intent.
        ToastHelper.toast(this.getIntent().getStringExtra("error"));
        this.checkAgreementAndPermissions();
    }

    /**
     * Re-entered after each gate clears, agreement first and then permissions; only when both hold
     * does startup begin, ending with the OAID request whose callback continues the chain.
     */
    public final void checkAgreementAndPermissions() {
        boolean agreement = KvCache.getBooleanValue("agreement");
        new StringBuilder().append("initStart-->隐私协议状态：").append(agreement);
        // Without agreement, the agreement view fills the container, and its agree or refuse
        // callback decides what happens next.
        if (agreement == false) {
            this.binding.container.removeAllViews();
            AgreementView agreementView = new AgreementView(this);
            this.binding.container.addView(agreementView, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
            agreementView.showAgreement(this);
        } else {
            boolean hasPermission = AppManager.getInstance().permissionsHave(this);
            new StringBuilder().append("initStart-->权限获取状态：").append(hasPermission);
            if (hasPermission == false) {
                // The result comes back through onPermission, which either quits or calls this
                // method again.
                AppManager.getInstance().permissionRequest(this, this);
            } else {
                // The age button is enabled only once startup proceeds; tapping it opens
                // AgeDialog, which holds jumpMain back until it is dismissed.
                this.binding.btnAge.setOnClickListener(this);
                this.binding.btnAge.setVisibility(View.VISIBLE);
                this.binding.progress.setLoadState(CommonUtils.getString().getInit1());
                Game.getInstance().initApp();
                AppManager.getInstance().preloadGameCore(this);
                // The OAID callback, not this method, moves startup forward.
                new OaidFetcher().getOaid(LoginActivity.this.getApplicationContext(), this);
            }
        }
    }

    @Override
    public void onAgreementRefuse() {
        CommonUtils.kill();
    }

    @Override
    public void onAgreementAgree() {
        // Acceptance is stored before re-checking, so the next pass goes on to permissions and
        // later launches skip the agreement.
        KvCache.putValue("agreement", Boolean.TRUE);
        this.binding.container.removeAllViews();
        this.checkAgreementAndPermissions();
    }

    @Override
    public void onPermission(boolean granted) {
        // Denied permissions end the process; there is no in-app fallback.
        if (granted == false) {
            LoginActivity.this.finish();
            CommonUtils.kill();
        } else {
            this.checkAgreementAndPermissions();
        }
    }

    @Override
    public void onGetOaid(String oaid) {
        // The OAID value is not used here; the callback only advances the chain to host
        // resolution.
        this.binding.progress.startProgress();
        this.requestHost();
    }

    @Override
    public void onViewClick(View view) {
        if (R.id.btnAge == view.getId()) {
            AgeDialog dialog = new AgeDialog(this);
            dialog.setOnDismissListener(this);
            dialog.show();
            // While this is true, jumpMain returns early even if every other step is done.
            this.ageDialogShowing = true;
        }
    }

    /**
     * Also called from the retry button in hosted, each time starting a fresh requester on a new
     * worker thread.
     */
    public final void requestHost() {
        this.binding.progress.setLoadState(CommonUtils.getString().getInitHost());
        new Thread(new HostChecker().registerHostRequestListener(this)).start();
    }

    @Override
    public void hostProgress(int count, int total) {
        // Progress may arrive from the requester's worker thread, so the label update is posted to
        // the UI thread.
        this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The format string receives count and total, for example count 3 and total 10.
                LoginActivity.this.binding.progress.setLoadState(String.format(CommonUtils.getString().getInitHostPercent(), count, total));
            }
        });
    }

    @Override
    public void hosted(boolean success) {
        this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (!success) {
                    AString string = CommonUtils.getString();
                    // Connectivity is checked at the moment of failure to choose between the
                    // no-network and error texts; the dialog can only be closed through retry or
                    // quit.
                    AskDialog.create(LoginActivity.this).setTitle(string.getInitTitle()).setContent(ViewUtils.isNetworkConnected(LoginActivity.this.getApplicationContext()) ? string.getInitError() : string.getInitNoNetWork()).setConfirm("重试", new BaseDialog.OnConfirmListener() {

                        @Override
                        public void onConfirm(AppCompatDialog dialog, Object data) {
                            dialog.dismiss();
                            LoginActivity.this.requestHost();
                        }
                    }).setCancel("退出", new BaseDialog.OnCancelListener() {

                        @Override
                        public void onCancel(AppCompatDialog dialog) {
                            dialog.dismiss();
                            LoginActivity.this.finish();
                            CommonUtils.kill();
                        }
                    }).setDialogCanceledOnTouchOutside(false).setDialogCancelable(false).show();
                    return;
                }
                binding.progress.setLoadState(CommonUtils.getString().getInit5());
                // Config loading starts only after a host has been resolved.
                LoginActivity.this.loadConfig();
            }
        });
    }

    public final void loadConfig() {
        // Passes a null first argument with this activity as callback; success arrives in
        // onSuccess.
        GameService.config(null, this);
    }

    @Override
    public void onSuccess(Object o) {
        // Recorded for jumpMain.
        this.configLoaded = true;
        this.binding.progress.setLoadState("资源匹配完成...");
        this.startLoginFlow();
    }

    /**
     * Returns early if the login form is already attached, so a repeated config success does not
     * rebuild it.
     */
    public final void startLoginFlow() {
        if (this.loginView != null) {
            return;
        }
        AString string = CommonUtils.getString();
        this.binding.progress.setLoadState(string.getInit2());
        // A stored login skips the form and logs in again through the agent.
        if (UserSession.getInstance().isLogin()) {
            this.binding.progress.setLoadState(string.getInit3());
            this.removeLoginView();
            this.binding.progress.startProgress();
            this.agent.autoLogin(null);
        } else if (AppManager.getInstance().getGlobalConfig().existMerchant() == false) {
            this.binding.progress.setLoadState(string.getInit4());
            this.removeLoginView();
            this.binding.progress.startProgress();
            this.obtainDeviceToken(new DeviceTokenListener() {

                @Override
                public void onDeviceToken(String deviceToken) {
                    // Runs on the UI thread when the token came from the risk SDK, or
                    // synchronously with null when that SDK is disabled.
                    agent.login(null, null, null, deviceToken);
                }
            });
        } else {
            this.showLoginView();
        }
    }

    @Override
    public void onAccounts(Account account) {
    }

    @Override
    public void onShare(ShareApp app) {
    }

    @Override
    public void onRequest() {
    }

    @Override
    public void onRequest(int move) {
    }

    /**
     * Ignored once the activity is finishing, since no dialog can be shown on it; retrying calls
     * loadConfig rather than requestHost, so host resolution is not repeated.
     */
    @Override
    public void onFailure(int move, String message) {
        if (this.isFinishing()) {
            return;
        }
        this.binding.progress.reset();
        AskDialog.create(this).setTitle("错误提示").setContent(message).setConfirm("重试", new BaseDialog.OnConfirmListener() {

            @Override
            public void onConfirm(AppCompatDialog dialog, Object data) {
                dialog.dismiss();
                LoginActivity.this.loadConfig();
            }
        }).setCancel("退出", new BaseDialog.OnCancelListener() {

            @Override
            public void onCancel(AppCompatDialog dialog) {
                CommonUtils.kill();
            }
        }).setDialogCanceledOnTouchOutside(false).setDialogCancelable(false).show();
    }

    /**
     * Resets progress and replaces whatever is in the container with a new LoginView whose events
     * come back through this activity's listeners.
     */
    public final void showLoginView() {
        this.binding.progress.reset();
        this.binding.container.removeAllViews();
        this.loginView = new LoginView(this);
        this.binding.container.addView(this.loginView, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
        this.loginView.showLogin(this);
    }

    @Override
    public void onLogin(Login login) {
        // On success, the flag for jumpMain is set, traffic and ad setup start, the form is
        // removed and the splash ad plays.
        this.loggedIn = true;
        LoadingHelper.dismiss();
        AdCacheManager.getInstance().trafficMonitor();
        AdManager.initAdv(this.getApplicationContext());
        this.agent.active();
        this.removeLoginView();
        this.binding.progress.startProgress();
        this.showSplashAd();
    }

    public final void showSplashAd() {
        this.binding.progress.setLoadState(CommonUtils.getString().getInit6());
        // jumpMain can only proceed after this close callback sets adClosed.
        this.binding.splash.showSplash(new PlayerListener() {

            @Override
            public void onAdClose(AdCloseResult code) {
                LoginActivity.this.adClosed = true;
                LoginActivity.this.jumpMain();
            }
        });
    }

    @Override
    public void onLoginPlatform(Merchant merchant) {
        this.authorizeMerchant(merchant);
    }

    /**
     * Dispatches on the platform mark: wx, zfb and qq start their auth client behind a loading
     * dialog and answer in onAuthorizeSuccess or onAuthorizeFailure; any other mark only shows a
     * toast with the platform name and mark. A null merchant falls back to a device-token login.
     */
    public final void authorizeMerchant(Merchant merchant) {
        if (merchant != null) {
            new StringBuilder().append("authorize->platform：").append(merchant.getPlatformMark()).append("，appId：").append(merchant.getAppId());
            if ("wx".equals(merchant.getPlatformMark())) {
                LoadingHelper.show(this, "授权中...");
                WeChatAuthManager.getInstance().authorize(merchant.getAppId(), this);
            } else if ("zfb".equals(merchant.getPlatformMark())) {
                LoadingHelper.show(this, "授权中...");
                AlipayAuthManager.getInstance().authorize(this, merchant.getAppId(), this);
            } else if ("qq".equals(merchant.getPlatformMark())) {
                LoadingHelper.show(this, "授权中...");
                AuthManager.getInstance().authorize(merchant.getAppId(), this);
            } else {
                ToastHelper.toast(String.format(CommonUtils.getString().getLoginError(), merchant.getPlatformName(), merchant.getPlatformMark()));
            }
        } else {
            this.obtainDeviceToken(new DeviceTokenListener() {

                @Override
                public void onDeviceToken(String deviceToken) {
                    agent.login(LoginActivity.this, null, null, deviceToken);
                }
            });
        }
    }

    @Override
    public void onAuth(Login login) {
    }

    @Override
    public void onAuthorizeSuccess(final String accessToken, final String openId) {
        // The loading dialog stays up until onLogin or the three-argument onFailure dismisses it.
        LoadingHelper.show(this, "登录中...");
        this.obtainDeviceToken(new DeviceTokenListener() {

            @Override
            public void onDeviceToken(String deviceToken) {
                // The platform's openId and accessToken go to the agent together with the device
                // token; the result arrives in onLogin or onFailure.
                agent.login(LoginActivity.this, openId, accessToken, deviceToken);
            }
        });
    }

    /**
     * A login failure clears the stored user, so a later startLoginFlow will not try autoLogin,
     * and the form is shown again for a new choice.
     */
    @Override
    public void onFailure(int code, int sub, String message) {
        LoadingHelper.dismiss();
        this.binding.progress.reset();
        ErrorDialog.create(LoginActivity.this).setTitle("登录游戏失败").setContent(message).setConfirm("确定", null).show();
        UserSession.getInstance().clean();
        new StringBuilder().append("onFailure-->账号登录异常").append(UserSession.getInstance().getUserId()).append(",token:").append(UserSession.getInstance().getToken());
        this.showLoginView();
    }

    @Override
    public void onAuthorizeFailure(int code, String message) {
        // Only the loading dialog closes; the form stays as it was, so the user can pick again.
        LoadingHelper.dismiss();
        ErrorDialog.create(this).setTitle("授权失败").setContent(message).setConfirm("确定", null).show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any way of closing the age dialog clears the flag and retries jumpMain, since this may
        // be the last gate.
        this.ageDialogShowing = false;
        this.jumpMain();
    }

    /**
     * Opens the main screen once config, login and splash ad are done and the age dialog is closed.
     */
    public final void jumpMain() {
        new StringBuilder().append("jumpMain-->配置：").append(this.configLoaded).append("，登录：").append(this.loggedIn).append("，适龄提示：").append(this.ageDialogShowing).append("，广告：").append(this.adClosed);
        // Example: if the ad closes while the age dialog is open, the call from onAdClose returns
        // here; dismissing the dialog later calls jumpMain with every gate passed, and
        // MainActivity opens.
        if (this.adClosed == false || this.configLoaded == false || this.loggedIn == false || this.ageDialogShowing) {
            return;
        }
        Intent intent = new Intent(this, MainActivity.class);
        this.startActivity(intent);
        this.finish();
        // Zero animations make the switch to MainActivity immediate.
        this.overridePendingTransition(0, 0);
    }

    /**
     * Initializes the risk SDK unless an earlier init returned 0, then, when a listener is given,
     * requests a device token on a new thread.
     */
    public void initTsc(final DeviceTokenListener listener) {
        if (this.tscCode != 0) {
            ITuringPrivacyPolicy privacy = new ITuringPrivacyPolicy() {

                @Override
                public boolean userAgreement() {
                    // 请确保已经获取用户授权
                    return true;
                }
            };
            this.tscCode = TuringSDK.createConf(this.getApplicationContext(), privacy).channel(10000282).autoRequestBg(true).enableClickRisk().enableWiFiRisk().build().init();
        }
        if (listener != null) {
            new Thread() {

                @Override
                public void run() {
                    super.run();
                    // This blocking request stays off the UI thread, so the listener is called on
                    // this worker thread.
                    RiskDetectResp result = TuringRiskService.reqRiskDetectV2(LoginActivity.this.getApplicationContext(), false);
                    String deviceToken = result.getDeviceToken();
                    new StringBuilder().append("initTsc-->result：").append(LoginActivity.this.tscCode).append("，deviceToken：").append(deviceToken).append("，error：").append(result.getErrorCode());
                    if (listener != null) {
                        listener.onDeviceToken(deviceToken);
                    }
                }
            }.start();
        }
    }

    /**
     * When the logic config disables the risk device, the listener gets null at once on the
     * calling thread; otherwise the token is delivered later on the UI thread.
     */
    public final void obtainDeviceToken(final DeviceTokenListener listener) {
        if (AppManager.getInstance().getLogicConfig().isTscDevice() == false) {
            listener.onDeviceToken(null);
        } else {
            this.initTsc(new DeviceTokenListener() {

                @Override
                public void onDeviceToken(final String deviceToken) {
                    LoginActivity.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onDeviceToken(deviceToken);
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the login form reference so it is not kept after the activity is gone.
        this.removeLoginView();
    }

    /**
     * Detaches the login view, if any, and clears the container.
     */
    public final void removeLoginView() {
        if (this.loginView != null) {
            ViewUtils.removeParent(this.loginView);
            this.loginView = null;
        }
        // Runs even when there is no login form, which also clears other views such as the
        // agreement view.
        this.binding.container.removeAllViews();
    }
}
