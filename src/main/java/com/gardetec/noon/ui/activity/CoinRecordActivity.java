/*
 * Shows the user's coin withdrawal records as a list that pages and groups rows by day, and lets
 * the user collect a pending payment from a record. WalletRequest runs every request and reports
 * back through the CoinListener callbacks. onRequest reports progress, onRecord delivers rows, and
 * onSuccess and onFailure are keyed by a source number: 1 for list loads, 2 and 3 for withdrawal
 * follow-ups. The field requestType is the real page counter: loadFirstPage resets it to 1 and
 * onLoadMore increments it. The field page holds the intent's type extra. After every load,
 * markDayHeaders re-tags the whole adapter list so each day's rows draw as one grouped block.
 */
package com.gardetec.noon.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gardetec.noon.R;
import com.gardetec.noon.base.BaseActivity;
import com.gardetec.noon.bean.AString;
import com.gardetec.noon.bean.CoinData;
import com.gardetec.noon.bean.Login;
import com.gardetec.noon.bean.Reward;
import com.gardetec.noon.bean.WithRecord;
import com.gardetec.noon.ui.dialog.ErrorDialog;
import com.gardetec.noon.ui.widgets.LoadingView;
import com.gardetec.noon.ui.widgets.ToolBarView;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import app.binding.CoinRecordBinding;

import app.game.AppManager;
import app.game.UserSession;

import adapter.WithdrawRecordAdapter;

import app.network2.WalletRequest;

import listeners.CoinListener;

import java.util.List;

import app.feed.ui.WatermarkDrawable;

import app.util.CommonUtils;
import app.util.ToastHelper;

import org.greenrobot.eventbus.EventBus;

import pay.auth.WeChatPaymentManager;

import pay.listener.AuthListener;

import app.core.LoadingHelper;
import app.core.ThreadUtils;

import listener.OnItemSelectedListener;
import app.util.ViewUtils;

/**
 * Acts as the view for WalletRequest and as the listener for the toolbar, pull-to-refresh,
 * empty-view retry, automatic load-more and item taps.
 */
public class CoinRecordActivity extends BaseActivity<CoinRecordBinding, WalletRequest> implements CoinListener, ToolBarView.OnBackClickListener,
        SwipeRefreshLayout.OnRefreshListener, LoadingView.OnLoadRefreshListener, OnLoadMoreListener, OnItemSelectedListener<WithRecord>, ToolBarView.OnSubTitleClickListener {
    public WithdrawRecordAdapter adapter;
    public LoadingView loadingView;
    /**
     * Not a page index: onViewCreated overwrites it with the intent's "type" extra (default 1).
     * That value picks the title and goes as the first argument of every coinRecord call.
     */
    public int page = 1;
    /**
     * The page actually requested: 1 for a fresh load and one higher for each load-more. A failed
     * load steps it back. onRecord reads it to decide between replacing and appending rows.
     */
    public int requestType = 0;
    /**
     * Rows asked for per request; onRecord also ends paging when a first page returns fewer than
     * half of this.
     */
    public int pageSize = 20;

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        page = getIntent().getIntExtra("type", 1);
        AString string = CommonUtils.getString();

        ThreadUtils.runMainThread(() -> applyWatermark(), 300);


        binding.toolBar.setTitle(1 == page ? string.getWithTitleHb() : string.getWithTitleShare());
        // Outside the task scene the subtitle shows the channel id and the user id, formatted into
        // a template. Tapping the subtitle copies the user id (see onSubTitleClick).
        if (!AppManager.getInstance().getGameIndex().isTaskScene()) {
            String sub_txt = String.format(CommonUtils.getString().getSubChannel2(), ViewUtils.getChannelId(), UserSession.getInstance().getUserId());
            binding.toolBar.setSubTitle(sub_txt, null);
        }
        else   binding.toolBar.setSubTitle("", null);
        binding.toolBar.setSubTitleSize(11.5f);

        binding.toolBar.setOnToolBarBackListener(this);
        binding.toolBar.setOnToolBarSubtitleListener(this);
        binding.swipeRefresh.setOnRefreshListener(this);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new WithdrawRecordAdapter(this);
        loadingView = new LoadingView(binding.recyclerView.getContext());
        loadingView.setOnLoadRefreshListener(this);
        // The loading view doubles as the adapter's empty view, so its loading, error and reset
        // states appear in place of the list while there are no rows.
        adapter.setEmptyView(loadingView);
        // With auto load-more on, reaching the end of the list calls onLoadMore.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        binding.recyclerView.setAdapter(adapter);
        ViewUtils.setOutlineProvider(binding.swipeRefresh, 18);

        loadFirstPage();
    }
    @Override
    public WalletRequest createAgent() {
        return new WalletRequest();
    }

    @Override
    public CoinRecordBinding onCreateBinding() {
        return CoinRecordBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onRefresh() {
        // A pull made while a later page is still loading is dropped so that page's rows are
        // appended rather than taken as the first page.
        if (adapter.getLoadMoreModule().isLoading()) {
            binding.swipeRefresh.setRefreshing(false);
            return;
        }
        loadFirstPage();
    }

    @Override
    public void onRequest(int type) {
        if (1 == type) {
            if (adapter.getData().size() == 0) loadingView.showLoading();
            else binding.swipeRefresh.setRefreshing(true);
        }
        else if (2 == type) {
            LoadingHelper.show(getContext(), CommonUtils.getString().getWithTitleWait());
        }
    }

    @Override
    public void onFailure(int src, int code, String error) {
        if (1 == src) {
            // Undoes the load-more increment so the next attempt asks for the same page; a failed
            // first page leaves it at 1.
            if(requestType>1) requestType--;
            binding.swipeRefresh.setRefreshing(false);
            // Error code 1 gets its own image and ends paging; any other code marks load-more as
            // failed so it can be retried.
            loadingView.showError(error, 1 == code ? R.mipmap.f59c8004d88fa7f5_65 : R.mipmap.image_928a10c1685dcc54_2);
            if (1 == code) adapter.getLoadMoreModule().loadMoreEnd();
            else adapter.getLoadMoreModule().loadMoreFail();
        }
        else if (2 == src) {//提现
            LoadingHelper.dismiss();
            ErrorDialog.create(getContext()).setTitle("错误提示").setContent(error).setConfirm("确定", null).show();
        }
        else if (3 == src) {
            ErrorDialog.create(getContext()).setTitle("校验失败").setContent(error).setConfirm("确定", null).show();
        }
    }

    @Override
    public void onSuccess(int src) {
        super.onSuccess(src);
        if (2 == src) {//从提现
            LoadingHelper.dismiss();
            ToastHelper.toast(CommonUtils.getString().getWithSuccess());
            loadFirstPage();
        }
        else if (3 == src) {
            // Reloads the list and posts the plain string event "withdraw_timeout" on the default
            // EventBus for any subscriber.
            loadFirstPage();
            EventBus.getDefault().post("withdraw_timeout");
        }
    }

    @Override
    public void onAuth(Login login) {

    }

    @Override
    public void onReward(Reward reward) {

    }

    @Override
    public void onCoinIndex(CoinData data) {

    }

    @Override
    public void onRecord(List<WithRecord> rs) {
        binding.swipeRefresh.setRefreshing(false);
        loadingView.showReset();
        // requestType 1 replaces all rows; any later page appends to them.
        if (1 == requestType) adapter.setList(rs);
        else adapter.addData(rs);

        //通过多个item标识包裹布局
        List<WithRecord> current = adapter.getData();
        // A day's group can cross a page boundary, so the whole combined list is re-tagged, not
        // just the new rows, and then fully redrawn.
        markDayHeaders(current);
        adapter.notifyDataSetChanged();

        // With pageSize 20, a first page of 9 rows ends paging (9 < 10) and passes true to
        // loadMoreEnd. Later pages only call loadMoreComplete, so from there paging ends only
        // through a failure with code 1.
        if (1 == requestType && rs.size() < pageSize / 2) adapter.getLoadMoreModule().loadMoreEnd(true);
        else adapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void onLoadRefresh() {
        loadFirstPage();
    }

    @Override
    public void onLoadMore() {
        // Advances the page counter before requesting; onFailure steps it back if this load fails.
        requestType++;
        agent.coinRecord(page, requestType, pageSize);
    }


    @Override
    public void onSelected(View view, int position, WithRecord item) {
        // Only records flagged as confirm model start a payment receive; taps on other records do
        // nothing. The record's merchant, app id and package go to WeChatPaymentManager. Both callbacks
        // check isFinishing first, so nothing reaches the presenter or opens a dialog once the
        // screen is closing.
        if (item.isConfirmModel()) {
            WeChatPaymentManager.getInstance().receivePayment(item.getWxMerchant(), item.getWxAppid(), item.getWxPackage(), new AuthListener() {
                @Override
                public void onAuthorizeSuccess(String code, String data) {
                    new StringBuilder().append("onSelected-->收款成功：").append(data);
                    if (isFinishing()) return;
                    // Reports the completed record's package to the presenter.
                    agent.withdrawFinished(item.getWxPackage());
                }

                @Override
                public void onAuthorizeFailure(int code, String error) {
                    new StringBuilder().append("onSelected-->收款失败，code：").append(code).append("，error：").append(error);
                    if (isFinishing()) return;
                    Dialog dialog = ErrorDialog.create(getContext()).setTitle(CommonUtils.getString().getWithError()).setContent(error).setConfirm("确定", null);
                    // Reloading when the error dialog is dismissed refreshes the list after the
                    // user has acknowledged the failure.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            loadFirstPage();
                        }
                    });
                    dialog.show();
                    // Only failure code 105 is also reported to the presenter, with the record's
                    // package.
                    if (105 == code) {
                        agent.withdrawFailure(item.getWxPackage());
                    }
                }
            });
        }
    }


    /**
     * Restarts paging at the first page. It is used on create, on pull-to-refresh, on empty-view
     * retry and after withdrawal results.
     */
    public final void loadFirstPage() {
        requestType = 1;
        agent.coinRecord(page, requestType, pageSize);
    }

    public final void applyWatermark() {
        String configInfo = AppManager.getInstance().getGameIndex().getPlatformNameSimple() + UserSession.getInstance().getUserId();
        // The watermark text is the platform short name followed by the user id. onViewCreated
        // applies it after a 300 delay on the main thread.
        binding.root.setBackground(new WatermarkDrawable(configInfo, ContextCompat.getColor(getContext(), R.color.watermark)));
    }

    //遍历集合，标记item类型,0为default，1为header，2为内容，3为bottom，4为单独的
    public static List markDayHeaders(List<WithRecord> list) {
        // Tags rows in place and returns the same list; equal days must already be adjacent.
        // Example with days A,A,A,B,C,C: the first A gets 1, the second 2, the third 3 because the
        // next day is B. B gets 1, then becomes 4 when C starts because its day had one row. The
        // first C gets 1 and the last C gets 3, giving 1,2,3,4,1,3.
        String lastDay = "";//标识上一次info的日期
        int dayCount = 0;//同一天的item计数器
        for (int i = 0; i < list.size(); i++) {
            WithRecord cur = list.get(i);
            //当前是否发生了切换
            if (!lastDay.equals(cur.getDay())) {
                //如果上一次是1，就更新为4
                if (1 == dayCount) {
                    // A day that ended after a single row is rewritten from header to the
                    // standalone type 4, with no line.
                    list.get(i - 1).setItemType(4);
                    list.get(i - 1).setShowLine(false);
                }
                dayCount = 1;
                cur.setShowHeader(true);
                cur.setShowLine(true);
                cur.setItemType(1);
                //如果是最后一个元素，那么就需要设置为4，不显示下划线，否则为1，显示下划线
                if (i == list.size() - 1) {
                    cur.setShowLine(false);
                    cur.setItemType(4);
                }
            }
            else {//如果依然是连续的
                //计数器+1
                dayCount++;
                //如果是最后一个元素，就切换为3
                if (i == list.size() - 1) {
                    cur.setShowHeader(false);
                    cur.setShowLine(false);
                    cur.setItemType(3);
                }
                //如果下一个元素，不连续了，那么就切换为3
                else if (!list.get(i + 1).getDay().equals(lastDay)) {
                    cur.setShowHeader(false);
                    cur.setShowLine(false);
                    cur.setItemType(3);
                }
                else {//如果后面还是连续的，那么是2
                    cur.setShowHeader(false);
                    cur.setShowLine(true);
                    cur.setItemType(2);
                }
            }
            lastDay = cur.getDay();

            if (list.size() == 1) {//如果只有一个的话，那么更新状态为4，不显示下划线
                cur.setItemType(4);
                cur.setShowLine(false);
            }
        }

        return list;
    }

    @Override
    public void onSubTitleClick() {
        // The user id is turned into a string and copied; the toast appears only when the copy
        // reports success.
        if (ViewUtils.copyString(getContext(), UserSession.getInstance().getUserId() + "")) {
            ToastHelper.toast("已复制");
        }
    }
}
