/*
 * Shows one or more images in a ViewPager2 from paths passed in the intent, with an "n / total"
 * page counter and an optional immersive mode that slides the title bar away. initView must run
 * setupPager before loadImagePaths, because loading fills the adapter created there and updates
 * pageIndicator, which setupPager assigns. Page changes update currentPosition and the counter.
 * Taps and zooms reported by PhotoPagerAdapter drive the bar state, and every bar change is
 * ignored while immersiveEnabled is false.
 */
package com.fenmerio.sun.ui.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.ui.widget.TitleBar;

import adapter.PhotoPagerAdapter;

import app.ui.binding.PagerTitleBinding;

import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PhotoPreviewActivity extends BaseActivity<PagerTitleBinding>  {

    /**
     * Created in setupPager; onDestroy checks it for null in case it was never created.
     */
    public PhotoPagerAdapter imageAdapter;

    @Override
    public PagerTitleBinding createBinding() {
        return PagerTitleBinding.inflate(getLayoutInflater());
    }

    /**
     * Starts empty so the isEmpty check in loadImagePaths catches intents that carry neither
     * extra.
     */
    public List<String> imagePaths = new ArrayList<>();
    /** 是否进入沉浸模式 */
    public boolean immersiveEnabled=false;
    /** 标题栏是否显示 */
    public boolean barsVisible = true;
    /**
     * Zero-based page index; the counter shows it plus one.
     */
    public int currentPosition = 0;
    public TextView pageIndicator;
    @Override
    public void initView(Bundle savedInstanceState) {
        //初始化标题栏
        setupTitleBar();
        // 初始化图片容器，设置翻页监听和缩放监听
        setupPager();
        //容器加载图片数据
        loadImagePaths();
    }

    public final void setupTitleBar(){
        //设置标题
        binding.titleBar.setTitleWithListener("图片预览", new TitleBar.OnTitleBarListener() {
            @Override
            public void onBackClick() {
                // Routes the title bar's back button through the activity's normal back handling.
                onBackPressed();
            }
        });

    }

    public final void setupPager() {
        // 创建图片适配器
        imageAdapter = new PhotoPagerAdapter();
        // 设置图片缩放和点击监听器
        imageAdapter.setListener(new PhotoPagerAdapter.PhotoListener() {
            @Override
            public void onScale(float scaleX, float pivotX, float pivotY) {
                // 当图片放大到1.1倍以上且处于沉浸模式时，自动隐藏标题栏
                if (immersiveEnabled && barsVisible && scaleX > 1.1f) {
                    hideBars();
                }
            }
            @Override
            public void onTap() {
                //单击切换沉浸模式
                toggleBars();
            }

        });
        // 绑定适配器到ViewPager2
        binding.viewPager.setAdapter(imageAdapter);
        // 监听页面切换事件
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps currentPosition in step with swipes so the counter matches the visible
                // page.
                currentPosition = position; // 更新当前页码
                updateIndicator();  // 更新页码指示器
            }
        });
        // 绑定页码指示器
        pageIndicator = binding.emptyText;
    }

    /**
     * 拦截ViewPager中抛出的触摸异常
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // Any IllegalArgumentException thrown while dispatching is printed, and the event is
            // then reported as handled by returning true.
            return super.dispatchTouchEvent(ev);
        }catch (IllegalArgumentException ex){
            ex.printStackTrace();//在viewpager中出现异常
        }
        return true;
    }
    /**
     * 单击切换沉浸模式
     */

    public final void toggleBars() {
        if (!immersiveEnabled) return;

        if (barsVisible) {
            hideBars();
        } else {
            showBars();
        }
    }

    /**
     * 隐藏标题栏（带动画）
     */
    public final void hideBars() {

        if (!immersiveEnabled) return;
        // Moving up by its own height places the bar just above its original top edge, out of
        // view.
        binding.titleBar.animate().translationY(-binding.titleBar.getHeight())
                .setDuration(300).start();
        // The flag changes at once, before the 300 ms animation ends, so a quick second tap
        // reverses it mid-animation.
        barsVisible = false; // 更新状态标志
    }

    /**
     * 显示标题栏（带动画）
     */
    public final void showBars() {
        if (!immersiveEnabled) return;
        binding.titleBar.animate().translationY(0)
                .setDuration(300).start();
        barsVisible = true;  // 更新状态标志
    }


    /**
     * 从Intent中加载图片路径列表
     * 支持两种模式：
     * 1. 单张图片模式：仅传入单个图片路径，只显示该图片
     * 2. 多张图片模式：传入图片路径数组和初始显示位置，可左右滑动
     */
    public final void loadImagePaths() {
        String singlePath = getIntent().getStringExtra("path");
        String pathsArray = getIntent().getStringExtra("paths");
        int startPosition = getIntent().getIntExtra("position", 0);

        // 优先使用路径数组
        if (pathsArray != null && !pathsArray.isEmpty()) {
            String[] pathsArr = pathsArray.split(",");
            // Arrays.asList gives a fixed-size list backed by the array, so nothing can be added
            // to this list later.
            imagePaths = Arrays.asList(pathsArr);

        } else if (singlePath != null && !singlePath.isEmpty()) {
            // 如果没有路径数组，使用单个路径
            imagePaths = new ArrayList<>();
            imagePaths.add(singlePath);
        }

        // 检查图片列表
        if (imagePaths.isEmpty()) {
            // Reached when both extras are missing or empty; the activity closes without touching
            // the adapter or the counter.
            ToastUtil.showToastSafely("图片路径无效");
            finish();
            return;
        }

        // 设置起始位置
        if (startPosition >= 0 && startPosition < imagePaths.size()) {
            currentPosition = startPosition;
        } else {
            currentPosition = 0;
        }

        // 设置适配器数据
        imageAdapter.setImagePaths(imagePaths);
        // Passed once at load time, so later changes to immersiveEnabled do not reach the adapter.
        imageAdapter.setImmersiveMode(immersiveEnabled);  // 传递沉浸模式状态给适配器

        // 设置初始位置
        binding.viewPager.setCurrentItem(currentPosition, false);

        // 更新页码指示器
        updateIndicator();
    }





    /**
     * 更新页码指示器
     * 根据当前页码和总页数更新显示
     */
    public final void updateIndicator() {
        // Example: currentPosition 1 with four paths shows "2 / 4"; a single image hides the
        // counter.
        if (imagePaths.size() > 1) {
            pageIndicator.setVisibility(View.VISIBLE);
            pageIndicator.setText((currentPosition + 1) + " / " + imagePaths.size());
        } else {
            pageIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 清理适配器资源
        if (imageAdapter != null) {
            // Replaces the adapter's paths with an empty list when the screen is destroyed.
            imageAdapter.setImagePaths(new ArrayList<>());
        }
    }
}
