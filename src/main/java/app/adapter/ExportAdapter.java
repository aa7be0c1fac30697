/*
 * Binds export entries as rows with an icon, a title and sub-information. R.id.c1 is registered
 * for child clicks, so the host handles taps on it.
 */
package app.adapter;

import com.fenmerio.sun.R;
import com.fenmerio.sun.bean.ExportEntry;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import app.ui.adapter.QuickAdapter;

public class ExportAdapter extends QuickAdapter {

    public ExportAdapter(List<ExportEntry> dataList) {
        super(R.layout.Z0, dataList);
        addChildClickViewIds(
                R.id.c1
        );
    }

    public void bindExport(BaseViewHolder holder, ExportEntry item) {
        // iconRes must be a valid drawable resource id.
        holder.setImageResource(R.id.Ib, item.iconRes);
        holder.setText(R.id.U6, item.title);
        holder.setText(R.id.b5, item.subInfo);
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        bindExport(holder, (ExportEntry) item);
    }
}
