/*
 * Adapter that renders withdrawal records: date, app or payment platform label, colored status,
 * amount, and an optional confirm row. Taps on the confirm button go to an OnItemSelectedListener. Day
 * headers, dividers and the rounded background variant are read from per-record flags and the item
 * type, not computed from the position. Load-more behavior comes from LoadMoreModule.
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
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.gardetec.noon.R;
import com.gardetec.noon.bean.AString;
import com.gardetec.noon.bean.WithRecord;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.module.LoadMoreModule;

import app.util.ViewUtils;
import app.util.CommonUtils;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import listener.OnItemSelectedListener;

public class WithdrawRecordAdapter extends BaseQuickAdapter implements LoadMoreModule, OnItemChildClickListener {
    public OnItemSelectedListener selectListener;

    public WithdrawRecordAdapter(OnItemSelectedListener selectListener) {
        super(R.layout.item_coin_record);
        this.selectListener = selectListener;
        // Only itemConfirm is registered, so onItemChildClick fires only for that button.
        addChildClickViewIds(R.id.itemConfirm);
        setOnItemChildClickListener(this);
    }

    @Override
    public void convert(BaseViewHolder xHolder, Object xItem) {
        WithRecord item = (WithRecord) xItem;
        bindRecord(xHolder, item);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter xAdapter, View xView, int xPosition) {
        if (selectListener != null) {
            selectListener.onSelected(xView, xPosition, (WithRecord) getItem(xPosition));
        }
    }

    public void bindRecord(BaseViewHolder holder, WithRecord item) {
        holder.setText(R.id.itemDate, item.getTime());

        String platformName = String.format("%s(%s)", CommonUtils.formatPlatformName(item.getPaymentPlatform()), item.getPaymentName());
        TextView game = holder.getView(R.id.itemGame);
        TextView user = holder.getView(R.id.itemUser);
        // With no app name, the platform label becomes the title and the user line is cleared,
        // because recycled rows may still hold text. With an app name, the title is 《name》 and the
        // platform label moves to the second line.
        if (TextUtils.isEmpty(item.getAppName())) {
            game.setText(platformName);
            user.setText("");
        } else {
            game.setText("《" + item.getAppName() + "》");
            user.setText(platformName);
        }
        TextView status = holder.getView(R.id.itemStatus);
        int state = item.getStatus();
        status.setText(item.getStatusTitle());
        // Status values 1, 2 and 5 share one color and 3 has another. Every other value, including
        // unknown ones, falls to the last color.
        if (state == 1 || state == 2) {
            status.setTextColor(Color.parseColor("#FBA82F"));
        } else if (state == 3) {
            status.setTextColor(Color.parseColor("#28c445"));
        } else if (state == 5) {
            status.setTextColor(Color.parseColor("#FBA82F"));
        } else {
            status.setTextColor(Color.parseColor("#F44336"));
        }
        TextView day = holder.getView(R.id.itemDay);
        View root = holder.getView(R.id.itemLayout);
        View divider = holder.getView(R.id.itemDivider);

        day.setText(item.getDay());
        day.setVisibility(item.isShowHeader() ? View.VISIBLE : View.GONE);
        divider.setVisibility(item.isShowLine() ? View.VISIBLE : View.GONE);
        // Type 1 uses the top background, 3 the bottom one, 4 the fully rounded one, and any other
        // value the middle one.
        if (1 == item.getItemType()) {
            root.setBackgroundResource(R.drawable.bg_item_top);
        } else if (3 == item.getItemType()) {
            root.setBackgroundResource(R.drawable.bg_item_bottom);
        } else if (4 == item.getItemType()) {
            root.setBackgroundResource(R.drawable.bg_item_all);
        } else {
            root.setBackgroundResource(R.drawable.bg_item_center);
        }

        TextView money = holder.getView(R.id.itemMoney);
        SpannableString ss = new SpannableString(String.format("¥%s", item.getAmount()));
        // 22sp
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(22, true);
        // The spans start at 1, so the ¥ sign stays unstyled: "¥12.5" has length 5, and indices 1
        // to 5 ("12.5") become 22sp bold.
        ss.setSpan(absoluteSizeSpan, 1, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // 粗体
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        ss.setSpan(styleSpan, 1, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        money.setText(ss);

        ConstraintLayout confirm = holder.getView(R.id.confirm);
        boolean isShowConfirm = item.isConfirmModel();
        confirm.setVisibility(isShowConfirm ? View.VISIBLE : View.GONE);
        // The confirm texts come from CommonUtils.getString and are set only when the row is
        // shown. A hidden row keeps old text but is GONE.
        if (isShowConfirm) {
            AString aString = CommonUtils.getString();
            holder.setText(R.id.itemTips, aString.getWithTips3())
                    .setText(R.id.itemConfirm, aString.getWithRight());

            View itemConfirm = holder.getView(R.id.itemConfirm);
            ViewUtils.setOutlineProvider(itemConfirm, 5);
        }
    }
}
