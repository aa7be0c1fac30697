/*
 * Adapter for the apps list: each row shows the app's icon, name, tags and an install button with
 * the server's button text. A row tap reports the app to an OnItemSelectedListener with the row's
 * view, an install tap with the button's view.
 */
package adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gardetec.noon.R;
import com.gardetec.noon.bean.AppsInfo;

import app.game.SoundPlayer;
import app.util.ImageUtils;
import app.util.ViewUtils;
import listener.OnItemSelectedListener;

public class AppsAdapter extends BaseQuickAdapter<AppsInfo, BaseViewHolder> implements LoadMoreModule, OnItemClickListener, OnItemChildClickListener {
    public OnItemSelectedListener<AppsInfo> selectListener;

    public AppsAdapter(OnItemSelectedListener<AppsInfo> selectListener) {
        super(R.layout.item_apps);
        this.selectListener = selectListener;
        setOnItemClickListener(this);
        addChildClickViewIds(R.id.itemInstall);
        setOnItemChildClickListener(this);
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
        select(view, position);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        select(view, position);
    }

    public void select(View view, int position) {
        SoundPlayer.getInstance().click();
        if (selectListener != null) {
            selectListener.onSelected(view, position, getItem(position));
        }
    }
}
