/*
 * Shows an intro page for one feature chosen by an integer scene, with title, description and
 * cover image, plus a button whose look and action depend on VIP status. start launches it, and
 * initView fills the content from FeatureGate. refreshButton re-reads UserSession on setup, on
 * every resume and on a "super" message, so the button follows a status change made elsewhere.
 * Clicks either close the page or open the payment screen with the feature's message.
 */
package com.fenmerio.sun.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.ui.widget.TitleBar;

import app.ui.binding.ConstraintProfileBinding;
import app.util.DeviceInfo;
import app.vault.FeatureGate;
import app.vault.UserSession;

public class FeatureIntroActivity extends BaseActivity<ConstraintProfileBinding> implements View.OnClickListener {

    public static void start(Context context, int scene) {
        Intent intent = new Intent(context, FeatureIntroActivity.class);
        intent.putExtra("scene", scene);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        if(!(context instanceof AppCompatActivity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public int scene;
    @Override
    public void initView(Bundle savedInstanceState) {
        // A missing extra gives 9, which also selects the cover for scene 9.
        scene = getIntent().getIntExtra("scene", 9);
        String title = FeatureGate.featureTitle(scene);
        binding.titleBar.setTitleWithListener(title == null ? "功能介绍" : title, new TitleBar.OnTitleBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        binding.label2.setText(title);
        String intro = FeatureGate.getFeatureDescription(scene);
        binding.label3.setText(intro == null ? "" : intro);
        binding.subtitle.setOnClickListener(this);
        binding.title.setOnClickListener(this);
        // Scenes 15, 13, 21, 22 and 9 each have their own cover; any other scene shares the last
        // one.
        if(15 == scene) {
            binding.cover.setImageResource(R.mipmap.v);
        } else if (13 == scene) {
            binding.cover.setImageResource(R.mipmap.a);
        } else if (21 == scene) {
            binding.cover.setImageResource(R.mipmap.w);
        } else if (22 == scene) {
            binding.cover.setImageResource(R.mipmap.O);
        } else if (9 == scene) {
            binding.cover.setImageResource(R.mipmap.h);
        } else {
            binding.cover.setImageResource(R.mipmap.i);
        }
        DeviceInfo.setRoundCorners(binding.subtitle, 25.0F);
        refreshButton();
    }

    @Override
    public void onMessageReceived(String tag) {
        super.onMessageReceived(tag);
        if(TextUtils.equals(tag, "super")) {
            refreshButton();
        }
    }

    public final void refreshButton() {
        // label1 shows only for non-VIP users; the button's background, text colour and label
        // switch together.
        boolean vip = UserSession.getInstance().isVip();
        binding.label1.setVisibility(vip ? View.GONE : View.VISIBLE);
        if (vip) {
            binding.subtitle.setBackgroundResource(R.drawable.l);
            binding.subtitle.setTextColor(ContextCompat.getColor(this, R.color.F));
        } else {
            binding.subtitle.setBackgroundResource(R.drawable.g);
            binding.subtitle.setTextColor(Color.parseColor("#5C3A00"));
        }
        binding.subtitle.setText(vip ? getString(R.string.k2) :
                getString(R.string.m2));
    }

    @Override
    public ConstraintProfileBinding createBinding() {
        return ConstraintProfileBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // Id b2 closes the page for VIP users and otherwise opens the payment screen with true and
        // the scene's message. Id n1 always closes, and other ids do nothing.
        if (R.id.b2 == vid) {
            if(UserSession.getInstance().isVip()) {
                finish();
            } else {
                PayLifetimeActivity.launchWithReason(this, true, FeatureGate.getFeatureMessage(scene));
            }
        } else if(R.id.n1 == vid) {
            finish();
        }
    }

    @Override
    public void onResume() {
        // Refreshing on resume updates the button when returning from the payment screen.
        super.onResume();
        refreshButton();
    }
}
