/*
 * Adapter for the theme styles: each row shows a style's title and a check mark on the style in
 * use. A tap moves the check mark and reports the style to an OnItemSelectedListener.
 */
package adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gardetec.noon.R;
import com.gardetec.noon.bean.ThemeApp;

import app.game.SoundPlayer;
import listener.OnItemSelectedListener;

public class ThemeAdapter extends BaseQuickAdapter<ThemeApp, BaseViewHolder> implements OnItemClickListener {
    public int selectedStyle;
    public OnItemSelectedListener<ThemeApp> selectListener;

    public ThemeAdapter(int selectedStyle, OnItemSelectedListener<ThemeApp> selectListener) {
        super(R.layout.item_theme);
        this.selectedStyle = selectedStyle;
        this.selectListener = selectListener;
        setOnItemClickListener(this);
    }

    @Override
    public void convert(BaseViewHolder holder, ThemeApp item) {
        holder.setText(R.id.itemTitle, item.getTitle());
        holder.getView(R.id.itemChecked).setVisibility(item.getStyle() == selectedStyle ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        SoundPlayer.getInstance().click();
        ThemeApp item = getItem(position);
        selectedStyle = item.getStyle();
        notifyDataSetChanged();
        if (selectListener != null) {
            selectListener.onSelected(view, position, item);
        }
    }
}
