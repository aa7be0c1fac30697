/*
 * Shows the signed-in user's profile from UserSession, refreshes it from the server and lists the
 * payment platforms that come back, each as a row that can be bound. Binding runs as a chain: a
 * row tap goes to showBindConfirm, then bindPlatform starts the wx or zfb authorize with this
 * activity as the AuthCallback, onSuccess trades the auth code through loginByAuth, and
 * handleBindResult either reloads or opens UserFindDialog, whose result goes to resolveConflict.
 * pendingPlatform carries the platform type from the authorize call to the server result, and
 * userInfoLoaded decides whether progress callbacks cover the page with the loading view. Copying
 * the user ID, logging out and the delete-account dialog are reached through the shared onClick.
 */
package com.fenmerio.sun.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.callback.AuthCallback;
import app.auth.AlipayAuthManager;
import app.auth.WechatAuthManager;
import app.ui.binding.CornerListBinding;
import app.ui.binding.LinearIconBinding;
import app.dialog.DeleteAccountDialog;
import app.dialog.MessageDialog;
import app.dialog.UserFindDialog;
import app.network.ApiCallback;
import app.net.request.ApiRequests;
import app.vault.UserSession;
import app.util.DeviceInfo;
import app.util.ImageUtils;
import app.util.SizeFormatter;
import app.util.ToastUtil;

import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.bean.Empty;
import com.fenmerio.sun.bean.Login;
import com.fenmerio.sun.bean.Member;
import com.fenmerio.sun.bean.PayPlatform;
import com.fenmerio.sun.ui.widget.LoadingView;
import com.fenmerio.sun.ui.widget.TitleBar;

import java.util.List;

/**
 * 用户详情
 */
public class UserDetailActivity extends BaseActivity<CornerListBinding> implements View.OnClickListener, AuthCallback, LoadingView.OnRefreshListener {

    /**
     * Becomes true on the first successful refresh and is never reset, so progress from later
     * refreshes keeps the content visible instead of covering it with the loading text.
     */
    private boolean userInfoLoaded = false;
    /**
     * Platform type set in bindPlatform before authorizing. It is read and cleared in
     * handleBindResult and cleared in onLoginError. When it is null, platformLabel falls back to
     * "微信".
     */
    private String pendingPlatform;

    /**
     * Adds no extras, because every value the page shows comes from UserSession or the server.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, UserDetailActivity.class));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        binding.titleBar.setTitleWithListener(getString(R.string.B), new TitleBar.OnTitleBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        // All three views share onClick, which picks its branch by view id.
        binding.footerLayout.setOnClickListener(this);
        binding.rightPanel.setOnClickListener(this);
        binding.leftPanel.setOnClickListener(this);
        binding.loadingView.setRefreshListener(this);
        // Draws the cached session data at once, so the header is filled before the delayed
        // refresh answers.
        updateProfile();
        // 延迟一点点执行，避免立即加载阻塞页面出现和启动
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadUserInfo();
            }
        }, 100);
    }

    @Override
    public CornerListBinding createBinding() {
        return CornerListBinding.inflate(LayoutInflater.from(getContext()));
    }

    /**
     * Either auth manager reports a failure here. This hides the loading that bindPlatform showed
     * and clears pendingPlatform so a later result is not labelled with this platform.
     */
    @Override
    public void onLoginError(String platform, int code, String message) {
        dismissLoading();
        pendingPlatform = null;
        ToastUtil.showToastSafely(message);
    }

    /**
     * The auth code and platform go to loginByAuth, and the new loading text replaces the one
     * bindPlatform showed while authorizing.
     */
    @Override
    public void onSuccess(String platform, String authCode) {
        showLoading(getString(R.string.t));
        ApiRequests.loginByAuth(authCode, platform, new ApiCallback<Login>() {
            @Override
            public void onSuccess(Login data) {
                handleBindResult(data);
            }

            @Override
            public void onError(int stage, int code, String e) {
                dismissLoading();
                // A failed exchange ends in a modal dialog that shows the server's message rather
                // than in a toast.
                MessageDialog.create(UserDetailActivity.this)
                        .setDialogTitle(getString(R.string.q))
                        .setCenteredMessage(e)
                        .setRightButton(getString(R.string.Q), null)
                        .show();
            }

            @Override
            public void onProgress(int percent) {
            }

        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Every branch returns after handling its id; an id that matches none of them does
        // nothing.
        if (R.id.Lb == id) {
            //复制用户ID
            DeviceInfo.copyToClipboard(getContext(), String.valueOf(UserSession.getInstance().getUserId()));
            ToastUtil.showToast(getString(R.string.u));
            return;
        }

        if (R.id.W8 == id) {
            //退出
            showLogoutDialog();
            return;
        }

        if (R.id.S8 == id) {
            //注销
            showDeleteAccountDialog();
            return;
        }

    }

    /**
     * The loading view calls this after loadUserInfo's onError has shown a message in it, which
     * retries the refresh.
     */
    @Override
    public void onRefresh() {
        loadUserInfo();
    }

    // region 方法

    private void showBindConfirm(PayPlatform platform) {
        // The checks run in order: a null item, then an empty appId, then an unsupported type.
        // Only "wx" and "zfb" reach the dialog, so a "qq" row, which has its own icon and label,
        // still ends at the not-supported toast.
        if (platform == null) return;
        final String type = platform.getPlatform();

        if (TextUtils.isEmpty(platform.getAppId())) {
            ToastUtil.showToastSafely("该平台暂未配置，请联系客服");
            return;
        }

        // 判断当前平台是否支持
        if (!"wx".equals(type) && !"zfb".equals(type)) {
            ToastUtil.showToastSafely("该平台暂不支持绑定，敬请期待");
            return;
        }

        MessageDialog.create(this)
                .setDialogTitle(getString(R.string.p, platformLabel(type)))
                .setCenteredMessage(getString(R.string.o, platformLabel(type)))
                .setOutsideDismissible(true)
                .setLeftButton(getString(R.string.m), null)
                .setRightButton(getString(R.string.n), new MessageDialog.PositiveListener() {
                    @Override
                    public void onRightClick(MessageDialog dialog) {
                        // The dialog closes before authorizing starts, so the loading shown by
                        // bindPlatform is not hidden behind it.
                        dialog.dismiss();
                        bindPlatform(platform);
                    }
                }).show();
    }

    private void showDeleteAccountDialog() {
        new DeleteAccountDialog(this).setListener(new DeleteAccountDialog.DeleteListener() {
            @Override
            public void onConfirm() {
            }
        }).show();

    }

    /**
     * pendingPlatform is stored before authorizing because the result comes back later through
     * onSuccess or onLoginError. showBindConfirm lets only these two types through.
     */
    private void bindPlatform(PayPlatform platform) {
        final String platformType = platform.getPlatform();
        pendingPlatform = platformType;

        if ("wx".equals(platformType)) {
            showLoading(getString(R.string.l));
            WechatAuthManager.getInstance().authorize(platform.getAppId(), this);
        } else if ("zfb".equals(platformType)) {
            showLoading(getString(R.string.l));
            // The zfb manager also takes the activity as its first argument. In both branches this
            // activity receives the callback.
            AlipayAuthManager.getInstance().authorize(this, platform.getAppId(), this);
        }
    }

    private void handleBindResult(Login login) {
        // The label is worked out before the field is cleared, because the conflict dialog still
        // needs it.
        String platformLabel = platformLabel(pendingPlatform);
        pendingPlatform = null;
        // 判断是否存在eventId
        if (!TextUtils.isEmpty(login.getEventId())) {
            dismissLoading();

            new UserFindDialog(UserDetailActivity.this, login.getEventId(), platformLabel)
                    .setCallback(new UserFindDialog.ResultListener() {
                        @Override
                        public void onResult(String avatar, int code) {
                            // The dialog's string and code go on to resolveConflict, which reports
                            // them to the server.
                            resolveConflict(avatar, code);
                        }
                    }).show();
        } else {
            dismissLoading();
            ToastUtil.showToast(getString(R.string.s));
            loadUserInfo();
        }
    }

    /**
     * Reports the choice to the server. On success, resultType 1 ends in a restart of the app, and
     * any other value keeps the current account and redraws it.
     */
    private void resolveConflict(String eventId, final int resultType) {
        showLoading(getString(R.string.t));
        ApiRequests.reportEvent(eventId, resultType, new ApiCallback<Login>() {
            @Override
            public void onSuccess(Login data) {
                dismissLoading();

                // 1：自动切换新账号
                if (resultType == 1) {
                    MessageDialog.create(UserDetailActivity.this)
                            .setDialogTitle(getString(R.string.I))
                            .setCenteredMessage(getString(R.string.J, data != null ? data.getNickName() : ""))
                            .setOutsideDismissible(false)
                            .setDismissible(false)
                            .setMessageText(null)
                            .setRightButton(getString(R.string.Q), new MessageDialog.PositiveListener() {
                                @Override
                                public void onRightClick(MessageDialog dialog) {
                                    // 自动切换新账号
                                    dialog.dismiss();
                                    SizeFormatter.restartApp(getContext());
                                }
                            }).show();
                } else {
                    ToastUtil.showToast(getString(R.string.H));
                    // 刷新当前账号
                    updateProfile();
                    loadUserInfo();
                }
            }

            @Override
            public void onError(int stage, int code, String e) {
                dismissLoading();
                ToastUtil.showToastSafely(e);
            }

            @Override
            public void onProgress(int percent) {
            }

        });
    }

    private void showLogoutDialog() {
        // The dialog cannot be dismissed from outside or by back, so only its two buttons close
        // it, and only the right one logs out.
        MessageDialog.create(this)
                .setDialogTitle(getString(R.string.N))
                .setCenteredMessage(getString(R.string.P))
                .setOutsideDismissible(false)
                .setDismissible(false)
                .setLeftButton(getString(R.string.s3), null)
                .setRightButton(getString(R.string.Q), new MessageDialog.PositiveListener() {
                    @Override
                    public void onRightClick(MessageDialog dialog) {
                        dialog.dismiss();
                        logout();
                    }
                }).show();
    }

    /**
     * The session is cleared only after the server confirms. On error the user stays signed in and
     * sees the message.
     */
    private void logout() {
        showLoading(getString(R.string.N));
        // 执行退出登录操作
        ApiRequests.logoutUser(new ApiCallback<Empty>() {
            @Override
            public void onSuccess(Empty data) {
                dismissLoading();
                //清除缓存
                UserSession.getInstance().clearSession();
                // 退出成功，跳转到启动页
                ToastUtil.showToast(getString(R.string.O));
                Intent intent = new Intent(UserDetailActivity.this, SplashActivity.class);
                // NEW_TASK together with CLEAR_TASK removes this activity and everything under it,
                // so Back cannot return to a signed-in screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

            @Override
            public void onError(int stage, int code, String e) {
                dismissLoading();
                ToastUtil.showToastSafely(e);
            }

            @Override
            public void onProgress(int percent) {
            }

        });
    }

    /**
     * No showLoading is called here; onProgress drives the loading view instead. It is called from
     * the delayed start, from onRefresh, after a bind and after a conflict is kept.
     */
    private void loadUserInfo() {
        ApiRequests.refreshSession(new ApiCallback<Login>() {
            @Override
            public void onSuccess(Login data) {
                userInfoLoaded = true;
                dismissLoading();
                binding.loadingView.hideAll();
                binding.loadingView.setVisibility(View.GONE);
                binding.scrollView.setVisibility(View.VISIBLE);

                // The header comes from UserSession, while the rows come from the response. With
                // null data the list takes the empty branch.
                updateProfile();
                updateMerchants(data != null ? data.getMerchants() : null);
            }

            @Override
            public void onError(int stage, int code, String e) {
                dismissLoading();

                // INVISIBLE hides the content but keeps its layout, and this happens even after an
                // earlier successful load. The message shown in the loading view leads back here
                // through onRefresh.
                binding.loadingView.setVisibility(View.VISIBLE);
                binding.scrollView.setVisibility(View.INVISIBLE);
                binding.loadingView.showInfo(e);
            }

            @Override
            public void onProgress(int percent) {
                // Only the first load shows the loading text. Later refreshes leave the content
                // showing.
                if (!userInfoLoaded) {
                    binding.loadingView.setVisibility(View.VISIBLE);
                    binding.scrollView.setVisibility(View.INVISIBLE);
                    binding.loadingView.showLoadingText(getString(R.string.L));
                } else {
                    binding.loadingView.setVisibility(View.GONE);
                    binding.scrollView.setVisibility(View.VISIBLE);
                }
            }

        });
    }

    private void updateMerchants(List<PayPlatform> merchants) {
        // The list is rebuilt from scratch on each call, so repeated refreshes never add duplicate
        // rows.
        binding.filterLayout.removeAllViews();

        // With null or no merchants, titleText is shown and no rows are added.
        if (merchants == null || merchants.size() == 0) {
            binding.titleText.setVisibility(View.VISIBLE);
            return;
        } else {
            binding.titleText.setVisibility(View.GONE);
        }

        for (int i = 0; i < merchants.size(); i++) {
            final PayPlatform item = merchants.get(i);
            // Only the last row hides its divider. With 3 items, rows 0 and 1 show one and row 2
            // does not.
            final boolean last = i == merchants.size() - 1;
            // A row counts as authorized when its nickname is non-empty. It then shows that
            // nickname in color D, otherwise string r in color z.
            final boolean authorized = !TextUtils.isEmpty(item.getNickName());
            LinearIconBinding lineView = LinearIconBinding.inflate(getLayoutInflater());
            lineView.icon.setImageResource(platformIcon(item.getPlatform()));
            lineView.title.setText(item.getTitle());
            lineView.subtitle.setText(authorized ? item.getNickName() : getString(R.string.r));
            lineView.subtitle.setTextColor(getColor(authorized ? R.color.D : R.color.z));
            lineView.badge.setVisibility(View.VISIBLE);
            lineView.divider.setVisibility(last ? View.GONE : View.VISIBLE);
            // Each row, authorized or not, opens the bind confirmation.
            lineView.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showBindConfirm(item);
                }
            });
            binding.filterLayout.addView(lineView.getRoot(), new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        }

    }

    private int platformIcon(String type) {
        if ("zfb".equals(type)) return R.mipmap.U;
        if ("qq".equals(type)) return R.mipmap.S;
        // Any other type, including null or "wx", gets icon T.
        return R.mipmap.T;
    }

    private String platformLabel(String type) {
        if ("zfb".equals(type)) return "支付宝";
        if ("qq".equals(type)) return "QQ";
        // Any type other than "zfb" or "qq", including a null pendingPlatform, is labelled "微信".
        return "微信";
    }

    /**
     * Reads only UserSession and makes no network call, so it can run both before and after a
     * refresh.
     */
    private void updateProfile() {
        // 显示头部资料
        String nick = UserSession.getInstance().getNickName();
        binding.infoText.setText(TextUtils.isEmpty(nick) ? DeviceInfo.getAppName() : nick);
        // With label R and user id 12345 this gives "label：12345", using the full-width colon.
        binding.nameText.setText(String.format("%s：%s", getString(R.string.R), UserSession.getInstance().getUserId()));

        String avatarUrl = UserSession.getInstance().getAvatar();
        if (TextUtils.isEmpty(avatarUrl)) {
            binding.avatarImage.setImageResource(R.mipmap.V);
        } else {
            ImageUtils.loadImage(getContext(), avatarUrl, binding.avatarImage);
        }

        //显示会员到期时间
        Member member = UserSession.getInstance().getMember();
        // There are three cases. An active member who is not VIP gets cover y and the formatted
        // expire value. A VIP gets cover k and the member's expireTime, or "已开通" when that is
        // empty. Anyone else gets cover z and the raw expireTime. The member object is read only
        // in the last two cases.
        if (!UserSession.getInstance().isVip() && UserSession.getInstance().isMemberActive()) {
            binding.coverImage.setImageResource(R.mipmap.y);
            binding.coverTitle.setText(getString(R.string.P2, SizeFormatter.formatExpire(UserSession.getInstance().getExpire())));
        } else if (UserSession.getInstance().isVip()) {
            binding.coverImage.setImageResource(R.mipmap.k);
            binding.coverTitle.setText(TextUtils.isEmpty(member.getExpireTime()) ? "已开通" : member.getExpireTime());
        } else {
            binding.coverImage.setImageResource(R.mipmap.z);
            binding.coverTitle.setText(member.getExpireTime());
        }

    }
    // endregion
}
