/*
 * Bottom sheet that invites the user to join a group. show() fills the subtitle and builds one tip
 * row per comma-separated entry. It switches images and colours between a premium and a default
 * style depending on whether poolPrice is exactly 1. It also stores the group key that the post
 * button later uses.
 */
package com.gardetec.noon.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.gardetec.noon.R;
import com.gardetec.noon.base.BaseSheetDialog;
import com.gardetec.noon.bean.AString;

import app.binding.EnterGroupDialogBinding;

import app.util.CommonUtils;

import app.presenter.DeviceParamsPresenter;

import listener.ViewClickListener;
import app.util.ViewUtils;

public class EnterGroupDialog extends BaseSheetDialog<EnterGroupDialogBinding, DeviceParamsPresenter> implements ViewClickListener {

    /**
     * Null until show() stores a key; the post button's click handler reads it.
     */
    public String qqGroupKey;

    public EnterGroupDialog(Context context) {
        super(context);
    }

    @Override
    public DeviceParamsPresenter createAgent() {
        // No agent is used by this sheet.
        return null;
    }

    @Override
    public EnterGroupDialogBinding onCreateBinding() {
        return EnterGroupDialogBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onViewCreated() {
        AString string = CommonUtils.getString();
        binding.title.setText(string.getGroupTitle1());
        binding.btnPost.setText(string.getGroupTitle2());
        binding.btnClose.setOnClickListener(this);
        binding.btnPost.setOnClickListener(this);
    }

    public void show(String qqGroupKey, int poolPrice, String premiumTitle, String premiumTips) {
        super.show();
        this.qqGroupKey = qqGroupKey;
        binding.subTitle.setText(premiumTitle);

        // Only the value 1 selects the premium style. 0, 2 or any other value gives the default
        // look.
        boolean pool = (1 == poolPrice);
        // Rows from an earlier show() are removed first, so showing the sheet again does not stack
        // duplicate tips.
        binding.groupTips.removeAllViews();
        if (!TextUtils.isEmpty(premiumTips)) {
            int margin = ViewUtils.dipToPx(12);
            int compound = ViewUtils.dipToPx(5);
            // For example, "A,B,C" yields three rows. Because String.split drops trailing empty
            // strings, "A,B," yields two rows, while "A,,B" yields an empty middle row.
            String[] split = premiumTips.split(",");
            // One bullet drawable instance is shared by every row.
            Drawable dot = ContextCompat.getDrawable(getSafeContext(), pool ? R.drawable.dot_group_vip : R.drawable.dot_group);
            for (int i = 0; i < split.length; i++) {
                TextView item = new TextView(binding.groupTips.getContext());
                // Each row gets its own params with a 12dp top margin, including the first row.
                ViewGroup.MarginLayoutParams params = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, margin, 0, 0);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.5f);
                item.setTextColor(Color.parseColor(pool ? "#917739" : "#A7BC49"));
                item.setCompoundDrawablesWithIntrinsicBounds(dot, null, null, null);
                item.setCompoundDrawablePadding(compound);
                binding.groupTips.addView(item, params);
                item.setText(split[i]);
            }
        }
        // The same flag drives the logo, the button background and text colour, and the light
        // view, which is visible only in the premium style.
        binding.groupLogo.setImageResource(pool ? R.mipmap.image_755938ab5f18906e_21 : R.mipmap.image_755938ab5f18906e_20);
        binding.btnPost.setBackgroundResource(pool ? R.drawable.btn_receive : R.drawable.btn_invite_group);
        binding.btnPost.setTextColor(Color.parseColor(pool ? "#570201" : "#FFFFFF"));
        binding.light.setVisibility(pool ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        if (R.id.btnClose == id) {
            dismiss();
        } else if (R.id.btnPost == id) {
            // An empty or null key just closes the sheet. Otherwise the sheet jumps to the group
            // and stays open.
            if (TextUtils.isEmpty(qqGroupKey)) {
                dismiss();
                return;
            }
            CommonUtils.jumpQQGroup(qqGroupKey);
        }
    }
}
