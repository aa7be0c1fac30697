/*
 * Adapter for an app's screenshots: one rounded image per URL. A tap reports the URL and its
 * position to the OnItemSelectedListener, which opens the screenshot viewer.
 */
package com.gardetec.noon.ui.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gardetec.noon.R;

import app.util.ImageUtils;
import app.util.ViewUtils;
import listener.OnItemSelectedListener;

public class AlbumAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements OnItemClickListener {
    public OnItemSelectedListener<String> selectListener;

    public AlbumAdapter(OnItemSelectedListener<String> selectListener) {
        super(R.layout.item_apps_album);
        this.selectListener = selectListener;
        setOnItemClickListener(this);
    }

    @Override
    public void convert(BaseViewHolder holder, String item) {
        ImageUtils.imageRounded(holder.getView(R.id.itemAlbum), item, ViewUtils.dipToPx(8));
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (selectListener != null) {
            selectListener.onSelected(view, position, getItem(position));
        }
    }
}
