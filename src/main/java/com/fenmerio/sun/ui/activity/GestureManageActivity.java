/*
 * Lets the user set, change or delete the gesture password. refreshGestureState reads
 * AccessManager to show whether a password is set, rewrites the labels to match, and shows
 * leadingRow only when one exists. Every action opens PasswordSetupActivity, and deletion first
 * asks for confirmation in a dialog. onResume repeats the refresh, so changes made in
 * PasswordSetupActivity show up on return.
 */
package com.fenmerio.sun.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.ui.widget.TitleBar;

import app.dialog.MessageDialog;

import app.vault.AccessManager;

import app.ui.binding.TitleFormBinding;

public class GestureManageActivity extends BaseActivity<TitleFormBinding>
        implements View.OnClickListener {

    @Override
    public void initView(Bundle savedInstanceState) {
        binding.titleBar.setTitleWithListener("手势密码", new TitleBar.OnTitleBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        // Both rows share onClick, which dispatches on the view id.
        binding.trailingRow.setOnClickListener(this);
        binding.leadingRow.setOnClickListener(this);
        refreshGestureState();
    }

    /**
     * The same rows and labels serve both states, so this method must run again whenever the
     * password state may have changed.
     */
    private void refreshGestureState() {
        if (AccessManager.getInstance().hasGesturePassword()) {
            binding.fieldThree.setText("已启用手势密码");
            binding.fieldThree.setTextColor(ContextCompat.getColor(GestureManageActivity.this, R.color.B));
            binding.fieldTwo.setText("已启用手势密码：启动绘制图案验证后进入，支持防胁迫伪装密码与指纹快捷解锁");
            binding.fieldOne.setText("修改手势密码");
            binding.leadingRow.setVisibility(View.VISIBLE);
        } else {
            binding.fieldThree.setText("未设置手势密码");
            binding.fieldThree.setTextColor(ContextCompat.getColor(GestureManageActivity.this, R.color.A));
            binding.fieldTwo.setText("尚未设置手势密码，设置后可用于启动验证与私密空间保护");
            binding.fieldOne.setText("设置手势密码");
            binding.leadingRow.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog has both dismissible flags set to false. The left button only dismisses it; the
     * right button dismisses it and opens PasswordSetupActivity. This activity removes nothing
     * itself.
     */
    public final void confirmDeleteGesture() {
        MessageDialog.create(getContext())
                .setDialogTitle("删除提示")
                .setCenteredMessage("删除手势密码需先验证原密码，验证通过后点击页面中的「删除密码」完成；删除后启动访问方式将自动回落为无验证，确定继续吗？")
                .setOutsideDismissible(false)
                .setDismissible(false)
                .setLeftButton(getString(R.string.N0),
                        new MessageDialog.NegativeListener() {
                            @Override
                            public void onLeftClick(MessageDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                .setRightButton(getString(R.string.R0),
                        new MessageDialog.PositiveListener() {
                            @Override
                            public void onRightClick(MessageDialog dialog) {
                                dialog.dismiss();
                                Intent changePwd = new Intent(getContext(), PasswordSetupActivity.class);
                                startActivity(changePwd);
                            }
                        })
                .show();
    }

    @Override
    public TitleFormBinding createBinding() {
        return TitleFormBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids other than O1 and Y0 are ignored.
        if (R.id.O1 == id) {
            Intent changePwd = new Intent(getContext(), PasswordSetupActivity.class);
            startActivity(changePwd);
        } else if (R.id.Y0 == id) {
            confirmDeleteGesture();
        }
    }

    /**
     * Runs after initView as well as on each return from PasswordSetupActivity, picking up a
     * password that was set or removed there.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshGestureState();
    }

}
