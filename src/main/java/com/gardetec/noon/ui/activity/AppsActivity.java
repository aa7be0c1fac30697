/*
 * The apps list: recommended apps in the banner header, the rest in a list that loads 20 more at
 * the end, refreshes by pulling down and shows loading, error and empty states in the list's place.
 * A row opens the app's details; its install button opens them ready to install.
 */
package com.gardetec.noon.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.gardetec.noon.R;
import com.gardetec.noon.base.BaseActivity;
import com.gardetec.noon.bean.AppsDetails;
import com.gardetec.noon.bean.AppsInfo;
import com.gardetec.noon.ui.widgets.LoadingView;
import com.gardetec.noon.ui.widgets.ToolBarView;

import java.util.List;

import adapter.AppsAdapter;
import app.binding.AppsBinding;
import app.network2.AppsRequest;
import app.util.CommonUtils;
import listener.OnItemSelectedListener;
import listeners.AppsListener;

public class AppsActivity extends BaseActivity<AppsBinding, AppsRequest> implements AppsListener, ToolBarView.OnBackClickListener,
        SwipeRefreshLayout.OnRefreshListener, LoadingView.OnLoadRefreshListener, OnLoadMoreListener, OnItemSelectedListener<AppsInfo> {
    public AppsAdapter adapter;
    public LoadingView loadingView;
    /**
     * The page asked for last: 1 for a fresh load, one higher for each load-more.
     */
    public int page = 1;

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        binding.toolBar.setTitle(CommonUtils.getString().getAppTitle());
        binding.toolBar.setOnToolBarBackListener(this);
        binding.swipeRefresh.setOnRefreshListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new AppsAdapter(this);
        loadingView = new LoadingView(binding.recyclerView.getContext());
        loadingView.setOnLoadRefreshListener(this);
        adapter.setEmptyView(loadingView);
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        binding.recyclerView.setAdapter(adapter);
        onRefresh();
    }

    @Override
    public AppsRequest createAgent() {
        return new AppsRequest();
    }

    @Override
    public AppsBinding onCreateBinding() {
        return AppsBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onRefresh() {
        page = 1;
        agent.appList(page);
    }

    @Override
    public void onLoadRefresh() {
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        page++;
        agent.appList(page);
    }

    @Override
    public void onRequest(int type) {
        if (adapter.getData().size() == 0) loadingView.showLoading();
        else if (page == 1) binding.swipeRefresh.setRefreshing(true);
    }

    @Override
    public void onAppList(List<AppsInfo> onlineList, List<AppsInfo> offlineList) {
        binding.swipeRefresh.setRefreshing(false);
        loadingView.showReset();
        if (page == 1) {
            binding.appHeader.setApps(onlineList);
            adapter.setList(offlineList);
        } else if (offlineList != null) {
            adapter.addData(offlineList);
        }
        adapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void onAppDetails(AppsDetails appsDetails) {
    }

    @Override
    public void onFailure(int requestCode, int errorCode, String message) {
        binding.swipeRefresh.setRefreshing(false);
        // Code 1 is the server's "no more": paging ends; any other error steps the page back so
        // the next attempt asks for the same one.
        if (page > 1 && errorCode != 1) page--;
        loadingView.showError(message, 1 == errorCode ? R.mipmap.f59c8004d88fa7f5_65 : R.mipmap.image_928a10c1685dcc54_2);
        if (1 == errorCode) adapter.getLoadMoreModule().loadMoreEnd();
        else adapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void onSuccess(int requestCode) {
    }

    @Override
    public void onSelected(View view, int position, AppsInfo item) {
        boolean install = view != null && view.getId() == R.id.itemInstall;
        if (!install && !item.isDetail()) return;
        Intent intent = new Intent(this, AppsDetailActivity.class);
        intent.putExtra("id", item.getId());
        intent.putExtra("make", install);
        startActivity(intent);
    }
}
