/*
 * Manages the calculator PIN. It shows whether a PIN is stored under "calc_pin" and whether the
 * user is vip, and it lets the user set a new PIN through CalculatorActivity in setup mode or
 * clear the stored one. Both actions go through FeatureGate.openLifetimeOrPurchase with code 9,
 * which receives the action as a callback. refreshUi derives every label, colour and visibility
 * from those two values, and it runs on init, on resume and when the "super" message arrives.
 */
package com.fenmerio.sun.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.ui.widget.TitleBar;

import app.dialog.MessageDialog;
import app.ui.binding.MaskManageBinding;
import app.util.DeviceInfo;
import app.util.KeyValueStore;
import app.util.ToastUtil;
import app.vault.AccessManager;
import app.vault.FeatureGate;
import app.vault.RecoveryManager;
import app.vault.UserSession;

public class MaskManageActivity extends BaseActivity<MaskManageBinding> implements View.OnClickListener {

    @Override
    public MaskManageBinding createBinding() {
        return MaskManageBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        binding.titleBar.setTitleWithListener(getString(R.string.O2), new TitleBar.OnTitleBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        // All three buttons share onClick, which dispatches on the view id.
        binding.toggleButton.setOnClickListener(this);
        binding.clearPinButton.setOnClickListener(this);
        binding.cancelButton.setOnClickListener(this);
        DeviceInfo.setRoundCorners(binding.toggleButton, 25F);
        DeviceInfo.setRoundCorners(binding.clearPinButton, 25F);
        refreshUi();
    }

    @Override
    public void onMessageReceived(String message) {
        super.onMessageReceived(message);
        if (TextUtils.equals(message, "super")) {
            refreshUi();
        }
    }

    /**
     * 刷新页面状态，根据VIP和密码状态更新UI。
     */
    private void refreshUi() {
        boolean vip = UserSession.getInstance().isVip();
        // A missing key reads as "", so having no PIN and having an empty PIN are treated the
        // same.
        boolean empty = KeyValueStore.getString("calc_pin", "").isEmpty();
        binding.upgradeBanner.setVisibility(vip ? View.GONE : View.VISIBLE);
        binding.pinActionText.setText(getString(!empty ? R.string.w4 : R.string.v4));
        // A stored PIN shows status H2 and the clear button whatever the vip state; with no PIN,
        // status is G2 for vip and l2 otherwise, and the clear button is hidden.
        if (!empty) {
            binding.pinStatusText.setText(R.string.H2);
            binding.clearPinButton.setVisibility(View.VISIBLE);
        } else {
            binding.pinStatusText.setText(vip ? R.string.G2 : R.string.l2);
            binding.clearPinButton.setVisibility(View.GONE);
        }
        // Only vip decides the toggle button's background, text colour and label.
        if (vip) {
            binding.toggleButton.setBackgroundResource(R.drawable.l);
            binding.toggleButton.setTextColor(ContextCompat.getColor(this, R.color.F));
        } else {
            binding.toggleButton.setBackgroundResource(R.drawable.g);
            binding.toggleButton.setTextColor(Color.parseColor("#5C3A00"));
        }
        binding.toggleButton.setText(getString(vip ? R.string.C2 : R.string.m2));
    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshUi reads the store again here, so a PIN set in CalculatorActivity shows once the
        // user comes back.
        refreshUi();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Any id other than these three does nothing.
        if (R.id.O1 == id) {
            // 设置新密码
            FeatureGate.openLifetimeOrPurchase(this, 9, () -> startCalculatorSetup());
        } else if (R.id.V0 == id) {
            // 清除密码
            FeatureGate.openLifetimeOrPurchase(this, 9, () -> showClearPinDialog());
        } else if (R.id.n1 == id) {
            finish();
        }
    }

    /**
     * 展示清除密码对话框。
     */
    public final void showClearPinDialog() {
        MessageDialog.create(getContext())
                .setDialogTitle(getString(R.string.E2))
                .setCenteredMessage(getString(R.string.D2))
                .setOutsideDismissible(false)
                .setDismissible(false)
                .setLeftButton(getString(R.string.N0), new MessageDialog.NegativeListener() {
                    @Override
                    public void onLeftClick(MessageDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setRightButton(getString(R.string.R0), new MessageDialog.PositiveListener() {
                    @Override
                    public void onRightClick(MessageDialog dialog) {
                        dialog.dismiss();
                        // After the PIN is removed, access type 2 is reset to 0 and any other
                        // access type is kept; the recovery check then runs before the UI is
                        // refreshed.
                        KeyValueStore.remove("calc_pin");
                        if (AccessManager.getInstance().getAccessType() == 2) {
                            AccessManager.getInstance().setAccessType(0);
                        }
                        RecoveryManager.getInstance().checkRecovery();
                        ToastUtil.showToast(getString(R.string.F2));
                        refreshUi(); // 清除后刷新UI状态
                    }
                })
                .show();
    }

    /**
     * 启动计算器进行密码设置，并带上 setup=true 参数。
     */
    public final void startCalculatorSetup() {
        Intent intent = new Intent(getContext(), CalculatorActivity.class);
        // The "setup" extra is always true here, which tells CalculatorActivity to set a PIN
        // rather than ask for one.
        intent.putExtra("setup", true);
        startActivity(intent);
    }
}
