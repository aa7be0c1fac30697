/*
 * Adapter for a single-choice list of coin amounts that keeps one selected index, lets only
 * enabled items be picked, and reports the choice to an OnItemSelectedListener. A tap changes the
 * selection and reports it. setNewList keeps the current index if it is still enabled in the new
 * data, otherwise it moves to the first enabled item, then reports that item. bindItem styles each
 * row from its enabled flag and whether its index is the selected one.
 */
package adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gardetec.noon.R;
import com.gardetec.noon.bean.CoinData;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.game.SoundPlayer;

import app.util.ViewUtils;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import listener.OnItemSelectedListener;

import java.util.List;

public class CoinAdapter extends BaseQuickAdapter implements OnItemClickListener {

    /**
     * May be null; every call site checks it first.
     */
    public OnItemSelectedListener selectListener;

    /**
     * Index into the current data, or -1 for no selection; read by bindItem and changed by taps
     * and by setNewList.
     */
    public int selectedPosition = -1;

    public CoinAdapter(OnItemSelectedListener selectListener) {
        super(R.layout.item_coin);
        this.selectListener = selectListener;
        setOnItemClickListener(this);
    }

    public CoinData.CoinItem getSelectedItem() {
        // Returns null when selectedPosition is at or past the end of the data.
        if (selectedPosition >= 0 && getData().size() > selectedPosition) {
            return (CoinData.CoinItem) getItem(selectedPosition);
        }
        return null;
    }

    public final boolean isSelected(int position) {
        return position == selectedPosition;
    }

    @Override
    public void convert(BaseViewHolder xHolder, Object xItem) {
        CoinData.CoinItem item = (CoinData.CoinItem) xItem;
        bindItem(xHolder, item);
    }

    @Override
    public void onItemClick(BaseQuickAdapter xAdapter, View xView, int xPosition) {
        // Tapping the row that is already selected does nothing. A disabled row is ignored with no
        // sound and no state change.
        if (xPosition != selectedPosition) {
            CoinData.CoinItem coinItem = (CoinData.CoinItem) getItem(xPosition);
            if (!coinItem.isEnable()) {
                return;
            }
            SoundPlayer.getInstance().click();
            selectedPosition = xPosition;
            // A full refresh rebinds every row, so both the old and the new selection are
            // restyled.
            notifyDataSetChanged();
            if (selectListener != null) {
                selectListener.onSelected(xView, xPosition, (CoinData.CoinItem) getItem(xPosition));
            }
        }
    }

    public void setNewList(List<CoinData.CoinItem> list) {
        // 刷新 selectedPosition
        if (null != list && list.size() > 0) {
            // First pass: the old index survives only if the item at that index in the new list is
            // enabled. Example: selected 2, new item 2 disabled, items 0 and 1 enabled, so the
            // next loop picks 0.
            boolean hasDefault = false;
            for (int i = 0, size = list.size(); i < size; i++) {
                if (list.get(i).isEnable() && selectedPosition == i) {
                    hasDefault = true;
                    break;
                }
            }
            if (!hasDefault) {
                // Reset before searching, so a list with no enabled item ends with no selection.
                selectedPosition = -1;
                for (int j = 0, size1 = list.size(); j < size1; j++) {
                    CoinData.CoinItem item = list.get(j);
                    if (item.isEnable()) {
                        selectedPosition = j;
                        break;
                    }
                }
            }
        }
        // The list is stored before the callback, so the listener sees the new data. A null or
        // empty list leaves selectedPosition unchanged, and the guard below then sends no callback
        // for null.
        super.setList(list);
        if (selectedPosition > -1 && list != null && selectedPosition < list.size()) {
            if (selectListener != null) {
                if (null != selectListener) {
                    // The view is null because this selection comes from the data, not from a tap.
                    selectListener.onSelected(null, selectedPosition, list.get(selectedPosition));
                }
            }
        }
    }

    public void bindItem(BaseViewHolder holder, CoinData.CoinItem item) {
        TextView money = holder.getView(R.id.itemMoney);
        TextView intro = holder.getView(R.id.itemIntro);
        ImageView selected = holder.getView(R.id.itemSelected);
        TextView tag = holder.getView(R.id.itemTag);

        intro.setText(item.getLabel());

        View root = holder.getView(R.id.itemRoot);
        int colorAccent = ContextCompat.getColor(getContext(), R.color.colorAccent);
        selected.setColorFilter(colorAccent);
        int tips = ContextCompat.getColor(getContext(), R.color.tips);
        int title = ContextCompat.getColor(getContext(), R.color.title);
        int blackStyle = ContextCompat.getColor(getContext(), R.color.blackStyle);
        if (item.isEnable()) {
            root.setBackgroundResource(R.drawable.bg_item_coin);
            // The row's index comes from indexOf, which returns the first equal item's index.
            if (!isSelected(getData().indexOf(item))) {
                root.setSelected(false);
                money.setTextColor(title);
                intro.setTextColor(tips);
                selected.setVisibility(View.INVISIBLE);
            } else {
                root.setSelected(true);
                money.setTextColor(colorAccent);
                intro.setTextColor(blackStyle);
                selected.setVisibility(View.VISIBLE);
            }
        } else {
            // Disabled items get the expired background and grey text, and the check mark is never
            // shown, even if their index is selected.
            root.setBackgroundResource(R.drawable.bg_item_coin_expire);
            money.setTextColor(Color.parseColor("#666666"));
            intro.setTextColor(Color.parseColor("#AAAAAA"));
            selected.setVisibility(View.INVISIBLE);
        }

        SpannableString ss = new SpannableString(String.format("%s元", item.getAmount()));
        // 20sp
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(20, true);
        // The spans stop before the trailing 元: for amount 50 the text "50元" has length 3, so
        // indices 0 to 2 become 20sp bold.
        ss.setSpan(absoluteSizeSpan, 0, ss.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // 粗体
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        ss.setSpan(styleSpan, 0, ss.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        money.setText(ss);

        ViewUtils.setOutlineProvider(root, 6);
        // The tag is hidden when it is null or empty.
        tag.setVisibility(TextUtils.isEmpty(item.getTag()) ? View.GONE : View.VISIBLE);
        tag.setText(item.getTag());
    }

}
