/*
 * Binds vault items as list rows showing a thumbnail, a display name with any trailing version
 * removed, a description and a check box. One shared selectable flag decides for every row whether
 * the check box or the R.id.l1 control is shown. Changing the flag through setSelectable rebinds
 * all rows, so both controls swap together. Taps on either control are registered as child clicks
 * and are left to the hosting screen.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.fenmerio.sun.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.model.VaultItem;
import app.ui.adapter.QuickAdapter;
import app.util.DeviceInfo;
import app.vault.VaultFs;

public class AppListAdapter extends QuickAdapter {

    /**
     * Public and writable; assigning it directly skips notifyDataSetChanged, so rows already on
     * screen keep their old mode until they rebind.
     */
    public boolean selectable = false;

    public AppListAdapter(List<VaultItem> dataList) {
        super(R.layout.O0, dataList);
        addChildClickViewIds(R.id.p2, R.id.l1);
    }

    /**
     * Null or empty input is returned unchanged. A trailing ".apk" in any case is dropped first,
     * then a version suffix. For example, "Notes_v2.1.3.apk" becomes "Notes_v2.1.3", which matches
     * with base "Notes".
     */
    public static String stripVersion(String name) {
        if (name == null || name.isEmpty()) return name;
        int dot = name.lastIndexOf('.');
        // Requiring dot > 0 keeps a bare ".apk" name whole instead of reducing it to an empty
        // string.
        if (dot > 0 && name.substring(dot).equalsIgnoreCase(".apk")) {
            name = name.substring(0, dot);
        }
        // The lazy group makes the match end at the last underscore that starts a version tail:
        // "my_app_3" gives "my_app", and "Game_1-beta" gives "Game" because "-beta" fits the
        // repeated separator part. The pattern is compiled again on each call.
        Matcher m = Pattern.compile("^(.+?)_v?[0-9]+(?:[.\\-][\\w]+)*$").matcher(name);
        if (m.matches()) {
            String base = m.group(1);
            return base.isEmpty() ? name : base;
        }
        return name;
    }

    public void bindAppItem(BaseViewHolder holder, VaultItem item) {
        ImageView ivThumb = holder.getView(R.id.F4);
        Bitmap thumb = VaultFs.loadThumb(item);
        if (thumb != null) {
            ivThumb.setImageBitmap(thumb);
        } else {
            ivThumb.setImageResource(R.drawable.Q);
        }
        holder.setText(R.id.V6, stripVersion(item.name));
        holder.setText(R.id.xc, item.description != null ? item.description : "");
        AppCompatCheckBox checkBox = holder.getView(R.id.p2);
        checkBox.setVisibility(selectable ? View.VISIBLE : View.GONE);
        // No change listener is attached here, so the box only mirrors item.selected; the host
        // updates that field from the child click.
        checkBox.setChecked(item.selected);
        // 与多选框互斥：仅在非选择模式下显示
        holder.getView(R.id.l1).setVisibility(selectable ? View.GONE : View.VISIBLE);
        DeviceInfo.setRoundCorners(holder.getView(R.id.S5), 12f);
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        // The data list must hold only VaultItem objects, or this cast throws.
        bindAppItem(holder, (VaultItem) item);
    }
}
