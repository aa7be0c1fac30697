/*
 * A compound widget that shows a share icon with an optional download progress block. The icon can
 * come from the shareIcon XML attribute, read once at construction. showDownload and hideDownload
 * both reset the bar to 0 of 100 and the label to 0%, so each download starts from a clean state.
 * Between those calls, setProgress drives the bar and the label.
 */
package com.gardetec.noon.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.gardetec.noon.R;

import app.binding.ShareIconBinding;

import app.presenter.DeviceParamsPresenter;
import app.presenter.BaseBindingView;

public class ShareIconView extends BaseBindingView<ShareIconBinding, DeviceParamsPresenter>{

    public ShareIconView(Context context) {
        super(context);
    }

    public ShareIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public ShareIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs);
    }

    /**
     * Reads shareIcon only when attributes are present; a missing or null drawable leaves the icon
     * unchanged. The typed array is recycled once the drawable has been taken from it.
     */
    private void loadAttributes(@Nullable AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray ar = getContext().obtainStyledAttributes(attrs, R.styleable.ShareIconView);
            Drawable iconD = ar.getDrawable(R.styleable.ShareIconView_shareIcon);
            if (iconD != null) setIcon(iconD);
            ar.recycle();
        }
    }

    @Override public ShareIconBinding onCreateBinding() {
        return ShareIconBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override public DeviceParamsPresenter createAgent() {
        return null;
    }

    @Override public void onViewCreated() {

    }

    private void setIcon(Drawable iconD) {
        binding.icon.setImageDrawable(iconD);
    }

    public void showDownload(){
       binding.download.setVisibility(VISIBLE);
       binding.progress.setMax(100);
       binding.progress.setProgress(0);
       binding.percent.setText("0%");
    }

    public void hideDownload(){
        binding.progress.setMax(100);
        binding.progress.setProgress(0);
        binding.percent.setText("0%");
        binding.download.setVisibility(GONE);
    }

    /**
     * The caller passes percent separately; it is never derived from progress and total. For
     * example, setProgress(2048, 512, 25) sets the max to 2048, the position to 512 and the label
     * to 25%. A later call with the same total skips setMax, because the int max widens to long
     * for the comparison.
     */
    public void setProgress(long total, long progress, int percent){
        if(binding.progress.getMax() != total){
            binding.progress.setMax((int)total);
        }
        binding.progress.setProgress((int)progress);
        binding.percent.setText(percent + "%");
    }
}
