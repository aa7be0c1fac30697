/*
 * Lists the user's past feedback submissions, with pull-to-refresh and automatic paging through
 * FeedbackRequest.feedsRecord. loadFirstPage sets page to 1. onLoadMore increments it before each
 * request, and onFailure steps it back. onFeedRecord replaces the rows for page 1 and appends them
 * for any later page.
 */
package com.gardetec.noon.ui.activity;

import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gardetec.noon.base.BaseActivity;
import com.gardetec.noon.bean.Feed;
import com.gardetec.noon.bean.FeedRecord;
import com.gardetec.noon.ui.widgets.LoadingView;
import com.gardetec.noon.ui.widgets.ToolBarView;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import app.binding.FeedRecordBinding;

import adapter.FeedRecordAdapter;

import app.network2.FeedbackRequest;

import listeners.FeedListener;

import java.util.List;
import app.util.ViewUtils;


public class FeedRecordActivity extends BaseActivity<FeedRecordBinding, FeedbackRequest> implements  FeedListener, ToolBarView.OnBackClickListener,
        SwipeRefreshLayout.OnRefreshListener, LoadingView.OnLoadRefreshListener, OnLoadMoreListener {

    public FeedRecordAdapter adapter;
    public LoadingView loadingView;
    /**
     * 0 only until the first load; every request sends 1 or more.
     */
    public int page = 0;
    public int pageSize = 20;

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        binding.toolBar.setTitle("我的反馈");
        binding.toolBar.setOnToolBarBackListener(this);
        binding.swipeRefresh.setOnRefreshListener(this);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new FeedRecordAdapter();
        loadingView = new LoadingView(binding.recyclerView.getContext());
        loadingView.setLoadBackgroundColor(Color.TRANSPARENT);
        loadingView.setOnLoadRefreshListener(this);
        adapter.setEmptyView(loadingView);
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        binding.recyclerView.setAdapter(adapter);
        ViewUtils.setOutlineProvider(binding.swipeRefresh, 18);

        loadFirstPage();
    }

    @Override
    public FeedbackRequest createAgent() {
        return new FeedbackRequest();
    }

    @Override
    public FeedRecordBinding onCreateBinding() {
        return FeedRecordBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onRefresh() {
        loadFirstPage();
    }

    @Override
    public void onRequest(int type) {
        // An empty list shows the spinner in the empty view; otherwise the pull-to-refresh
        // indicator runs.
        if (adapter.getData().size() == 0) loadingView.showLoading();
        else binding.swipeRefresh.setRefreshing(true);
    }

    @Override
    public void onFailure(int src, int code, String error) {
        // Undoes the load-more increment so a retry asks for the same page.
        if(page>1) page--;
        binding.swipeRefresh.setRefreshing(false);
        loadingView.showError(error);
        // Code 1 stops paging; other codes mark load-more as failed so it can be retried.
        if (1 == code) adapter.getLoadMoreModule().loadMoreEnd();
        else adapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void onFeedList(List<Feed> rs) {

    }

    @Override
    public void onFeedRecord(List<FeedRecord> rs) {

        binding.swipeRefresh.setRefreshing(false);
        loadingView.showReset();
        if (1 == page) adapter.setList(rs);
        else adapter.addData(rs);

        // Load-more is always marked complete here, so paging ends only through a failure with
        // code 1.
        adapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void onLoadRefresh() {
        loadFirstPage();
    }

    @Override
    public void onLoadMore() {
        page++;
        agent.feedsRecord(page, pageSize);
    }


    private void loadFirstPage() {
        page = 1;
        agent.feedsRecord(page, pageSize);
    }

}
