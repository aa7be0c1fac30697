/*
 * Bottom sheet whose title, message and start-button label all come from one comma-separated
 * string. Close dismisses it. Start opens the game-online scheme from AppManager's game index
 * and leaves the sheet open.
 */
package com.gardetec.noon.ui.dialog;

import android.content.Context;
import android.view.View;

import com.gardetec.noon.R;
import com.gardetec.noon.base.BaseSheetDialog;

import app.binding.GameCenterDialogBinding;

import app.game.AppManager;

import app.util.CommonUtils;

import app.presenter.DeviceParamsPresenter;

import listener.ViewClickListener;

public class GameCenterDialog extends BaseSheetDialog<GameCenterDialogBinding, DeviceParamsPresenter> implements ViewClickListener {

    public GameCenterDialog(Context context) {
        super(context);
    }

    @Override
    public DeviceParamsPresenter createAgent() {
        return null;
    }

    @Override
    public GameCenterDialogBinding onCreateBinding() {
        return GameCenterDialogBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onViewCreated() {
        String centerTitle = CommonUtils.getString().getGameCenter();
        // The string must have at least three parts: "A,B,C" gives title A, message B and button
        // C. Extra parts are ignored, and fewer than three throws ArrayIndexOutOfBoundsException.
        String[] split = centerTitle.split(",");
        binding.title.setText(split[0]);
        binding.message.setText(split[1]);
        binding.btnStart.setText(split[2]);

        binding.btnClose.setOnClickListener(this);
        binding.btnStart.setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        if (R.id.btnClose == id) {
            dismiss();
        } else if (R.id.btnStart == id) {
            // The target is read from config at click time, not when the sheet is built.
            String gameOnLine = AppManager.getInstance().getGameIndex().getGameOnLine();
            CommonUtils.jumpScheme(getSafeContext(), gameOnLine);
        }
    }
}
