/*
 * Adapter for the apps recommended on an app's details: at most maxCount rows in the apps list's
 * row layout. A row tap reports the app with the row's view; an install tap reports it with a null
 * view, which the details screen takes as "open ready to install".
 */
package adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gardetec.noon.R;
import com.gardetec.noon.bean.AppsInfo;

import java.util.ArrayList;
import java.util.Collection;

import app.game.SoundPlayer;
import app.util.ImageUtils;
import app.util.ViewUtils;
import listener.OnItemSelectedListener;

public class RecommendAdapter extends BaseQuickAdapter<AppsInfo, BaseViewHolder> implements OnItemClickListener, OnItemChildClickListener {
    public int maxCount;
    public OnItemSelectedListener<AppsInfo> selectListener;

    public RecommendAdapter(int maxCount, OnItemSelectedListener<AppsInfo> selectListener) {
        super(R.layout.item_apps);
        this.maxCount = maxCount;
        this.selectListener = selectListener;
        setOnItemClickListener(this);
        addChildClickViewIds(R.id.itemInstall);
        setOnItemChildClickListener(this);
    }

    @Override
    public void setList(Collection<? extends AppsInfo> list) {
        if (list != null && list.size() > maxCount) {
            list = new ArrayList<>(list).subList(0, maxCount);
        }
        super.setList(list);
    }

    @Override
    public void convert(BaseViewHolder holder, AppsInfo item) {
        ImageUtils.imageRounded(holder.getView(R.id.itemIcon), item.getAppIcon(), ViewUtils.dipToPx(12));
        holder.setText(R.id.itemName, item.getAppName())
                .setText(R.id.itemDesc, item.getTags())
                .setText(R.id.itemInstall, item.getBtnText());
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        SoundPlayer.getInstance().click();
        if (selectListener != null) {
            selectListener.onSelected(view, position, getItem(position));
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        SoundPlayer.getInstance().click();
        if (selectListener != null) {
            selectListener.onSelected(null, position, getItem(position));
        }
    }
}
