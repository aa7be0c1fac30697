/*
 * Builds the home screen. initData sends taps on the feature tiles to onClick, fills two labels
 * from the loaded media strings, rounds corners, builds the image carousel and applies
 * VIP-dependent visibility. setupBanner takes banners from the login config and appends a fixed
 * default entry. It sizes the carousel from the first cover's w/h query or a fixed ratio, then
 * hands the list to BannerPagerAdapter, whose click listener sends each URL to an external
 * browser, the in-app browser or a local page. The separate ad banner is loaded in onMainInit,
 * refreshed on each onResume2, and released and hidden by onSuper once the session is VIP.
 */
package app.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.bean.Banner;
import com.fenmerio.sun.ui.activity.AppVaultActivity;
import com.fenmerio.sun.ui.activity.AudioPrivateActivity;
import com.fenmerio.sun.ui.activity.DesktopActivity;
import com.fenmerio.sun.ui.activity.DocPrivateActivity;
import com.fenmerio.sun.ui.activity.MaskManageActivity;
import com.fenmerio.sun.ui.activity.NoteListActivity;
import com.fenmerio.sun.ui.activity.PasswordManageActivity;
import com.fenmerio.sun.ui.activity.PhotoPrivateActivity;
import com.fenmerio.sun.ui.activity.RecycleBinActivity;
import com.fenmerio.sun.ui.activity.VideoPrivateActivity;
import com.fenmerio.sun.ui.activity.WebBrowserActivity;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import app.base.BaseFragment;
import app.dialog.StorageDialog;
import app.ui.binding.HomeBinding;
import app.util.DeviceInfo;
import app.util.ImageUtils;
import app.util.SizeFormatter;
import app.util.StringsLoader;
import app.vault.Callback2;
import app.vault.ConfigManager;
import app.vault.UserSession;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment<HomeBinding> implements View.OnClickListener {

    @Override
    public void onMainInit() {
        super.onMainInit();
        // The width is the screen width less 32dp; setupBanner uses the same formula for the
        // carousel, so the ad and the carousel share one width.
        int adWidth = DeviceInfo.getScreenWidth() - DeviceInfo.dpToPx(32);
        binding.adBanner.loadBanner(adWidth, null);
    }
    @Override
    public HomeBinding createBinding() {
        return HomeBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        {
            // The divider is sized to the status bar height, and the height is set on the view's
            // existing params object.
            ViewGroup.LayoutParams layoutParams1 = binding.divider.getLayoutParams();
            layoutParams1.height = DeviceInfo.getStatusBarHeight();
        }
        // Every tile below routes to onClick, which tells them apart by view id; a tap on a view
        // whose id matches no branch does nothing.
        binding.image2.setOnClickListener(this);
        binding.image1.setOnClickListener(this);
        binding.layout2.setOnClickListener(this);
        binding.layout3.setOnClickListener(this);
        binding.layout4.setOnClickListener(this);
        binding.layout1.setOnClickListener(this);
        binding.layout8.setOnClickListener(this);
        binding.layout6.setOnClickListener(this);
        binding.layout7.setOnClickListener(this);
        binding.layout9.setOnClickListener(this);
        binding.layout5.setOnClickListener(this);
        // The media string must hold at least two comma-separated parts: "A,B" sets text7 to A and
        // text8 to B, while a string with no comma makes split[1] throw
        // ArrayIndexOutOfBoundsException.
        String[] split = StringsLoader.loadStrings().media.split(",");
        binding.text7.setText(split[0]);
        binding.text8.setText(split[1]);
        {
            // The same radius of 12 is applied to the ad banner and to every tile.
            DeviceInfo.setRoundCorners(binding.adBanner, 12);
            DeviceInfo.setRoundCorners(binding.image2, 12);
            DeviceInfo.setRoundCorners(binding.image1, 12);
            DeviceInfo.setRoundCorners(binding.layout2, 12);
            DeviceInfo.setRoundCorners(binding.layout3, 12);
            DeviceInfo.setRoundCorners(binding.layout4, 12);
            DeviceInfo.setRoundCorners(binding.layout1, 12);
            DeviceInfo.setRoundCorners(binding.layout8, 12);
            DeviceInfo.setRoundCorners(binding.layout6, 12);
            DeviceInfo.setRoundCorners(binding.layout7, 12);
            DeviceInfo.setRoundCorners(binding.layout9, 12);
            DeviceInfo.setRoundCorners(binding.layout5, 12);
        }
        // updateVisibility applies the current VIP state once here; onSuper calls it again later
        // when the state may have changed.
        setupBanner();
        updateVisibility();
    }

    @Override
    public void onPause(int position) {
        super.onPause(position);
    }

    @Override
    public void onResume2(int position) {
        super.onResume2(position);
        // The ad banner is refreshed on every resume; the position is only forwarded to the base
        // method.
        binding.adBanner.refreshBanner();
    }

    @Override
    public void onSuper() {
        super.onSuper();
        updateVisibility();
        // Only the VIP case touches the ad, which is released and hidden; a non-VIP session leaves
        // it as it is, so a hidden ad is not shown again here.
        if (UserSession.getInstance().isVip()) {
            binding.adBanner.releaseBanner();
            binding.adBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Switches three captions and layout5 together: GONE for a VIP session, VISIBLE otherwise, so
     * the layout5 tile can be tapped only by non-VIP users.
     */
    public final void updateVisibility() {
        if (UserSession.getInstance().isVip()) {
            binding.text2.setVisibility(View.GONE);
            binding.text1.setVisibility(View.GONE);
            binding.text3.setVisibility(View.GONE);
            binding.layout5.setVisibility(View.GONE);
        } else {
            binding.text2.setVisibility(View.VISIBLE);
            binding.text1.setVisibility(View.VISIBLE);
            binding.text3.setVisibility(View.VISIBLE);
            binding.layout5.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Appends one entry with a bundled mipmap cover, a relative help page URL and the browser flag
     * off; its cover is an int resource, not a String.
     */
    public final void addDefaultBanner(List<Banner> banners) {
        Banner data = new Banner();
        data.setCover(R.mipmap.c);
        data.setTitle("一键加密隐私文件 • 你的文件我们守护");
        data.setUrl("help.html?w=1041&h=435");
        data.setBrowser(false);
        banners.add(data);
    }

    public final void setupBanner() {
        // Both branches append the default banner, so the list always ends with it: two server
        // banners give three pages, and none gives a single default page.
        List<Banner> datas = ConfigManager.getInstance().getLogin().getBanners();
        if (datas != null && datas.size() > 0) {
            addDefaultBanner(datas);
        } else {
            datas = new ArrayList<>();
            addDefaultBanner(datas);
        }

        // The first cover may carry its size as "w" and "h" query parameters
        Object cover = datas.get(0).getCover();
        // Stays false unless the first cover is a String URL holding both w and h; an int resource
        // cover, as in the default-only case, falls through to the fixed ratio below.
        boolean hasDimensions = false;
        if (cover instanceof String) {
            String url = (String) cover;
            Uri uri = Uri.parse(url);
            if (url.contains("w=") && uri.getQueryParameter("w") != null && uri.getQueryParameter("h") != null) {
                hasDimensions = true;
                // Both w and h are present here; they must be integers, or parseInt throws.
                // For example, w=1041, h=435 and a banner width of 984px give 984 * 435 / 1041 =
                // 411.18, truncated to 411px.
                int width = Integer.parseInt(uri.getQueryParameter("w"));
                int height = Integer.parseInt(uri.getQueryParameter("h"));
                int bannerWidth = DeviceInfo.getScreenWidth() - DeviceInfo.dpToPx(32);
                int bannerHeight = (int) (bannerWidth * ((float) height / width));
                // The cast assumes the carousel's layout params are LinearLayoutCompat params;
                // params of any other type would throw ClassCastException.
                LinearLayout.LayoutParams params = (LinearLayoutCompat.LayoutParams) binding.banner.getLayoutParams();
                params.height = bannerHeight;
                binding.banner.setLayoutParams(params);
            }
        }
        if (!hasDimensions) {
            int bannerWidth = DeviceInfo.getScreenWidth() - DeviceInfo.dpToPx(32);
            // Uses a fixed aspect factor: a 984px width gives 984 * 0.41786742 = 411.18, truncated
            // to 411px.
            int bannerHeight = (int) (bannerWidth * 0.41786742f);
            LinearLayout.LayoutParams params = (LinearLayoutCompat.LayoutParams) binding.banner.getLayoutParams();
            params.height = bannerHeight;
            binding.banner.setLayoutParams(params);
        }
        DeviceInfo.setRoundCorners(binding.banner, 12);
        // The fragment is registered as the carousel's lifecycle observer, and the indicator is
        // set on the object that setAdapter returns.
        binding.banner.addBannerLifecycleObserver(this);
        BannerPagerAdapter adapter = createBannerAdapter(datas);
        binding.banner.setAdapter(adapter).setIndicator(new RectangleIndicator(getContext()));
    }

    /**
     * Builds the adapter and attaches the click handler, which reads the clicked item back from
     * the adapter by position and ignores the data argument.
     */
    public final BannerPagerAdapter createBannerAdapter(List<Banner> datas) {
        BannerPagerAdapter adapter = new BannerPagerAdapter(getContext(), datas);
        adapter.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // A position at or past the item count is ignored, and so is a banner whose URL is
                // null or empty.
                if (adapter.getItemCount() > position) {
                    Banner banner = (Banner) adapter.getData(position);
                    if (!TextUtils.isEmpty(banner.getUrl())) {
                        // Any URL starting with "http", https included, opens in an external
                        // browser when isBrowser is set and in WebBrowserActivity otherwise; other
                        // URLs, such as the default's help.html?w=1041&h=435, are opened as local
                        // files.
                        if (banner.getUrl().startsWith("http")) {
                            if (banner.isBrowser()) {
                                SizeFormatter.openBrowser(getContext(), banner.getUrl());
                            } else {
                                WebBrowserActivity.openUrl(getContext(), banner.getUrl());
                            }
                        } else {
                            WebBrowserActivity.openLocalFile(getContext(), banner.getUrl());
                        }
                    }
                }
            }
        });
        return adapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Declared as an inner, non-static class so onBindView can use the fragment's context to load
     * images; each page shows the title and cover of one Banner.
     */
    public class BannerPagerAdapter extends BannerAdapter<Banner, BannerPagerAdapter.BannerViewHolder> {
        private final LayoutInflater inflater;

        public BannerPagerAdapter(Context context, List<Banner> datas) {
            super(datas);
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public void onBindView(BannerViewHolder holder, Banner item, int position, int size) {
            holder.titleView.setText(item.getTitle());
            // The cover is passed on unchanged, so it may be a String URL or an int resource id,
            // as in the default banner.
            ImageUtils.loadImage(HomeFragment.this.getContext(), item.getCover(), holder.imageView);
        }

        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent drops the XML layout params of the layout's root, so
            // MATCH_PARENT params are set explicitly to make the page fill the pager.
            View view = inflater.inflate(R.layout.U0, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new BannerViewHolder(view);
        }

        public class BannerViewHolder extends RecyclerView.ViewHolder {
            private final ImageView imageView;
            private final TextView titleView;

            public BannerViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.Y);
                titleView = view.findViewById(R.id.Z);
            }
        }
    }
    @Override
    public void onClick(View view) {
        // Dispatches on view id; each branch starts the named activity with the fragment's
        // context, except the storage branch, which shows a dialog.
        int id = view.getId();
        if (R.id.E6 == id) {
            startActivity(new Intent(getContext(), VideoPrivateActivity.class));
        } else if (R.id.D6 == id) {
            startActivity(new Intent(getContext(), PhotoPrivateActivity.class));
        } else if (R.id.A6 == id) {
            startActivity(new Intent(getContext(), AudioPrivateActivity.class));
        } else if (R.id.B6 == id) {
            startActivity(new Intent(getContext(), NoteListActivity.class));
        } else if (R.id.C6 == id) {
            // The document and app-vault screens are started inside the callback, with codes 15
            // and 13, so they open only if runWithCallback invokes run.
            runWithCallback(15, new Callback2() {
                @Override
                public void run() {
                    startActivity(new Intent(getContext(), DocPrivateActivity.class));
                }
            });
        } else if (R.id.z6 == id) {
            runWithCallback(13, new Callback2() {
                @Override
                public void run() {
                    startActivity(new Intent(getContext(), AppVaultActivity.class));
                }
            });
        } else if (R.id.m9 == id) {
            startActivity(new Intent(getContext(), PasswordManageActivity.class));
        } else if (R.id.k9 == id) {
            startActivity(new Intent(getContext(), DesktopActivity.class));
        } else if (R.id.l9 == id) {
            startActivity(new Intent(getContext(), MaskManageActivity.class));
        } else if (R.id.n9 == id) {
            startActivity(new Intent(getContext(), RecycleBinActivity.class));
        } else if (R.id.z8 == id) {
            // Confirming the storage dialog asks the host to check permissions with true, but only
            // when the host is a BaseActivity; otherwise confirming does nothing.
            new StorageDialog(getContext()).setListener(new StorageDialog.ClearListener() {
                @Override
                public void onConfirm() {
                    if (getActivity() instanceof BaseActivity) {
                        ((BaseActivity) getActivity()).checkPermissionsDelayed(true);
                    }
                }
            }).show();
        }
    }

}
