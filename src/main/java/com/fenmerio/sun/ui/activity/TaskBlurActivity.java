/*
 * Lets the user turn one stored flag, "task_blur_enabled", on or off behind a feature gate, and
 * keeps the screen in step with it. refreshViews reads that flag and the VIP status. It runs at
 * setup, on every resume and when a "super" message arrives. A click on view a2 goes through
 * FeatureGate first, and only its callback opens the confirm dialog; that dialog's right button
 * writes the flag, calls applySecureFlag, shows a toast and redraws.
 */
package com.fenmerio.sun.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.dialog.MessageDialog;
import app.ui.binding.CardDetailBinding2;
import app.util.DeviceInfo;
import app.util.KeyValueStore;
import app.util.ToastUtil;
import app.vault.FeatureGate;
import app.vault.UserSession;

import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.ui.widget.TitleBar;

public class TaskBlurActivity extends BaseActivity<CardDetailBinding2> implements View.OnClickListener {

    @Override
    public void initView(Bundle bundle) {
        binding.titleBar.setTitleWithListener(getString(R.string.x4), new TitleBar.OnTitleBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        binding.subtitleText.setOnClickListener(this);
        binding.titleText.setOnClickListener(this);
        DeviceInfo.setRoundCorners(binding.subtitleText, 25f);
        refreshViews();
    }

    @Override
    public void onMessageReceived(String message) {
        super.onMessageReceived(message);
        // Only the exact "super" message causes a redraw; TextUtils.equals returns false for a
        // null message instead of throwing.
        if (TextUtils.equals(message, "super")) {
            refreshViews();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // initView runs once, so redrawing here makes the values from UserSession and
        // KeyValueStore current each time the screen comes back to the front.
        refreshViews();
    }

    /**
     * Both inputs are read fresh on each call, and the flag defaults to false when it was never
     * written. countText shows only for non-VIP users, durationText names the on or off state, and
     * labelText picks one of two strings by VIP status.
     */
    private void refreshViews() {
        boolean isVip = UserSession.getInstance().isVip();
        boolean enabled = KeyValueStore.getBoolean("task_blur_enabled", false);
        binding.countText.setVisibility(isVip ? View.GONE : View.VISIBLE);
        binding.durationText.setText(enabled ? getString(R.string.task_blur_state_on) : getString(R.string.task_blur_state_off));
        binding.labelText.setText(isVip ? R.string.u4 : R.string.l2);
        // The flag takes precedence in choosing one of three subtitleText styles. enabled=true
        // with isVip=false still gets this first style, enabled=false with isVip=true gets the
        // second, and both false gets the third, which uses a literal text colour.
        if (enabled) {
            binding.subtitleText.setText(getString(R.string.o4));
            binding.subtitleText.setBackgroundResource(R.drawable.m);
            binding.subtitleText.setTextColor(ContextCompat.getColor(this, R.color.F));
        } else if (isVip) {
            binding.subtitleText.setText(getString(R.string.r4));
            binding.subtitleText.setBackgroundResource(R.drawable.l);
            binding.subtitleText.setTextColor(ContextCompat.getColor(this, R.color.F));
        } else {
            binding.subtitleText.setText(getString(R.string.m2));
            binding.subtitleText.setBackgroundResource(R.drawable.g);
            binding.subtitleText.setTextColor(Color.parseColor("#5C3A00"));
        }
    }

    @Override
    public CardDetailBinding2 createBinding() {
        return CardDetailBinding2.inflate(getLayoutInflater());
    }

    @Override
    public void onClick(View v) {
        if (R.id.a2 == v.getId()) {
            // Code 22 and a callback go to FeatureGate, and the dialog opens only if FeatureGate
            // runs that callback.
            FeatureGate.openLifetimeOrPurchase(this, 22, () -> showToggleDialog());
        } else if (R.id.n1 == v.getId()) {
            finish();
        }
    }

    public final void showToggleDialog() {
        // The current flag decides which dialog appears, so the offer is always the opposite
        // state. Neither dialog closes on back or an outside touch, and the left button has no
        // listener.
        boolean enabled = KeyValueStore.getBoolean("task_blur_enabled", false);
        if (!enabled) {
            MessageDialog.create(getContext())
                    .setDialogTitle(getString(R.string.x4))
                    .setCenteredMessage(getString(R.string.t4))
                    .setOutsideDismissible(false)
                    .setDismissible(false)
                    .setLeftButton(getString(R.string.N0), null)
                    .setRightButton(getString(R.string.r4), new MessageDialog.PositiveListener() {
                        @Override
                        public void onRightClick(MessageDialog dialog) {
                            dialog.dismiss();
                            // The flag is written before applySecureFlag and refreshViews, and
                            // refreshViews rereads it, so the screen shows the new value.
                            KeyValueStore.putBoolean("task_blur_enabled", true);
                            BaseActivity.applySecureFlag(TaskBlurActivity.this);
                            ToastUtil.showToast(getString(R.string.s4));
                            refreshViews();
                        }
                    })
                    .show();
        } else {
            MessageDialog.create(getContext())
                    .setDialogTitle(getString(R.string.x4))
                    .setCenteredMessage(getString(R.string.q4))
                    .setOutsideDismissible(false)
                    .setDismissible(false)
                    .setLeftButton(getString(R.string.N0), null)
                    .setRightButton(getString(R.string.o4), new MessageDialog.PositiveListener() {
                        @Override
                        public void onRightClick(MessageDialog dialog) {
                            dialog.dismiss();
                            // Mirrors the enable path but writes false, in the same write, apply,
                            // redraw order.
                            KeyValueStore.putBoolean("task_blur_enabled", false);
                            BaseActivity.applySecureFlag(TaskBlurActivity.this);
                            ToastUtil.showToast(getString(R.string.p4));
                            refreshViews();
                        }
                    })
                    .show();
        }
    }
}
