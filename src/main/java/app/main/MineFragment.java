/*
 * Drives the account and settings page. initData binds clicks, sets the guide switch and the user
 * ID caption, shows optional rows according to the server config, then calls updateUserInfo.
 * updateUserInfo reads UserSession to fill the name, avatar and expiry, plus a membership button
 * whose label, icons and clickability depend on VIP status, active membership and grade. onSuper
 * reruns it and drops the ad for VIP users, onResume2 requests an ad unless the ad config's
 * protect flag is set, and update reveals the latest version name. onClick tells rows apart by
 * view id to open pages, toggle the guide, copy the ID or start a permission check.
 */
package app.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.fenmerio.sun.R;
import com.fenmerio.sun.bean.Member;
import com.fenmerio.sun.ui.activity.AboutActivity;
import com.fenmerio.sun.ui.activity.CacheCleanActivity;
import com.fenmerio.sun.ui.activity.FeedActivity;
import com.fenmerio.sun.ui.activity.MainActivity;
import com.fenmerio.sun.ui.activity.UpdateCenterActivity;
import com.fenmerio.sun.ui.activity.UserDetailActivity;
import com.fenmerio.sun.ui.activity.WebBrowserActivity;

import app.base.BaseFragment;
import app.ui.binding.AdSettingsBinding;
import app.util.DeviceInfo;
import app.util.ImageUtils;
import app.util.SizeFormatter;
import app.util.ToastUtil;
import app.vault.ConfigManager;
import app.vault.GuideManager;
import app.vault.PolicyUrls;
import app.vault.UserSession;

public class MineFragment extends BaseFragment<AdSettingsBinding> implements View.OnClickListener {

    @Override
    public void initData(Bundle savedInstanceState) {
        // All rows, captionOne and headerPanel share onClick; titleText gets the same listener
        // later, from updateUserInfo.
        binding.rowFour.setOnClickListener(this);
        binding.rowTwo.setOnClickListener(this);
        binding.rowFive.setOnClickListener(this);
        binding.panelB.setOnClickListener(this);
        binding.panelA.setOnClickListener(this);
        binding.rowThree.setOnClickListener(this);
        binding.captionOne.setOnClickListener(this);
        binding.headerPanel.setOnClickListener(this);
        binding.rowOne.setOnClickListener(this);

        // The switch starts from GuideManager's saved state, and onClick keeps the two in step.
        binding.switchToggle.setChecked(GuideManager.getInstance().isGuideEnabled());
        // A user ID of 1234, for example, is shown as "ID:1234".
        binding.captionOne.setText("ID:" + UserSession.getInstance().getUserId());
        //詳細
        binding.contentRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDetailActivity.start(getContext());
            }
        });
        boolean payment = ConfigManager.getInstance().getConfig2().isPayment();
        // The payment group is shown or hidden here, but the service and feed rows below are only
        // ever made visible in this code, never hidden.
        binding.groupThree.setVisibility(payment ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(ConfigManager.getInstance().getConfig2().getService())) {
            binding.bottomSeparator.setVisibility(View.VISIBLE);
            binding.rowFive.setVisibility(View.VISIBLE);
        }
        if (ConfigManager.getInstance().getConfig2().isFeed()) {
            binding.separator.setVisibility(View.VISIBLE);
            binding.rowThree.setVisibility(View.VISIBLE);
        }
        updateUserInfo();
        DeviceInfo.setRoundCorners(binding.titleText, 15);
        DeviceInfo.setRoundCorners(binding.adView, 12);
    }

    private void updateUserInfo() {
        String nickName = UserSession.getInstance().getNickName();
        String avatar = UserSession.getInstance().getAvatar();
        // A null or empty nickname falls back to the app name, and a null or empty avatar falls
        // back to a bundled image.
        binding.summaryText.setText(TextUtils.isEmpty(nickName) ? DeviceInfo.getAppName() : nickName);
        if (TextUtils.isEmpty(avatar)) {
            binding.cornerImage.setImageResource(R.mipmap.V);
        } else {
            ImageUtils.loadImage(getContext(), avatar, binding.cornerImage);
        }
        // member is used only in the else branch below, which calls getExpireTime on it, so that
        // path needs a non-null member.
        Member member = UserSession.getInstance().getMember();
        // Three cases: an active non-VIP member gets the upgrade label with a formatted expiry; a
        // VIP gets the renewal label or, at grade 2, a hidden button with no listener; anyone else
        // gets the join label.
        if (!UserSession.getInstance().isVip() && UserSession.getInstance().isMemberActive()) {
            binding.iconTwo.setImageResource(R.mipmap.y);
            binding.titleText.setVisibility(View.VISIBLE);
            binding.titleText.setOnClickListener(this);
            binding.titleText.setText("升级会员");
            binding.iconOne.setImageResource(R.mipmap.M);
            // The expire value is formatted by SizeFormatter.format and inserted into string
            // resource P2.
            binding.footerText.setText(getString(R.string.P2, SizeFormatter.format(UserSession.getInstance().getExpire())));
        } else {
            binding.footerText.setText(member.getExpireTime());
            if (UserSession.getInstance().isVip()) {
                binding.iconTwo.setImageResource(R.mipmap.k);
                binding.iconOne.setImageResource(R.mipmap.L);
                if (member.getGrade() == 2) {
                    binding.titleText.setVisibility(View.GONE);
                    // Removing the listener as well as hiding the button keeps the hidden button
                    // inert.
                    binding.titleText.setOnClickListener(null);
                    binding.titleText.setText("已开通");
                } else {
                    binding.titleText.setVisibility(View.VISIBLE);
                    binding.titleText.setOnClickListener(this);
                    binding.titleText.setText("会员续期");
                }
            } else {
                binding.iconTwo.setImageResource(R.mipmap.z);
                binding.iconOne.setImageResource(R.mipmap.K);
                binding.titleText.setVisibility(View.VISIBLE);
                binding.titleText.setOnClickListener(this);
                binding.titleText.setText("开通会员");
            }
        }
    }

    @Override
    public void onResume2(int position) {
        super.onResume2(position);
        // The if-branch is empty: with the protect flag set no ad is requested, otherwise each
        // resume requests an ad sized to the screen width minus 32dp.
        if (ConfigManager.getInstance().getAdConfig2().isProtect()) {
        } else {
            int adWidth = DeviceInfo.getScreenWidth() - DeviceInfo.dpToPx(32);
            binding.adView.requestAd(adWidth);
        }
    }

    @Override
    public void onSuper() {
        super.onSuper();
        // Refreshes the membership display; the ad is cleared and hidden only for VIP users and is
        // never shown again here.
        updateUserInfo();
        if (UserSession.getInstance().isVip()) {
            binding.adView.clearAd();
            binding.adView.setVisibility(View.GONE);
        }
    }

    @Override
    public AdSettingsBinding createBinding() {
        return AdSettingsBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void onClick(View view) {
        if (R.id.j8 == view.getId()) {
            WebBrowserActivity.openUrl(getContext(), PolicyUrls.privacyUrl);
        } else if (R.id.Xb == view.getId()) {
            WebBrowserActivity.openUrl(getContext(), PolicyUrls.termsUrl);
        } else if (R.id.Yb == view.getId()) {
            // The service page opens only while the config holds a non-empty service value, the
            // same test that makes the row visible in initData.
            if (!TextUtils.isEmpty(ConfigManager.getInstance().getConfig2().getService())) {
                WebBrowserActivity.openLocalFile(getContext(), "service.html");
            }
        } else if (R.id.Sb == view.getId()) {
            startActivity(new Intent(getContext(), FeedActivity.class));
        } else if (R.id.B2 == view.getId()) {
            startActivity(new Intent(getContext(), CacheCleanActivity.class));
        } else if (R.id.a == view.getId()) {
            startActivity(new Intent(getContext(), AboutActivity.class));
        } else if (R.id.u4 == view.getId()) {
            GuideManager guideManager = GuideManager.getInstance();
            // The toggle flips GuideManager first, then sets the switch to match and shows the
            // matching toast.
            if (guideManager.isGuideEnabled()) {
                guideManager.disableGuide();
                binding.switchToggle.setChecked(false);
                ToastUtil.showToast(getString(R.string.W1));
            } else {
                guideManager.enableGuide();
                binding.switchToggle.setChecked(true);
                ToastUtil.showToast(getString(R.string.X1));
            }
        } else if (R.id.A2 == view.getId()) {
            startActivity(new Intent(getContext(), UpdateCenterActivity.class));
        } else if (R.id.Kb == view.getId()) {
            // Appending "" converts the user ID to a String for the clipboard.
            DeviceInfo.copyToClipboard(getContext(), UserSession.getInstance().getUserId() + "");
            ToastUtil.showToast("已复制");
        } else if (R.id.M0 == view.getId()) {
            ((MainActivity) getActivity()).checkPermissionsDelayed(true);
        }
    }

    @Override
    public void update() {
        // captionTwo is made visible with ConfigManager's latest version name and is not hidden
        // again in this class.
        super.update();
        binding.captionTwo.setVisibility(View.VISIBLE);
        binding.captionTwo.setText(ConfigManager.getInstance().getLatestVersionName());
    }

}
