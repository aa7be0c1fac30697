/*
 * Shows a full-screen, swipeable gallery of image addresses passed in as a JSON array string in
 * the "albums" extra, opening at the "position" extra and labelling each page "current/total". A
 * ViewPager2 backed by an inner RecyclerView adapter loads one image per page, and tapping an
 * image or the toolbar back button closes the screen with no exit animation.
 */
package com.gardetec.noon.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.gardetec.noon.R;
import com.gardetec.noon.base.BaseActivity;
import com.gardetec.noon.ui.widgets.ToolBarView;

import app.binding.AlbumsBinding;

import java.util.List;

import listener.ViewClickListener;

import app.presenter.DeviceParamsPresenter;

import com.alibaba.fastjson.JSON;

import app.util.ImageUtils;
import app.util.ToastHelper;
import app.util.CommonUtils;

public class AppsAlbumsActivity extends BaseActivity<AlbumsBinding, DeviceParamsPresenter> implements ToolBarView.OnBackClickListener {
    /**
     * Page total shown in the counter; assigned from the parsed list before the adapter is
     * attached and cleared again in onDestroy.
     */
    public int albumCount = 0;

    @Override
    public AlbumsBinding onCreateBinding() {
        return AlbumsBinding.inflate(getLayoutInflater());
    }

    @Override
    public DeviceParamsPresenter createAgent() {
        return null;
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String extra = intent.getStringExtra("albums");
        if (TextUtils.isEmpty(extra)) {
            ToastHelper.toast(CommonUtils.getString().getExtraError());
            finish();
            return;
        }
        // A missing extra and one that parses to null are rejected the same way, with a toast and
        // then finish before any view is wired.
        List<String> albums = JSON.parseArray(extra, String.class);
        if (null == albums) {
            ToastHelper.toast(CommonUtils.getString().getExtraError());
            finish();
            return;
        }
        binding.titleBar.setBackColor(Color.WHITE);
        binding.titleBar.setOnToolBarBackListener(this);
        // The callback reads albumCount when a page is selected, not when it is registered, so it
        // sees the value set below; selecting index 2 of 5 pages shows "3/5".
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                binding.position.setText((position + 1) + "/" + albumCount);
            }
        });
        albumCount = albums.size();
        // Keeps every page alive offscreen; ViewPager2 rejects limits below 1 other than its
        // default constant, so an empty list still passes 1.
        binding.viewPager.setOffscreenPageLimit(Math.max(1, albums.size()));
        binding.viewPager.setAdapter(new AlbumPagerAdapter(albums));
        int position = intent.getIntExtra("position", 0);
        binding.viewPager.setCurrentItem(position, false);
        // Set directly from the requested position so the label is right on the first frame;
        // position 0 with 4 images gives "1/4".
        binding.position.setText((position + 1) + "/" + albumCount);
    }

    public class AlbumPagerAdapter extends RecyclerView.Adapter<AlbumPagerAdapter.AlbumViewHolder> {
        public List<String> albums;
        public AlbumPagerAdapter(List<String> albums) {
            this.albums = albums;
        }
        @Override
        public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater flate = LayoutInflater.from(parent.getContext());
            View view = flate.inflate(R.layout.item_album_perview, parent, false);
            return new AlbumViewHolder(view);
        }
        @Override
        public void onBindViewHolder(AlbumViewHolder holder, int position) {
            ImageUtils.image(holder.imageView, albums.get(position));
        }
        @Override
        public int getItemCount() {
            return albums != null ? albums.size() : 0;
        }
        public class AlbumViewHolder extends RecyclerView.ViewHolder implements ViewClickListener {
            public ImageView imageView;
            public AlbumViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageView);
                // The holder itself takes the image clicks, delivered to onViewClick, which closes
                // the gallery.
                imageView.setOnClickListener(this);
            }

            @Override
            public void onViewClick(View view) {
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        albumCount = 0;
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
