/*
 * Shows the user's past feedback as a paged list. The page number resets to 1 on refresh and
 * advances on load-more. Each change sends a request for pageSize items, and the results come back
 * through the ApiCallback methods. Page 1 replaces the adapter data and later pages are appended.
 * A failed request steps the page number back so that the same page is asked for again.
 */
package com.fenmerio.sun.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.ui.widget.LoadingView;
import com.fenmerio.sun.ui.widget.TitleBar;

import app.adapter.FeedRecordAdapter;

import java.util.List;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import app.util.DeviceInfo;

import app.ui.binding.RefreshListBinding;

import app.net.request.ApiRequests;

import app.network.ApiCallback;

public class FeedRecordActivity extends BaseActivity<RefreshListBinding>
        implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener,
        TitleBar.OnTitleBarListener, LoadingView.OnRefreshListener, ApiCallback<List> {

    /**
     * 1-based page number; it is 0 only until initView sets it to 1.
     */
    public int page = 0;
    public int pageSize = 20;
    public FeedRecordAdapter feedAdapter;
    public LoadingView loadingView;

    @Override
    public void initView(Bundle savedInstanceState) {
        binding.titleBar.setTitle("我的反馈");
        binding.titleBar.setOnTitleBarListener(this);

        binding.refresh.setOnRefreshListener(this);

        binding.list.setLayoutManager(new LinearLayoutManager(FeedRecordActivity.this, LinearLayoutManager.VERTICAL, false));
        feedAdapter = new FeedRecordAdapter();
        loadingView = new LoadingView(binding.list.getContext());
        loadingView.setRefreshListener(this);
        // The loading view is the adapter's empty view, so loading and error states fill the list
        // area while there is no data.
        feedAdapter.setEmptyView(loadingView);
        // Paging: the adapter asks this activity for the next page
        feedAdapter.getLoadMoreModule().setAutoLoadMore(true);
        feedAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        binding.list.setAdapter(feedAdapter);
        DeviceInfo.setRoundCorners(binding.refresh, 18.0F);

        page = 1;
        loadPage();
    }

    /**
     * Requests whatever page currently holds, so every caller sets page first.
     */
    public final void loadPage() {
        ApiRequests.fetchPagedList(page, pageSize, FeedRecordActivity.this);
    }

    @Override
    public void onSuccess(List result) {
        binding.refresh.setRefreshing(false);
        loadingView.hideAll();

        // First page replaces the list, later pages are appended
        if (1 == page) {
            feedAdapter.setList(result);
        } else {
            feedAdapter.addData(result);
        }
        // Completing the load lets auto load-more trigger again on the next scroll to the end.
        feedAdapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes onSuccess replace the data instead of appending to it.
        page = 1;
        loadPage();
    }

    @Override
    public void onLoadMore() {
        // Example: with pages 1 and 2 loaded, page becomes 3 and page 3 is requested.
        page += 1;
        loadPage();
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onProgress(int flag) {
        // When getData() is empty the full loading view shows. Otherwise only the refresh spinner runs.
        if (feedAdapter.getData().size() == 0) {
            loadingView.showLoading();
        } else {
            binding.refresh.setRefreshing(true);
        }
    }

    @Override
    public void onError(int flag, int type, String message) {
        // Undoes the advance from onLoadMore(), so the next attempt asks for the same page. Page
        // never drops below 1. Example: a failure on page 3 leaves page at 2, and the next
        // onLoadMore() requests 3 again.
        if (page > 1) {
            page -= 1;
        }
        binding.refresh.setRefreshing(false);
        loadingView.showInfoWithIcon(message, R.mipmap.I);
        // Type 1 ends paging with loadMoreEnd; any other type calls loadMoreFail so that a later
        // load-more can try again.
        if (1 == type) {
            feedAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            feedAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public RefreshListBinding createBinding() {
        return RefreshListBinding.inflate(LayoutInflater.from(getContext()));
    }
}
