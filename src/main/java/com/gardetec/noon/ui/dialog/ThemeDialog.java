/*
 * Shows a bottom sheet listing theme choices in a vertical RecyclerView. The caller supplies the
 * list and a listener through setThemes. A selection closes the sheet and is then forwarded to
 * that listener. Closing by any route clears the listener, so it fires at most once per setThemes
 * call.
 */
package com.gardetec.noon.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardetec.noon.base.BaseSheetDialog;
import com.gardetec.noon.bean.ThemeApp;

import databinding.ThemeBinding;

import adapter.ThemeAdapter;

import java.util.List;

import app.game2.GameConfig;

import app.presenter.DeviceParamsPresenter;

import listener.OnItemSelectedListener;
import listener.ViewClickListener;

public class ThemeDialog extends BaseSheetDialog<ThemeBinding, DeviceParamsPresenter> implements OnItemSelectedListener<ThemeApp>, ViewClickListener {

    public ThemeAdapter adapter;
    public OnItemSelectedListener listener;

    public ThemeDialog(Context context) {
        super(context);
    }

    @Override
    public DeviceParamsPresenter createAgent() {
        return null;
    }

    @Override
    public void onViewCreated() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getSafeContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter reports selections back to this dialog, not to the caller's listener.
        adapter = new ThemeAdapter(GameConfig.themeStyle(), this);
        binding.recyclerView.setAdapter(adapter);
        binding.title.setText("主题样式");
        binding.btnClose.setOnClickListener(this);
    }

    /**
     * Needs onViewCreated to have run first, because the adapter is created there.
     */
    public void setThemes(List<ThemeApp> datas, OnItemSelectedListener listener) {
        this.listener = listener;
        adapter.setList(datas);
    }

    @Override
    public ThemeBinding onCreateBinding() {
        return ThemeBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onSelected(View view, int position, ThemeApp app) {
        // dismiss() clears the field, so keep a local reference
        OnItemSelectedListener listener = this.listener;
        // With no listener, a selection is ignored and the sheet stays open.
        if (listener != null) {
            dismiss();
            listener.onSelected(view, position, app);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the listener here drops it after any close, including the close button.
        // setThemes must be called again for the next selection to reach a caller.
        this.listener = null;
    }

    @Override
    public void onViewClick(View v) {
        dismiss();
    }
}
