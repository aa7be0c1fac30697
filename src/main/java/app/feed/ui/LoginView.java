/*
 * Login screen. onViewCreated fills the texts, builds a two-link agreement line, creates one
 * PlatformItemView per configured Merchant and restores the agreement checkbox from the persisted
 * policy flag. The items report taps through onPlatformSelected, which keeps a single item
 * selected. performLogin requires the ticked checkbox, saves the flag and hands the selected
 * Merchant to the LoginListener that showLogin supplied. On detach the listener is cleared and the
 * logo animation is cancelled.
 */
package app.feed.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.gardetec.noon.R;
import com.gardetec.noon.bean.AString;
import com.gardetec.noon.bean.Config;
import com.gardetec.noon.bean.Merchant;
import com.gardetec.noon.ui.activity.BrowserActivity;

import app.binding.LoginPlatformBinding;

import java.util.ArrayList;
import java.util.List;

import app.util.VibrateUtils;

import app.presenter.BaseBindingView;

import app.presenter.DeviceParamsPresenter;

import app.game.AppManager;

import app.core.SpannableHelper;

import app.util.CommonUtils;

import app.util.KvCache;

import app.util.ToastHelper;

import app.util.ViewUtils;

import listener.ViewClickListener;
import listener.ItemClickListener;
import listener.PlatformSelectedListener;

public class LoginView extends BaseBindingView<LoginPlatformBinding, DeviceParamsPresenter> implements ViewClickListener, PlatformSelectedListener, ItemClickListener<Integer> {

    /**
     * 登录回调
     */
    public interface LoginListener {
        public void onLoginPlatform(Merchant merchant);
    }

    /**
     * Null until showLogin is called; while it is null, performLogin still checks the box and
     * saves the flag but reports nothing.
     */
    public LoginView.LoginListener listener;
    /**
     * Stays null when the config lists no merchants; items are added in display order, so an
     * item's list index equals the position it reports.
     */
    public List<PlatformItemView> platformItems;

    public LoginView(Context context) {
        super(context);
    }

    public LoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public DeviceParamsPresenter createAgent() {
        return null;
    }

    @Override
    public LoginPlatformBinding onCreateBinding() {
        return LoginPlatformBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.listener = null;
        // Stops the logo animation once the view leaves the window.
        binding.logo.cancelAnimation();
    }

    @Override
    public void onViewCreated() {
        binding.version.setText(String.format(CommonUtils.getString().getVersion(), ViewUtils.getVersionName()));

        Config config = AppManager.getInstance().getGlobalConfig();
        // btnLogin starts performLogin, while taps on the check container and on the agreement
        // text both toggle the checkbox in onViewClick.
        binding.btnLogin.setOnClickListener(this);
        binding.agreementCheck.setOnClickListener(this);
        binding.checkTips.setOnClickListener(this);

        AString string = CommonUtils.getString();
        //登录
        binding.platformTips.setText(string.getLoginTitle());
        binding.loginBtn.setText(string.getLoginBtn());
        int agreementColor = ContextCompat.getColor(getContext(), R.color.colorAccent);

        String loginAgr = string.getLoginAgr();
        SpannableString spannableAgreement = new SpannableString(loginAgr);
        // The first link covers characters 7 to 12, since end index 13 is exclusive, and the
        // second runs from 14 to the end of the text. The login agreement text must therefore be
        // at least 14 characters long, or setting the spans fails.
        int[] matchStart = {7, 14};
        int[] matchEnd = new int[2];
        matchEnd[0] = 13;//隐私条款
        matchEnd[1] = loginAgr.length();//用户协议
        int[] agreementColors = {agreementColor, agreementColor};
        SpannableHelper helper = new SpannableHelper<Integer>();
        // Taps on either link come back to onClick below.
        helper.setSpannable(spannableAgreement, matchStart, matchEnd, agreementColors, this);
        binding.checkTips.setHighlightColor(Color.TRANSPARENT);
        binding.checkTips.setMovementMethod(LinkMovementMethod.getInstance());
        binding.checkTips.setText(spannableAgreement);

        //平台
        binding.platform.removeAllViews();
        List<Merchant> merchants = config.getMerchants();
        if (merchants != null && merchants.size() > 0) {
            binding.platformSelect.setVisibility(VISIBLE);
            binding.platform.setVisibility(VISIBLE);
            platformItems = new ArrayList<>();
            // Each item is a 62 dp square, converted to pixels once, outside the loop.
            int itemSize = ViewUtils.dipToPx(62);
            for (int i = 0; i < merchants.size(); i++) {
                LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(itemSize, itemSize);
                Merchant merchant = merchants.get(i);
                PlatformItemView platformItem = new PlatformItemView(binding.platform.getContext());
                platformItem.setOnSelectedListener(this);
                // Only the first merchant starts selected, so a login with no platform tap uses
                // merchants.get(0).
                platformItem.setData(merchant, i, i == 0);
                binding.platform.addView(platformItem, params);
                platformItems.add(platformItem);
            }
        } else {
            // With no merchants the selection row is hidden and platformItems stays null, so
            // performLogin passes null to the listener.
            binding.platformSelect.setVisibility(GONE);
            binding.platform.setVisibility(GONE);
        }

        // The flag is written only by performLogin, so the box starts ticked once an earlier
        // performLogin got past the agreement check.
        boolean checked = KvCache.getBooleanValue("policy", false);
        binding.checkBox.setSelected(checked);
        int selectColor = checked ?
                ContextCompat.getColor(getContext(), R.color.colorAccent) : Color.parseColor("#AAAAAA");
        binding.checkBox.setColorFilter(selectColor);
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        if (R.id.btnLogin == id) {
            performLogin();
        } else if (R.id.agreementCheck == id || R.id.checkTips == id) {
            // Until performLogin saves it, the box's selected state is the only record of consent;
            // its tint follows the new state, accent when ticked and grey otherwise.
            binding.checkBox.setSelected(!binding.checkBox.isSelected());
            int selectColor = binding.checkBox.isSelected() ?
                    ContextCompat.getColor(getContext(), R.color.colorAccent) : Color.parseColor("#AAAAAA");
            binding.checkBox.setColorFilter(selectColor);
        }
    }

    @Override
    public void onPlatformSelected(int position) {
        StringBuilder builder = new StringBuilder("onSelected-->position:");
        builder.append(position);
        // A position beyond the list is ignored. Otherwise every item is deselected before the
        // tapped one is selected, which keeps a single selection.
        if (platformItems != null && platformItems.size() > position) {
            for (PlatformItemView item : platformItems) {
                item.setSelected(false);
            }
            platformItems.get(position).setSelected(true);
        }
    }

    @Override
    public void onClick(View v, int position, Integer intent) {
        // Position 0 is the first link and opens the policy page; position 1 is the second link
        // and opens the user agreement page.
        int pos = position % 2;
        if (pos == 0) {
            BrowserActivity.load(getContext(), CommonUtils.getString().getPolicy(), CommonUtils.getString().getAgrTitleZC());
        } else if (pos == 1) {
            BrowserActivity.load(getContext(), CommonUtils.getString().getAgreement(), CommonUtils.getString().getAgrTitleXY());
        }
    }

    /**
     * 显示登录信息
     */
    public void showLogin(LoginView.LoginListener listener) {
        this.listener = listener;
        // The logo animation is loaded here, not in onViewCreated, and plays at half speed.
        binding.logo.setAnimation(R.raw.login_logo);
        binding.logo.setSpeed(0.5f);
        // The Handler takes the calling thread's looper, so showLogin must run on a thread that
        // has one; playback starts 500 ms later.
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.logo.playAnimation();
            }
        }, 500);
        // Gives the login button the same outline setting, 23, that the agreement dialog gives its
        // buttons.
        ViewUtils.setOutlineProvider(binding.btnLogin, 23);
    }

    /**
     * 执行登录
     */
    public final void performLogin() {
        // Without consent the login is refused with a toast, a shake of the box and a vibration,
        // and the listener is not called.
        if (!binding.checkBox.isSelected()) {
            ToastHelper.toast(CommonUtils.getString().getLoginAgrTips());
            Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
            binding.checkBox.startAnimation(shake);
            VibrateUtils.normalVibrate(getContext());
            return;
        }
        // Consent is saved before the listener is called, so the next onViewCreated restores a
        // ticked box.
        KvCache.putValue("policy", true);
        // This is null when no merchants were configured or when no item is selected.
        Merchant platform = getSelectedPlatform();
        if (listener != null) {
            listener.onLoginPlatform(platform);
        }
    }

    /**
     * 获取选择的平台
     */
    private Merchant getSelectedPlatform() {
        // Returns the merchant of the first selected item; onPlatformSelected keeps at most one
        // item selected.
        if (platformItems != null && platformItems.size() > 0) {
            for (PlatformItemView item : platformItems) {
                if (item.isSelected()) {
                    return item.getMerchant();
                }
            }
        }
        return null;
    }


}
