/*
 * Shows an auto-looping carousel of app cards with a full-size cover image behind it, and
 * cross-fades that cover whenever the selected page changes. The first non-empty list passed to
 * setApps builds the adapter and starts the carousel. Later lists only replace the adapter's data.
 * Page changes reach onPageSelected, which calls crossFadeCovers. That method swaps two stacked
 * ImageViews, bgCover1 and bgCover2, using the useFirstCover flag to tell which one is showing,
 * and onCoverFaded flips the flag when the fade ends. Tapping a card that has a detail page, or
 * tapping its install button, opens AppsDetailActivity with the app's id.
 */
package com.gardetec.noon.ui.widgets;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetec.noon.R;
import com.gardetec.noon.bean.AppsInfo;
import com.gardetec.noon.ui.activity.AppsDetailActivity;
import com.google.android.flexbox.FlexboxLayout;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import app.binding.AppsBannerBinding;

import app.game.SoundPlayer;

import java.util.List;

import app.util.ImageUtils;
import app.util.ColorStyles;

import app.presenter.DeviceParamsPresenter;
import app.presenter.BaseBindingView;

import listener.ViewClickListener;
import app.util.ViewUtils;

public class AppsBannerView extends BaseBindingView implements OnPageChangeListener {
    /**
     * Last page index handed to crossFadeCovers by onPageSelected. It starts at 0 to match the
     * fade setApps runs for page 0, so a first report of page 0 does not fade again.
     */
    public int currentPage = 0;
    public AppsBannerAdapter bannerAdapter;
    /**
     * True while bgCover1 is the visible cover. crossFadeCovers reads it to pick the old and new
     * views, and only onCoverFaded flips it.
     */
    public boolean useFirstCover = true;
    public AppsBannerView(Context context) {
        super(context);
    }

    public AppsBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppsBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public AppsBannerBinding onCreateBinding() {
        // The binding is inflated with no parent view.
        return AppsBannerBinding.inflate(LayoutInflater.from(getContext()));
    }

    /**
     * Registers for page callbacks so onPageSelected can drive the cover fade.
     */
    @Override
    public void onViewCreated() {
        ((AppsBannerBinding) binding).bannerView.addOnPageChangeListener(this);
    }

    /**
     * Nothing in this class calls onPause or onResume. The host must pair them with its own
     * lifecycle to stop and restart auto-play.
     */
    public void onPause() {
        ((AppsBannerBinding) binding).bannerView.stop();
    }

    public void onResume() {
        ((AppsBannerBinding) binding).bannerView.start();
    }

    @Override
    public DeviceParamsPresenter createAgent() {
        return null;
    }

    /**
     * Releases the carousel when the view leaves the window. bannerAdapter is not cleared, so a
     * later setApps would only swap data rather than rebuild the carousel.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ((AppsBannerBinding) binding).bannerView.destroy();
    }

    /**
     * Null or empty lists are ignored and any current pages stay. The first real list sets up the
     * adapter, click handler, gallery effect, looping and indicator, then starts playback. Later
     * calls only swap data on the same adapter, and the cover is not faded again for the new list.
     */
    public void setApps(List<AppsInfo> appList) {
        if (appList != null && !appList.isEmpty()) {
            if (bannerAdapter == null) {
                bannerAdapter = new AppsBannerAdapter(appList);
                bannerAdapter.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        // Any failure in the data lookup or the launch is caught and printed, so a
                        // tap never throws out of the carousel.
                        try {
                            AppsInfo appsInfo = bannerAdapter.getData(position);
                            // Cards without a detail page ignore the tap, and no click sound plays
                            // either.
                            if (appsInfo.isDetail()) {
                                SoundPlayer.getInstance().click();
                                Intent intent = new Intent(getContext(), AppsDetailActivity.class);
                                // The install button below uses the same "id" key and also adds
                                // "make" = true.
                                intent.putExtra("id", appsInfo.getId());
                                getContext().startActivity(intent);
                            }
                        } catch (Throwable cause) {
                            cause.printStackTrace();
                        }
                    }
                });
                ((AppsBannerBinding) binding).bannerView.setBannerGalleryEffect(45, 12);
                ((AppsBannerBinding) binding).bannerView.isAutoLoop(true);
                ((AppsBannerBinding) binding).bannerView.setAdapter(bannerAdapter).setIndicator(new RectangleIndicator(getContext()));
                ((AppsBannerBinding) binding).bannerView.start();
                // Page 0 shows first, so its cover is faded in here. onPageSelected only reacts to
                // a change from currentPage, which is already 0.
                crossFadeCovers(0);
            } else {
                // Reuses the adapter. currentPage and the shown cover stay as they are until the
                // next page change.
                bannerAdapter.setDatas(appList);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // Skips the fade when the carousel reports the page that is already current.
        if (currentPage != position) {
            currentPage = position;
            crossFadeCovers(position);
        }
    }

    /**
     * Loads the cover for position into the hidden view, makes that view transparent and visible,
     * then runs two 800 ms alpha animations so one cover fades out while the other fades in. For
     * example, with useFirstCover true, bgCover1 goes from 1 to 0 and bgCover2 from 0 to 1. When
     * that ends, onCoverFaded hides bgCover1 and sets the flag false, so the next call reverses
     * the roles.
     */
    public final void crossFadeCovers(int position) {
        ImageView oldCover = useFirstCover ? ((AppsBannerBinding) binding).bgCover1 : ((AppsBannerBinding) binding).bgCover2;
        ImageView newCover = useFirstCover ? ((AppsBannerBinding) binding).bgCover2 : ((AppsBannerBinding) binding).bgCover1;
        // The load is requested before the fade starts, so the image can fill in while the view
        // becomes visible.
        loadCover(newCover, position);
        oldCover.setAlpha(1.0f);
        newCover.setAlpha(0f);
        newCover.setVisibility(VISIBLE);
        oldCover.animate().alpha(0f).setDuration(800).start();
        // Only the incoming animation carries the end action, so the swap runs once per fade.
        newCover.animate().alpha(1.0f).setDuration(800).withEndAction(() -> onCoverFaded(oldCover)).start();
    }

    /**
     * Gets the item at position from the adapter. A non-empty cover string is loaded blurred when
     * isCoverBlur is true and plain otherwise, and an empty one falls back to the bundled bg_blur
     * drawable. A null item leaves the view unchanged. Any exception, such as one from a null
     * adapter or an index out of range, is printed rather than thrown.
     */
    public final void loadCover(ImageView coverView, int position) {
        try {
            AppsInfo appData = bannerAdapter.getData(position);
            if (appData != null) {
                new StringBuilder().append("appData.getCover():").append(appData.getCover());
                if (!TextUtils.isEmpty(appData.getCover())) {
                    if (appData.isCoverBlur()) {
                        ImageUtils.imageBlur(coverView, appData.getCover(), 6);
                    } else {
                        ImageUtils.image(coverView, appData.getCover());
                    }
                } else {
                    coverView.setImageResource(R.drawable.bg_blur);
                }
            }
        } catch (Throwable cause) {
            cause.printStackTrace();
        }
    }

    /**
     * End action of the incoming fade. It hides the old cover so only one stays visible, and flips
     * which view counts as current.
     */
    public final void onCoverFaded(ImageView oldCover) {
        oldCover.setVisibility(GONE);
        useFirstCover = !useFirstCover;
    }
    /**
     * An inner, non-static class so its click handler can call the enclosing view's getContext().
     */
    public class AppsBannerAdapter extends BannerAdapter<AppsInfo, AppsBannerAdapter.AppsBannerHolder> {
        public AppsBannerAdapter(List<AppsInfo> data) {
            super(data);
        }

        /**
         * Rebinds every child of a reused holder, including a new click listener that captures
         * this item's data. This way a recycled card never keeps the previous app's action.
         */
        @Override
        public void onBindView(AppsBannerHolder holder, AppsInfo data, int position, int size) {
            ViewUtils.setOutlineProvider(AppsBannerHolder.getInstallButton(holder), 26);
            AppsBannerHolder.getInstallButton(holder).setTag(data);
            AppsBannerHolder.getInstallButton(holder).setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View view) {
                    SoundPlayer.getInstance().click();
                    Intent intent = new Intent(getContext(), AppsDetailActivity.class);
                    // Unlike a card tap, this path opens the detail screen whether or not isDetail
                    // is true, and adds make = true.
                    intent.putExtra("id", data.getId());
                    intent.putExtra("make", true);
                    getContext().startActivity(intent);
                }
            });
            AppsBannerHolder.getInstallButton(holder).setText(data.getBtnText());
            AppsBannerHolder.getNameView(holder).setText(data.getAppName());
            // The title is wrapped in curly quotes, e.g. Fast becomes “Fast”.
            AppsBannerHolder.getDescView(holder).setText(String.format("“%s”", data.getTitle()));
            ColorStyles.setCategory(getContext(), AppsBannerHolder.getFlexLayout(holder), data.getTags(), 1);
            // Icon corners are rounded by 12 dp converted to pixels.
            ImageUtils.imageRounded(AppsBannerHolder.getIconView(holder), data.getAppIcon(), ViewUtils.dipToPx(12));
        }

        @Override
        public AppsBannerHolder onCreateHolder(ViewGroup parent, int viewType) {
            View itemView = View.inflate(parent.getContext(), R.layout.view_banner_apps, null);
            // Inflating with a null parent drops the layout's own params, so the page is given
            // match_parent in both directions here.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new AppsBannerHolder(itemView);
        }

        /**
         * Looks up the card's child views once per holder, so onBindView only sets content.
         */
        public class AppsBannerHolder extends RecyclerView.ViewHolder {
            public TextView installButton;
            public TextView appNameView;
            public TextView descView;
            public ImageView iconView;
            public FlexboxLayout flexLayout;

            public AppsBannerHolder(@NonNull View itemView) {
                super(itemView);
                installButton = itemView.findViewById(R.id.appInstall);
                appNameView = itemView.findViewById(R.id.appName);
                descView = itemView.findViewById(R.id.appDesc);
                iconView = itemView.findViewById(R.id.appIcon);
                flexLayout = itemView.findViewById(R.id.appFlex);
            }

            /**
             * These static accessors take the holder explicitly and just return its fields.
             */
            public static TextView getInstallButton(AppsBannerHolder holder) {
                return holder.installButton;
            }

            public static TextView getNameView(AppsBannerHolder holder) {
                return holder.appNameView;
            }

            public static TextView getDescView(AppsBannerHolder holder) {
                return holder.descView;
            }

            public static FlexboxLayout getFlexLayout(AppsBannerHolder holder) {
                return holder.flexLayout;
            }

            public static ImageView getIconView(AppsBannerHolder holder) {
                return holder.iconView;
            }
        }
    }
}
