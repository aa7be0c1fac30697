/*
 * Shows the user's avatar, their nickname with the user id underlined, and the channel, above a
 * three-column grid of coin items. Tapping the user info row copies the user id. The grid's data
 * and selection live in CoinAdapter, which onViewCreated creates with this view as its item
 * listener. setCoinData, existData and getSelectedItem all go through that adapter, so
 * onViewCreated must have run before any of them is called.
 */
package com.gardetec.noon.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetec.noon.bean.CoinData;

import app.binding.CoinViewBinding;

import app.game.UserSession;

import adapter.CoinAdapter;

import java.util.List;

import app.util.ImageUtils;
import app.util.ToastHelper;
import app.util.CommonUtils;

import app.presenter.BaseBindingView;
import app.presenter.DeviceParamsPresenter;

import listener.OnItemSelectedListener;
import listener.ViewClickListener;
import app.util.ViewUtils;

public class CoinView extends BaseBindingView implements OnItemSelectedListener<CoinData.CoinItem>, ViewClickListener {
    public CoinAdapter coinAdapter;

    public CoinView(Context context) {
        super(context);
    }

    public CoinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public CoinViewBinding onCreateBinding() {
        return CoinViewBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void onViewCreated() {
        ((CoinViewBinding) binding).recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
        // The adapter exists only from here on; setCoinData before this point would hit a null
        // field.
        coinAdapter = new CoinAdapter(this);
        ((CoinViewBinding) binding).recyclerView.setAdapter(coinAdapter);
        ((CoinViewBinding) binding).userInfo.setOnClickListener(this);
        // User details are read once, at creation. Later changes in UserSession do not appear
        // until the view is built again.
        ImageUtils.imageCircle(((CoinViewBinding) binding).avatar, UserSession.getInstance().getAvatar());
        ((CoinViewBinding) binding).nickName.setText(CommonUtils.htmlText(UserSession.getInstance().getNickName() + "(<u>" + UserSession.getInstance().getUserId() + "</u>)"));
        ((CoinViewBinding) binding).channel.setText(String.format("渠道:%s", ViewUtils.getChannelId()));
    }

    @Override
    public DeviceParamsPresenter createAgent() {
        return null;
    }

    public void setCoinData(List<CoinData.CoinItem> coinItems) {
        coinAdapter.setNewList(coinItems);
    }

    public boolean existData() {
        // False for a null list or an empty one.
        return coinAdapter.getData() != null && coinAdapter.getData().size() > 0;
    }

    /**
     * Selection is tracked by the adapter itself, so this callback does nothing.
     */
    @Override
    public void onSelected(View itemView, int position, CoinData.CoinItem coinItem) {

    }

    public CoinData.CoinItem getSelectedItem() {
        return coinAdapter.getSelectedItem();
    }

    @Override
    public void onViewClick(View v) {
        // Copies the user id as text. The toast appears only when copyString reports success.
        if (ViewUtils.copyString(getContext(), UserSession.getInstance().getUserId() + "")) {
            ToastHelper.toast(CommonUtils.getString().getCopy());
        }
    }
}
