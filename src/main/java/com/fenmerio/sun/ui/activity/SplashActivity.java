/*
 * Drives app startup from first launch to the next screen. Before anything else it checks that the
 * policy has been accepted, and then it takes a strict chain of steps: an optional phone-state
 * permission prompt, an OAID fetch, a host check on a background thread, the app config request,
 * and finally either a session refresh, the login panel or a direct account bind. Each network or
 * check failure shows a retry dialog that cannot be dismissed and that re-runs only the step that
 * failed. Login results come back through the ApiCallback and AuthCallback methods. A splash ad is
 * then shown, and routing to the next activity happens only once.
 */
package com.fenmerio.sun.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.fenmerio.sun.App;
import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.bean.AppConfig;
import com.fenmerio.sun.bean.Login;
import com.fenmerio.sun.bean.PayPlatform;

import app.reward.AdCallback;
import app.reward.AdResult;

import app.ad.AdManager;

import app.callback.AuthCallback;

import app.auth.AlipayAuthManager;
import app.auth.WechatAuthManager;

import app.dialog.ButtonDialog;
import app.dialog.MessageDialog;
import app.dialog.PermissionDialog;
import app.dialog.PolicyDialog;

import app.span.ClickableSpanHelper;

import app.util.BiometricHelper;
import app.util.DeviceInfo;
import app.util.KeyValueStore;
import app.util.OaidFetcher;
import app.util.SizeFormatter;
import app.util.StringsLoader;
import app.util.ToastUtil;

import app.vault.AccessManager;
import app.vault.OnResultListener;
import app.vault.PolicyUrls;
import app.vault.RecoveryManager;
import app.vault.UserSession;

import permission.PermissionCallback;
import permission.PermissionUtils;

import app.ui.binding.ConstraintSplashBinding;

import app.net.request.ApiRequests;

import app.network.ApiCallback;
import app.network.HostChecker;

import java.util.Iterator;
import java.util.List;

public class SplashActivity extends BaseActivity<ConstraintSplashBinding> implements ApiCallback<Login>, AuthCallback {

    /**
     * Code of the selected login option. Null or empty means the default method. It is set only by
     * selectPayPlatform and is read when the login button is pressed.
     */
    private String payType;
    /**
     * Merchants list taken from the app config and read as PayPlatform elements. It stays null
     * when the config response had no data. It decides which login options are shown and whether
     * the login panel appears at all.
     */
    private List platforms;
    /**
     * Guards routeToNextPage so that only one next activity is started, even if the ad callback
     * fires more than once.
     */
    private boolean routed = false;


    /**
     * Both outcomes continue to initDeviceInfo, so startup goes on whether the permission is
     * granted or denied.
     */
    private void requestPhonePermission() {
        PermissionUtils.with(this)
                .permission(Manifest.permission.READ_PHONE_STATE)
                .request(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> granted, boolean allGranted) {
                        initDeviceInfo();
                    }

                    @Override
                    public void onDenied(List<String> denied, boolean anyPermanentlyDenied) {
                        initDeviceInfo();
                    }
                });
    }


    /**
     * Marks exactly one option as selected by comparing the code with "wx", "zfb" and "qq". Null
     * or empty selects the default option. Any other non-empty code that is not "zfb" or "qq" gets
     * the 微信 label.
     */
    private void selectPayPlatform(String payType) {
        this.payType = payType;
        boolean isMobile = TextUtils.isEmpty(payType);
        binding.defaultLoginOption.setSelected(isMobile);
        binding.wechatLoginOption.setSelected("wx".equals(payType));
        binding.alipayLoginOption.setSelected("zfb".equals(payType));
        binding.qqLoginOption.setSelected("qq".equals(payType));

        if (isMobile) {
            binding.loginMethodText.setText(getString(R.string.login_default_method));
        } else if ("zfb".equals(payType)) {
            binding.loginMethodText.setText("支付宝");
        } else if ("qq".equals(payType)) {
            binding.loginMethodText.setText("QQ");
        } else {
            binding.loginMethodText.setText("微信");
        }
    }

    private void initLoginView() {
        // The logo moves up by 72 dp, converted to pixels, to make room for the panel.
        // onSuccess(Login) sets it back to 0.
        if (binding.logoLayout.getVisibility() == View.VISIBLE) {
            binding.logoLayout.setTranslationY(-DeviceInfo.dpToPx(72f));

        }

        binding.loginPanel.setVisibility(View.VISIBLE);
        binding.statusText.setText("");

        // Each third-party option is hidden unless the config lists its platform code. The default
        // option is always left visible.
        binding.wechatLoginOption.setVisibility(hasPlatform("wx") ? View.VISIBLE : View.GONE);
        binding.alipayLoginOption.setVisibility(hasPlatform("zfb") ? View.VISIBLE : View.GONE);
        binding.qqLoginOption.setVisibility(hasPlatform("qq") ? View.VISIBLE : View.GONE);

        binding.defaultLoginOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPayPlatform(null);
            }
        });
        binding.wechatLoginOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPayPlatform("wx");
            }
        });
        binding.alipayLoginOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPayPlatform("zfb");
            }
        });
        // This click never calls selectPayPlatform, so the QQ option only shows a toast and
        // payType keeps its value.
        binding.qqLoginOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToastSafely("QQ 登录暂未开放，敬请期待");
            }
        });

        // The agreement tick is stored under "login_policy" so it survives a relaunch.
        // startPayLogin refuses to proceed while it is unticked.
        binding.policyCheck.setSelected(KeyValueStore.getBoolean("login_policy", false));
        binding.policyCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.policyCheck.setSelected(!binding.policyCheck.isSelected());
                KeyValueStore.putBoolean("login_policy", binding.policyCheck.isSelected());
            }
        });

        String str = getString(R.string.login_policy_text);
        SpannableString spannableString = new SpannableString(str);
        String temp = spannableString.toString();
        int[] colorBegins = new int[2];
        // indexOf finds where each bracketed title starts in the text. For example, if the first
        // title starts at 3, its span covers 3 up to 9, with the end excluded.
        colorBegins[0] = temp.indexOf("《用户协议》");
        colorBegins[1] = temp.indexOf("《隐私政策》");
        // each bracketed title is six characters long
        int[] colorEnds = new int[2];
        colorEnds[0] = colorBegins[0] + 6;
        colorEnds[1] = colorBegins[1] + 6;
        int color = getColor(R.color.policy_link);
        int[] colors = {color, color};
        ClickableSpanHelper helper = new ClickableSpanHelper();
        helper.applySpans(spannableString, colorBegins, colorEnds, colors, new OnResultListener<Integer>() {
            @Override
            public void onResult(Integer data) {
                // The helper reports the index of the tapped span. Index 0 opens the terms page
                // and any other index opens the privacy page.
                if (data == 0) {
                    WebBrowserActivity.openUrl(getContext(), PolicyUrls.termsUrl);
                    return;
                }

                WebBrowserActivity.openUrl(getContext(), PolicyUrls.privacyUrl);
            }
        });
        binding.policyText.setText(spannableString);
        // Colour 0 is fully transparent, so tapping a link leaves no highlight. LinkMovementMethod
        // is what delivers taps to the clickable spans.
        binding.policyText.setHighlightColor(0);
        binding.policyText.setMovementMethod(LinkMovementMethod.getInstance());

        binding.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPayLogin();
            }
        });
        binding.helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ButtonDialog(getContext()).show();
            }
        });
        // Every time the panel is built, the selection is reset to the default method.
        selectPayPlatform(null);
    }

    private void showPolicyDialog() {
        PolicyDialog dialog = new PolicyDialog(this);
        // After the dialog closes, the same "policy" flag that initView reads decides what
        // happens. If it is unset, the activity finishes and the app exits. If it is set, startup
        // continues.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

                if (!KeyValueStore.getBoolean("policy", false)) {
                    finish();
                    SizeFormatter.exitApp();
                    return;

                }
                startLoading();
            }
        });
        dialog.show();
    }

    private void enterAfterLogin() {
        // The ad manager is prepared before the splash ad loads. Routing runs in onFinished
        // whatever the ad result is.
        AdManager.prepare();
        binding.adSplash.loadSplash(new AdCallback() {
            @Override
            public void onFinished(AdResult adResult) {
                routeToNextPage();
            }
        });
    }

    private void initDeviceInfo() {
        OaidFetcher fetcher = new OaidFetcher();
        // The finish callback posts checkHost to the UI thread, where the rest of the chain
        // updates views and shows dialogs.
        fetcher.fetchOaid(getApplicationContext(), new OaidFetcher.OaidCallback() {
            @Override
            public void onFinished() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        checkHost();
                    }
                });
            }
        });
    }

    @Override
    public ConstraintSplashBinding createBinding() {
        return ConstraintSplashBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void initView(Bundle bundle) {
        String baseUrl = getIntent().getStringExtra("message");
        ToastUtil.showToastSafely(baseUrl);
        // Access type 2 leaves the logo layout in its default state. Every other type makes it
        // visible.
        int type = AccessManager.getInstance().getAccessType();

        if (type != 2) {
            binding.logoLayout.setVisibility(View.VISIBLE);
        }

        // The launch is recorded before the policy check, so it counts even when the policy dialog
        // is shown.
        RecoveryManager.recordLaunch();
        boolean key = KeyValueStore.getBoolean("policy", false);
        if (!key) {
            showPolicyDialog();
            return;
        }
        startLoading();
    }

    @Override
    public void onLoginError(String platform, int code, String message) {
        dismissLoading();
        ToastUtil.showToastSafely(message);
    }

    @Override
    public void onError(int type, int code, String error) {
        StringBuilder builder = new StringBuilder();
        builder.append("onFailure-->code：");
        builder.append(code);
        builder.append("，error：");
        builder.append(error);
        dismissLoading();
        if (isFinishing()) {
            return;
        }
        UserSession.getInstance().clearSession();

        MessageDialog.create(getContext()).setDialogTitle("登录失败").setCenteredMessage(error).setOutsideDismissible(false).setDismissible(false).setMessageText(null).setRightButton("重试", new MessageDialog.PositiveListener() {
            @Override
            public void onRightClick(MessageDialog dialog) {
                dialog.dismiss();
                loadConfigAndShow();
            }
        }).show();
    }

    @Override
    public void onProgress(int progress) {
        // While the login panel is visible, the status text is left as it is; initLoginView blanks
        // it when it builds the panel.
        if (binding.loginPanel.getVisibility() == View.VISIBLE) {
            return;
        }

        // The splash strings form one comma-separated list. These methods read index 0 for the
        // start text, 1 for dialog titles, 2 for the host failure message, 3 for the host progress
        // prefix, 4 for login progress and 5 for config progress.
        String[] strArray = StringsLoader.loadStrings().splash.split(",");
        binding.statusText.setText(strArray[4]);
    }

    private void loadAppConfig() {
        // On success only the merchants list is kept, and the method moves on to
        // loadConfigAndShow. On failure, retry calls loadAppConfig again.
        ApiRequests.fetchAppConfig(new ApiCallback<AppConfig>() {
            @Override
            public void onSuccess(AppConfig data) {
                List merchants = null;
                if (data != null) {
                     merchants = data.getMerchants();
                }
                platforms = merchants;
                loadConfigAndShow();
            }

            @Override
            public void onError(int code, int type, String error) {
                if (isFinishing()) {
                    return;
                }
                MessageDialog.create(getContext())
                        .setDialogTitle(StringsLoader.loadStrings().splash.split(",")[1])
                        .setCenteredMessage(error)
                        .setOutsideDismissible(false).setDismissible(false).setMessageText(null)
                        .setRightButton("重试", new MessageDialog.PositiveListener() {
                            @Override
                            public void onRightClick(MessageDialog dialog) {
                                dialog.dismiss();
                                loadAppConfig();
                            }
                        }).show();
            }

            @Override
            public void onProgress(int progress) {
                binding.statusText.setText(StringsLoader.loadStrings().splash.split(",")[5]);
            }
        });
    }

    private void checkPhonePermission() {
        // On Android 10 and later the prompt is skipped entirely. Below that, the
        // "phone_state_handled" flag is set on grant, confirm or cancel, so the explanation dialog
        // appears at most once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            initDeviceInfo();
            return;
        }

        boolean required = KeyValueStore.getBoolean("phone_state_handled", false);
        if (required) {
            initDeviceInfo();
            return;
        }

        boolean hasPhone = PermissionUtils.hasPermission(this, Manifest.permission.READ_PHONE_STATE);
        if (hasPhone) {
            KeyValueStore.putBoolean("phone_state_handled", true);
            initDeviceInfo();
            return;
        }

        PermissionDialog.create(this)
                .setType(PermissionDialog.PermissionType.PHONE)
                .setMessage(this.getString(R.string.phone_permission_message))
                .setConfirmAction(getString(R.string.phone_permission_positive), new PermissionDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(PermissionDialog dialog) {
                        dialog.dismiss();
                        // Confirming leads to the system permission request; the cancel button
                        // below continues without one.
                        KeyValueStore.putBoolean("phone_state_handled", true);
                        requestPhonePermission();
                    }
                })
                .setCancelAction(getString(R.string.phone_permission_negative), new PermissionDialog.CancelListener() {
                    @Override
                    public void onCancel(PermissionDialog dialog) {
                        dialog.dismiss();
                        KeyValueStore.putBoolean("phone_state_handled", true);
                        initDeviceInfo();
                    }
                })
                .show();
    }

    /**
     * Linear search for the first element whose platform equals the code. It returns null when the
     * list is null or nothing matches.
     */
    private PayPlatform findPlatform(String code) {
        if (platforms == null) {
            return null;
        }
        Iterator<PayPlatform> it = platforms.iterator();
        while (it.hasNext()) {
            PayPlatform payPlatActor = it.next();
            if (code.equals(payPlatActor.getPlatform())) {
                return payPlatActor;
            }
        }
        return null;
    }

    /**
     * Same search as findPlatform, but it returns only whether a match exists.
     */
    private boolean hasPlatform(String platform) {
        if (platforms == null) {
            return false;
        }
        Iterator<PayPlatform> it = platforms.iterator();
        while (it.hasNext()) {
            PayPlatform payPlatform = it.next();
            if (platform.equals(payPlatform.getPlatform())) {
                return true;
            }
        }
        return false;
    }


    private void checkHost() {
        // HostChecker runs on its own new thread, so every callback hops back to the UI thread
        // before it touches views. A false result shows a retry dialog that starts a fresh check;
        // true moves on to loadAppConfig.
        HostChecker.Callback callback = new HostChecker.Callback() {
            @Override
            public void onResult(boolean result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!result) {
                            MessageDialog.create(getContext()).setDialogTitle(StringsLoader.loadStrings().splash.split(",")[1]).setCenteredMessage(StringsLoader.loadStrings().splash.split(",")[2]).setOutsideDismissible(false).setDismissible(false).setMessageText(null).setRightButton("重试", new MessageDialog.PositiveListener() {
                                @Override
                                public void onRightClick(MessageDialog dialog) {
                                    dialog.dismiss();
                                    checkHost();
                                }
                            }).show();
                            return;
                        }

                        loadAppConfig();
                    }
                });
            }

            @Override
            public void onProgress(int current, int count) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The progress line reads as the fourth splash entry followed by "current/count",
                        // for example "...3/10".
                        binding.statusText.setText(StringsLoader.loadStrings().splash.split(",")[3] + current + "/" + count);
                    }
                });
            }
        };
        new Thread(new HostChecker().setCallback(callback)).start();
    }


    private void startLoading() {
        // Both callers reach this only after the "policy" flag is set, so app initialisation that
        // depends on the policy never runs before acceptance.
        App.getInstance().initAfterPolicy();

        binding.statusText.setText(StringsLoader.loadStrings().splash.split(",")[0]);
        checkPhonePermission();
    }

    private void routeToNextPage() {
        // Checks run in a fixed order, and each one needs both its access type and its stored
        // credential. For example, type 2 with an empty "calc_pin" falls through to MainActivity.
        // Every branch finishes the splash screen.
        if (routed) {
            return;
        }
        routed = true;

        int type = AccessManager.getInstance().getAccessType();

        if (type == 2 && !KeyValueStore.getString("calc_pin", "").isEmpty()) {
            startActivity(new Intent(this, CalculatorActivity.class));
            finish();
            return;
        }

        if (type == 3 && BiometricHelper.canAuthenticate2(this)) {
            startActivity(new Intent(this, FingerprintVerifyActivity.class));
            finish();
            return;
        }

        if (type == 1 && KeyValueStore.containsKey("gesture_password")) {
            startActivity(new Intent(this, PasswordVerifyActivity.class));
            finish();
            return;
        }

        startActivity(new Intent(this, MainActivity.class));
        finish();


    }

    private void loadConfigAndShow() {
        // A logged-in session is refreshed with this activity as callback. Without one, a
        // non-empty platform list shows the login panel; a null or empty list binds an account
        // directly with no platform or code.
        UserSession session = UserSession.getInstance();

        if (session.isLoggedIn()) {
            ApiRequests.refreshLogin(this);
            return;
        } else {

            if (platforms != null && platforms.size() > 0) {
                initLoginView();
            } else {
                ApiRequests.bindAccount(null, null, this);
            }
        }
    }

    private void startPayLogin() {
        // Login needs the agreement ticked. Otherwise a toast is shown and the tick box shakes.
        if (!binding.policyCheck.isSelected()) {
            ToastUtil.showToastSafely(getString(R.string.login_policy_unchecked));
            binding.policyCheck.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake));
            return;
        }

        // The default method skips third-party authorisation and binds with a null platform and
        // code.
        if (TextUtils.isEmpty(payType)) {
            showLoading(getString(R.string.login_loading));
            ApiRequests.bindAccount(null, null, this);
            return;
        }

        PayPlatform plat = findPlatform(payType);
        // The selected platform must be in the config and have an app id before authorisation
        // starts.
        if (plat == null || TextUtils.isEmpty(plat.getAppId())) {
            ToastUtil.showToastSafely("该平台暂未支持，请选择其它方式登录");
            return;
        }

        showLoading(getString(R.string.login_authorizing));
        if ("wx".equals(payType)) {
            WechatAuthManager.getInstance().authorize(plat.getAppId(), this);
        } else if ("zfb".equals(payType)) {
            AlipayAuthManager.getInstance().authorize(this, plat.getAppId(), this);
        } else {
            dismissLoading();
            ToastUtil.showToastSafely("QQ 登录暂未开放，敬请期待");
        }
    }

    @Override
    public void onSuccess(Login login) {
        dismissLoading();
        binding.loginPanel.setVisibility(View.GONE);
        binding.logoLayout.setTranslationY(0f);
        enterAfterLogin();
    }


    @Override
    public void onSuccess(String code, String platformType) {
        showLoading(getString(R.string.login_loading));
        ApiRequests.bindAccount(platformType, code, this);
    }


}
