/*
 * Shows a withdrawal screen for one of two balances, chosen by the intent's type extra. It loads
 * the withdrawable amounts and payout platforms through WalletRequest and sends a withdrawal once
 * an amount and a platform are picked. Presenter results come back through the CoinListener callbacks,
 * which bind the screen or report failures inline or in dialogs. An error code from 501 to 599
 * leads to account binding through WeChatAuthManager, AlipayAuthManager or AuthManager, after which the list is
 * reloaded. A withdraw result in the data opens a dialog whose dismissal starts a one-time chain
 * of group and game center dialogs, tracked in dialogStatus.
 */
package com.gardetec.noon.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gardetec.noon.R;
import com.gardetec.noon.base.BaseActivity;
import com.gardetec.noon.base.BaseDialog;
import com.gardetec.noon.bean.AString;
import com.gardetec.noon.bean.CoinData;
import com.gardetec.noon.bean.GameIndex;
import com.gardetec.noon.bean.Login;
import com.gardetec.noon.bean.Merchant;
import com.gardetec.noon.bean.Reward;
import com.gardetec.noon.bean.WithRecord;
import com.gardetec.noon.ui.dialog.AskDialog;
import com.gardetec.noon.ui.dialog.EnterGroupDialog;
import com.gardetec.noon.ui.dialog.ErrorDialog;
import com.gardetec.noon.ui.dialog.GameCenterDialog;
import com.gardetec.noon.ui.dialog.WithdrawDialog;
import com.gardetec.noon.ui.widgets.LoadingView;
import com.gardetec.noon.ui.widgets.ToolBarView;

import app.binding.CoinActivityBinding;

import app.network2.WalletRequest;

import ads.AdManager;

import listeners.CoinListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.feed.ui.AccountItemView;

import app.util.ToastHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pay.auth.AlipayAuthManager;
import pay.auth.AuthManager;
import pay.auth.WeChatAuthManager;

import pay.listener.AuthListener;

import app.game.AppManager;
import app.game.UserSession;

import app.core.LoadingHelper;
import app.core.ThreadUtils;

import listener.ToolBarListenerHolder;
import listener.ViewClickListener;
import app.util.ViewUtils;
import app.util.CommonUtils;

/**
 * 提现界面
 */
public class CoinActivity extends BaseActivity<CoinActivityBinding, WalletRequest> implements CoinListener, ToolBarView.OnBackClickListener, ToolBarView.OnSubTitleClickListener, SwipeRefreshLayout.OnRefreshListener, ViewClickListener, LoadingView.OnLoadRefreshListener, ToolBarListenerHolder, AuthListener {

    /**
     * Set from the intent's "type" extra, defaulting to 1. Type 1 shows and checks the red packet
     * balance; type 2 uses the share money.
     */
    public int coinType = 1;
    /**
     * Kept across reloads so that rebinding the platform list keeps the user's choice;
     * bindPlatforms resets it to 0 when it no longer fits the new list.
     */
    public int selectedPlatformIndex = 0;

    /**
     * Stays null until bindPlatforms sees at least one merchant, so getSelectedMerchant checks for
     * null before scanning it.
     */
    public List<AccountItemView> merchantItems;

    /**
     * Makes the express view load only on the first successful index result, not on every refresh.
     */
    public boolean expressShown = false;
    /**
     * Maps a dialog key ("group" or "center") to whether that dialog may still be shown;
     * showStartupDialogs sets an entry to false as soon as it uses it.
     */
    public Map<String, Boolean> dialogStatus = new HashMap<>();

    @Override
    public CoinActivityBinding onCreateBinding() {
        return CoinActivityBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so lifeCycle only receives events while
        // the activity exists.
        EventBus.getDefault().register(this);
        AString string = CommonUtils.getString();
        coinType = getIntent().getIntExtra("type", 1);
        binding.toolBar.setTitle(1 == coinType ? string.getCoinTitleHb() : string.getCoinTitleShare());
        binding.toolBar.setOnToolBarBackListener(this);
        binding.toolBar.setSubTitle(string.getCoinRecord(), this);
        binding.feedback.setOnClickListener(this);
        binding.groupBtn.setOnClickListener(this);
        binding.swipeRefresh.setOnRefreshListener(this);

        binding.btnWithText.setText(string.getCoinBtn());
        binding.groupBtn.setText(string.getCoinService());
        binding.assetsTitle.setText(string.getCoinTitle());

        // Both startup dialogs are allowed again only here, so each one can appear at most once
        // per activity instance.
        resetDialogStatus();

        // Draws the cached balance at once, before the network list arrives; onCoinIndex calls it
        // again after the reload.
        updateMoney();
        CommonUtils.setHtmlText(binding.feedback, string.getCoinFeed());
        binding.loading.setOnLoadRefreshListener(this);
        ViewUtils.setOutlineProvider(binding.btnWith, 23);
        ViewUtils.setOutlineProvider(binding.banner, 10);
        loadCoinList();
    }

    public void resetDialogStatus() {
        dialogStatus.put("group", true);
        dialogStatus.put("center", true);
    }

    @Override
    public WalletRequest createAgent() {
        return new WalletRequest();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void lifeCycle(String action) {
        // Any other string posted on the bus is ignored; a withdraw timeout reloads the list on
        // the main thread.
        if (action.equals("withdraw_timeout")) {
            loadCoinList();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        agent.active();
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onSubTitleClick() {
        Intent intent = new Intent(this, CoinRecordActivity.class);
        // Passes on the same balance type so that the record screen lists the matching history.
        intent.putExtra("type", coinType);
        startActivity(intent);
    }

    @Override
    public void onRequest(int type) {
        // Request type 2 blocks the screen with a modal loading dialog. Other requests show the
        // inline loader only when no amounts are bound yet, so a refresh does not blank content
        // already on screen.
        if (2 == type) {
            LoadingHelper.show(this, CommonUtils.getString().getLoading());
        } else {
            if (!binding.coin.existData()) {
                binding.loading.showLoading();
            }
        }
    }

    @Override
    public void onFailure(int errCode, int requestType, String message) {
        // Every loading indicator is cleared first, whichever one onRequest started.
        binding.swipeRefresh.setRefreshing(false);
        LoadingHelper.dismiss();
        // With amounts already shown, the error goes into a dialog so the list stays visible;
        // otherwise the loader turns into an error page that can be retried through onLoadRefresh.
        if (binding.coin.existData()) {
            ErrorDialog.create(this).setTitle("错误提示").setContent(message).setConfirm("确定", null).show();
        } else {
            binding.loading.showError(message);
        }
    }

    @Override
    public void onCoinIndex(CoinData data) {
        LoadingHelper.dismiss();
        binding.loading.showReset();
        binding.swipeRefresh.setRefreshing(false);
        // A server-side withdraw error stops the binding here, so the amounts, tips and platforms
        // keep their previous state.
        if (null != data.getError()) {
            showErrorDialog(data.getError());
            return;
        }

        binding.coin.setCoinData(data.getAmounts());

        binding.tipsTitle.setText(CommonUtils.getString().getCoinTipsTitle());
        if (TextUtils.isEmpty(data.getTips())) {
            binding.tipsLayout.setVisibility(View.GONE);
        } else {
            binding.tipsLayout.setVisibility(View.VISIBLE);
            if (ViewUtils.isLight(this)) {
                // The tips HTML uses "#FFFFFF" as its highlight color; it is swapped for the
                // accent color in a light theme and for a fixed red in a dark one.
                CommonUtils.setHtmlText(binding.tips, data.getTips().replaceAll("#FFFFFF", CommonUtils.hexColor(getContext(), R.color.colorAccent)));
            } else {
                CommonUtils.setHtmlText(binding.tips, data.getTips().replaceAll("#FFFFFF", "#F44336"));
            }
        }
        updateMoney();
        binding.withdraw.setVisibility(View.VISIBLE);
        // The withdraw button gets its listener only after data has loaded, so a tap before that
        // does nothing.
        binding.btnWith.setOnClickListener(this);
        bindPlatforms(data);

        bindQqGroup(data.getServiceGroup());


        CoinData.Withdraw withdraw = data.getWithdraw();
        // A non-null withdraw means a withdrawal result to show. Dismissing its dialog starts the
        // startup dialog chain 666 ms later, passing the same withdraw along for its service chat
        // data.
        if (null != withdraw) {
            WithdrawDialog dialog = new WithdrawDialog(this);
            dialog.setOnDismissListener(dialog1 -> {
                postShowGroupDialog(666, withdraw);
            });
            dialog.show(withdraw);
        }
        if (!expressShown) {
            expressShown = true;
            // The express view is given the screen width minus 24dp; the callback adds a 12dp top
            // margin once it reports a size.
            binding.express.showExpress(ViewUtils.getScreenWidth() - ViewUtils.dipToPx(24), (width, height) -> {
                LinearLayout.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) binding.express.getLayoutParams();
                layoutParams.topMargin = ViewUtils.dipToPx(12);
                binding.express.setLayoutParams(layoutParams);
            });
        }
    }

    public final void postShowGroupDialog(long delay, CoinData.Withdraw withdraw) {
        // Runs showStartupDialogs on the main thread after the delay; a delay of 0 still defers it
        // to a later main thread turn.
        ThreadUtils.runMainThread(() -> showStartupDialogs(withdraw), delay);
    }

    public final void showErrorDialog(CoinData.WithError error) {
        // Only codes from 501 to 599 offer account binding. For example, 503 with platform mark
        // "zfb" shows the zfb icon, and confirming starts authorizePlatform. An unknown mark
        // leaves the icon null.
        if (error.getCode() > 500 && error.getCode() < 600) {
            Drawable drawable = null;
            if (TextUtils.equals("wx", error.getPlatformMark())) {
                drawable = ContextCompat.getDrawable(getContext(), R.mipmap.image_5f5292aeeeb46fb9_52);
            } else if (TextUtils.equals("zfb", error.getPlatformMark())) {
                drawable = ContextCompat.getDrawable(getContext(), R.mipmap.image_5f5292aeeeb46fb9_53);
            } else if (TextUtils.equals("qq", error.getPlatformMark())) {
                drawable = ContextCompat.getDrawable(getContext(), R.mipmap.image_5f5292aeeeb46fb9_51);
            }
            AskDialog.create(this).setTitle(CommonUtils.getString().getCoinError2()).setContent(error.getError()).setIcon(drawable).setConfirm(CommonUtils.getString().getCoinBind(), new BaseDialog.OnConfirmListener() {
                @Override
                public void onConfirm(AppCompatDialog dialog, Object tag) {
                    dialog.dismiss();
                    authorizePlatform(error);
                }
            }).setCancel("放弃", new BaseDialog.OnCancelListener() {
                @Override
                public void onCancel(AppCompatDialog dialog) {
                    dialog.dismiss();
                }
            }).setDialogCanceledOnTouchOutside(false).setDialogCancelable(true).show();
        } else {
            // Every other code is shown as a plain error with just a confirm button.
            ErrorDialog.create(this).setTitle(CommonUtils.getString().getCoinError3()).setContent(error.getError()).setConfirm("确定", null).show();
        }
    }

    @Override
    public void onViewClick(View view) {
        int id = view.getId();
        if (R.id.feedback == id) {
            startActivity(new Intent(this, FeedActivity.class));
        } else if (R.id.btnWith == id) {
            onWithdrawClick();
        } else if (R.id.groupBtn == id) {
            // bindQqGroup stores the group code as this button's tag; when no String tag is set,
            // the tap does nothing.
            Object tag = view.getTag();
            if (null != tag && tag instanceof String) {
                CommonUtils.jumpQQGroup((String) tag);
            }
        }
    }

    @Override
    public void onRefresh() {
        loadCoinList();
    }

    @Override
    public void onLoadRefresh() {
        loadCoinList();
    }

    public final void loadCoinList() {
        // Called from setup, pull-to-refresh, the loader's retry, the timeout event and a
        // successful bind; the result arrives in onCoinIndex or onFailure.
        agent.coinList(null, coinType);
    }

    /**
     * Lets the listeners of this package reach the presenter.
     */
    WalletRequest getBasePresenter() {
        return agent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public final void bindQqGroup(CoinData.QQGroup qqGroup) {
        // The group row shows only when there is a non-empty group code, and the button's tag
        // carries that code for onViewClick.
        if (null != qqGroup && !TextUtils.isEmpty(qqGroup.getGroupCode())) {
            binding.group.setVisibility(View.VISIBLE);
            binding.groupTitle.setText(qqGroup.getGroupTips());
            binding.groupBtn.setTag(qqGroup.getGroupCode());
        } else {
            binding.group.setVisibility(View.GONE);
            binding.group.setTag(null);
        }
    }

    public final void bindPlatforms(CoinData data) {
        // Cleared first because each index result rebuilds the whole list, including the header
        // added below.
        binding.platform.removeAllViews();
        List<Merchant> merchants = data.getMerchants();
        if (null == merchants || merchants.size() <= 0) {
            binding.platform.setVisibility(View.GONE);
            return;
        }
        binding.platform.setVisibility(View.VISIBLE);

        Context context = binding.platform.getContext();
        TextView textView = new TextView(context);
        int padding20 = ViewUtils.dipToPx(20);
        textView.setPadding(padding20, padding20, padding20, ViewUtils.dipToPx(10));
        textView.setTextColor(ContextCompat.getColor(context, R.color.title));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setText(CommonUtils.getString().getCoinPlatform());
        binding.platform.addView(textView, new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));

        // A stale index from a longer earlier list, such as 3 when only 3 merchants remain, falls
        // back to the first merchant.
        if (merchants.size() <= selectedPlatformIndex) {
            selectedPlatformIndex = 0;
        }

        merchantItems = new ArrayList<>();
        int itemHeight = ViewUtils.dipToPx(54);
        AccountItemView itemView;
        LinearLayoutCompat.LayoutParams params;
        // The header TextView is child 0 of the container, so its child views are offset by one;
        // merchantItems holds only the rows, in merchant order, so its index matches the merchant
        // position.
        for (int i = 0; i < merchants.size(); i++) {
            params = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, itemHeight);
            Merchant merchant = merchants.get(i);
            itemView = new AccountItemView(binding.platform.getContext());
            itemView.setOnSelectedListener(this);
            itemView.setData(merchant, i, selectedPlatformIndex == i);
            // Every row except the last draws a divider under it.
            itemView.showDivider(i != merchants.size() - 1);
            binding.platform.addView(itemView, params);
            merchantItems.add(itemView);
        }
        ViewUtils.setOutlineProvider(binding.platform);
    }

    @Override
    public void onPlatformSelected(int position) {
        // Clears every row, then selects the tapped one, so exactly one row ends up selected;
        // position indexes merchantItems.
        for (AccountItemView itemView : merchantItems) {
            itemView.setSelected(false);
        }
        merchantItems.get(position).setSelected(true);
        selectedPlatformIndex = position;
    }

    public final void updateMoney() {
        // For example, a red packet count of 1200 gives "1200 ≈<money>元". The first 4 characters,
        // the count, are drawn bold at 26dp.
        if (1 == coinType) {
            long redPacket = UserSession.getInstance().getRedPacket();
            String text = String.format("%s ≈%s元", redPacket, UserSession.getInstance().getRedPacketMoney());
            int textLength = String.valueOf(redPacket).length();
            SpannableString span = new SpannableString(text);
            span.setSpan(new AbsoluteSizeSpan(26, true), 0, textLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(new StyleSpan(Typeface.BOLD), 0, textLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            binding.money.setText(span);
        } else {
            String text = String.format("%s元", UserSession.getInstance().getShareMoney());
            SpannableString span = new SpannableString(text);
            // The spans stop one character before the end, so in "3.5元" only "3.5" is bold at 26dp
            // and the trailing 元 keeps the normal style.
            span.setSpan(new AbsoluteSizeSpan(26, true), 0, span.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(new StyleSpan(Typeface.BOLD), 0, span.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            binding.money.setText(span);
        }
    }

    public final void onWithdrawClick() {
        // The checks run in this order: an amount must be selected, then a platform, then the
        // balance must cover the amount. Each failure shows a toast and stops.
        CoinData.CoinItem item = binding.coin.getSelectedItem();
        if (null == item) {
            ToastHelper.toast(CommonUtils.getString().getWithErrorTips());
            return;
        }
        Merchant merchant = getSelectedMerchant();
        if (null == merchant) {
            ToastHelper.toast(CommonUtils.getString().getCoinPlatformNot());
            return;
        }
        if (1 == coinType) {
            // For example, red packet money of 0.5 against an item amount of 1 is rejected.
            // Balance types other than 1 and 2 skip this check.
            if (UserSession.getInstance().getRedPacketMoney() < item.getAmount()) {
                ToastHelper.toast(CommonUtils.getString().getCoinError1());
                return;
            }
        } else if (2 == coinType) {
            if (UserSession.getInstance().getShareMoney() < item.getAmount()) {
                ToastHelper.toast(CommonUtils.getString().getCoinError1());
                return;
            }
        }

        // Merchants that use V3 payment first show a confirmation dialog with no cancel button and
        // no outside-tap dismissal; the withdrawal is sent only from its confirm button.
        if (merchant.isV3Payment()) {
            AString string = CommonUtils.getString();
            String text = string.getWithPaymentTips().replaceAll("#FFFFFF", CommonUtils.hexColor(getContext(), R.color.colorAccent));
            AskDialog.create(getContext()).setTitle(string.getWithPaymentWx()).setContent(text).setImageResource(R.mipmap.image_3713a5d044a110fe_79).setConfirm(string.getWithPaymentBtn(), new BaseDialog.OnConfirmListener() {
                @Override
                public void onConfirm(AppCompatDialog dialog, Object tag) {
                    dialog.dismiss();
                    withdrawCoin(item, merchant);
                }
            }).setCancel(null, null).setDialogCanceledOnTouchOutside(false).setDialogCancelable(false).show();
        } else {
            withdrawCoin(item, merchant);
        }
    }

    public final Merchant getSelectedMerchant() {
        // Returns the merchant of the first selected row, or null when no rows exist or none is
        // selected.
        if (null != merchantItems && merchantItems.size() > 0) {
            for (AccountItemView itemView : merchantItems) {
                if (itemView.isSelected()) {
                    return itemView.getMerchant();
                }
            }
        }
        return null;
    }

    public final void withdrawCoin(CoinData.CoinItem item, Merchant merchant) {
        // When the item requires a video, the withdrawal is deferred: AdCloseListener sends it
        // after the ad closes. Otherwise the request goes out at once.
        if (1 == item.getIsInterceptVideo()) {
            AdManager.showVideo(4, new AdCloseListener(this, item, merchant));
        } else {
            agent.coinWithdraw(this, coinType, item.id, merchant.getPlatformMark());
        }
    }

    @Override
    public void onReward(Reward reward) {

    }

    @Override
    public void onRecord(List<WithRecord> records) {

    }

    public final void authorizePlatform(CoinData.WithError error) {
        // Each known platform mark starts the matching auth helper with the app id from the error,
        // behind a loading dialog. The result comes back to this activity through
        // onAuthorizeSuccess or onAuthorizeFailure.
        if ("wx".equals(error.getPlatformMark())) {
            LoadingHelper.show(this, CommonUtils.getString().getCoinBindAccount1());
            WeChatAuthManager.getInstance().authorize(error.getAppId(), this);
        } else if ("zfb".equals(error.getPlatformMark())) {
            LoadingHelper.show(this, CommonUtils.getString().getCoinBindAccount1());
            AlipayAuthManager.getInstance().authorize(this, error.getAppId(), this);
        } else if ("qq".equals(error.getPlatformMark())) {
            LoadingHelper.show(this, CommonUtils.getString().getCoinBindAccount1());
            AuthManager.getInstance().authorize(error.getAppId(), this);
        } else {
            // An unknown mark cannot be bound, so the platform name is put into the "cannot bind"
            // message instead.
            ErrorDialog.create(this).setTitle("错误提示").setContent(String.format(CommonUtils.getString().getCoinBindNot(), error.getPlatformName())).setConfirm("确定", null).show();
        }
    }

    @Override
    public void onAuthorizeSuccess(String openId, String nickname) {
        // Switches the loading text to the second binding step while the presenter sends the
        // authorized account; onAuth or onFailure then closes the loading dialog.
        LoadingHelper.show(this, CommonUtils.getString().getCoinBindAccount2());
        agent.authWithdraw(nickname, openId);
    }

    @Override
    public void onAuthorizeFailure(int platform, String error) {
        LoadingHelper.dismiss();
        ErrorDialog.create(this).setTitle("绑定失败").setContent(error).setConfirm("确定", null).show();
    }

    @Override
    public void onAuth(Login login) {
        LoadingHelper.dismiss();
        ToastHelper.toast("绑定成功");
        // Reloads the list after binding, so the user can retry the withdrawal with the bound
        // account.
        loadCoinList();
    }

    /**
     * Shows the service group dialog once, then the game center dialog once.
     */
    public final void showStartupDialogs(CoinData.Withdraw withdraw) {
        // The "group" step is marked used before anything is shown, so the dismiss callbacks that
        // run this method again go on to the "center" step.
        if (allowDialog("group")) {
            dialogShow("group", false);
            if (!TextUtils.isEmpty(withdraw.getServiceChat())) {
                // With an invite group in the config, its title is used, and its VIP tips replace
                // the normal tips when the service chat style is 1; without one, generic service
                // strings are used.
                GameIndex.InviteGroup inviteGroup = AppManager.getInstance().getGameIndex().getInviteGroup();

                if (null != inviteGroup) {
                    EnterGroupDialog dialog = new EnterGroupDialog(this);
                    dialog.setOnDismissListener(new GroupDismissListener(this));
                    dialog.show(withdraw.getServiceChat(), withdraw.getServiceChatStyle(), inviteGroup.getInviteGroupTitle(), 1 == withdraw.getServiceChatStyle() ? inviteGroup.getInviteGroupVipTips() : inviteGroup.getInviteGroupTips());
                } else {
                    AString string = CommonUtils.getString();
                    EnterGroupDialog dialog = new EnterGroupDialog(this);
                    dialog.setOnDismissListener(new CenterDismissListener(this));
                    dialog.show(withdraw.getServiceChat(), withdraw.getServiceChatStyle(), string.getCoinServiceTitle(), string.getCoinServiceTips());
                }
            } else {
                // With no service chat there is nothing to show, so the chain moves straight on to
                // the center step. A null withdraw is fine there, because that branch never reads
                // it.
                postShowGroupDialog(0, null);
            }
        } else if (allowDialog("center")) {
            // The flag is cleared even when no game is online, so the game center dialog is not
            // tried again for this activity.
            dialogShow("center", false);
            if (!TextUtils.isEmpty(AppManager.getInstance().getGameIndex().getGameOnLine())) {
                GameCenterDialog dialog = new GameCenterDialog(getContext());
                dialog.show();
            }
        }
    }

    public boolean allowDialog(String key) {
        // A missing key counts as not allowed, which also avoids unboxing a null Boolean.
        if (null == dialogStatus.get(key)) {
            return false;
        }
        return dialogStatus.get(key);
    }

    public void dialogShow(String key, boolean status) {
        dialogStatus.put(key, status);
    }
}
