/*
 * Runs a four-page onboarding pager whose page-change callback keeps the indicator, the buttons
 * and the entrance animations in step with the visible page. Both buttons share one click handler:
 * one leaves at once and the other advances a page, or leaves from the last page. Leaving through
 * finish records the guide as shown and, from either button, posts a "main_init" event on
 * EventBus. The last-page checks use the literal 3, which matches the four pages built by
 * createPages and the indicator count of 4.
 */
package com.fenmerio.sun.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.QuickAdapter;

import app.util.DeviceInfo;
import app.util.VibrationHelper;

import app.vault.GuideManager;

import app.ui.binding.GuideBinding;
import app.ui.binding.LinearHeaderBinding;

import org.greenrobot.eventbus.EventBus;

import app.ui.listener.AdapterExtension;

public class GuideActivity extends BaseActivity<GuideBinding> implements View.OnClickListener {

    /**
     * Index of the selected page, written by the page-change callback and read by onClick to
     * decide between advancing and finishing.
     */
    public int currentPage = 0;
    public GuideAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Sizes the divider to the status-bar height; requestLayout is needed because changing the
        // LayoutParams field alone does not trigger a new measure pass.
        binding.bottomDivider.getLayoutParams().height = DeviceInfo.getStatusBarHeight();
        binding.bottomDivider.requestLayout();
        adapter = new GuideAdapter(createPages());
        binding.guidePager.setAdapter(adapter);
        binding.guidePager.registerOnPageChangeCallback(pageChangeCallback);
        // A limit of 4 keeps all four pages attached, so their holders can be found when
        // animatePageAt runs.
        binding.guidePager.setOffscreenPageLimit(4);
        binding.guideIndicator.setCount(4);
        binding.secondTabText.setOnClickListener(this);
        binding.firstTabText.setOnClickListener(this);
        // Deferred with post because the pager's holders do not exist until after the first
        // layout, and animatePageAt returns silently without them.
        binding.guidePager.post(this::animateFirstPage);
        DeviceInfo.setRoundCorners(binding.firstTabText, 25f);
    }

    @Override
    public void finish() {
        GuideManager.getInstance().markGuideShown();
        super.finish();
    }

    public final List<GuidePage> createPages() {
        List<GuidePage> pages = new ArrayList<>();
        pages.add(new GuidePage(R.mipmap.V, getString(R.string.b2), getString(R.string.S1)));
        pages.add(new GuidePage(R.drawable.V, getString(R.string.a2), getString(R.string.R1)));
        pages.add(new GuidePage(R.drawable.w, getString(R.string.Z1), getString(R.string.Q1)));
        pages.add(new GuidePage(R.drawable.s, getString(R.string.Y1), getString(R.string.P1)));
        return pages;
    }

    public final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            binding.guideIndicator.setSelected(position);
            // Index 3 is the last of the four pages; on it the primary button changes text,
            // background and color, and the second button is removed with GONE rather than hidden.
            boolean isLastPage = (position == 3);
            binding.firstTabText.setText(isLastPage ? R.string.U1 : R.string.T1);
            binding.firstTabText.setBackgroundResource(isLastPage ? R.drawable.b : R.drawable.a);
            binding.firstTabText.setTextColor(isLastPage ? 0xFF5C3A00 : 0xFFFFFFFF);
            binding.secondTabText.setVisibility(isLastPage ? View.GONE : View.VISIBLE);
            // Posted so the animation runs after the pager has laid out the newly selected page's
            // holder.
            binding.guidePager.post(() -> animatePageAt(position));
            if (isLastPage) {
                VibrationHelper.vibrateLong();
            }
        }
    };

    public final void animateFirstPage() {
        animatePageAt(0);
    }

    /**
     * Finds the page's holder through the pager's internal RecyclerView, which is child 0 of a
     * ViewPager2. It then animates the image, title and description, and returns without effect if
     * that view or holder is not found.
     */
    public final void animatePageAt(int position) {
        View firstChild = binding.guidePager.getChildAt(0);
        if (!(firstChild instanceof RecyclerView)) {
            return;
        }
        RecyclerView recyclerView = (RecyclerView) firstChild;
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            return;
        }
        ImageView image = holder.itemView.findViewById(R.id.U);
        if (image != null) {
            // The image grows from 86% to full size about its own center while fading in over 260
            // ms.
            ScaleAnimation scaleAnimation = new ScaleAnimation(
                    0.86f, 1f, 0.86f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
            );
            scaleAnimation.setDuration(260);

            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(260);

            AnimationSet imageAnimationSet = new AnimationSet(true);
            imageAnimationSet.addAnimation(scaleAnimation);
            imageAnimationSet.addAnimation(alphaAnimation);
            image.clearAnimation();
            image.startAnimation(imageAnimationSet);
        }
        View title = holder.itemView.findViewById(R.id.Za);
        View description = holder.itemView.findViewById(R.id.c3);
        // The title starts at once and the description 60 ms later, giving a staggered entrance.
        animateViewIn(title, 0);
        animateViewIn(description, 60);
    }

    public final void animateViewIn(View view, long startOffset) {
        if (view == null) {
            return;
        }
        view.clearAnimation();
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(320);
        alphaAnimation.setStartOffset(startOffset);

        // The slide starts 20 dp below the final position, converted to pixels, so on a density-3
        // screen it begins 60 px down.
        float density = getResources().getDisplayMetrics().density;
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 20f * density,
                Animation.ABSOLUTE, 0f
        );
        translateAnimation.setDuration(320);
        translateAnimation.setStartOffset(startOffset);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        // fillAfter keeps the view at full opacity and its final position once the animation ends.
        animationSet.setFillAfter(true);
        view.startAnimation(animationSet);
    }

    @Override
    public GuideBinding createBinding() {
        return GuideBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.R1 == id) {
            finish();
            EventBus.getDefault().post("main_init");
        } else if (R.id.r1 == id) {
            // Once the last page (index 3) is reached, the advance button finishes the guide
            // instead of moving on.
            if (currentPage >= 3) {
                finish();
                EventBus.getDefault().post("main_init");
            } else {
                binding.guidePager.setCurrentItem(currentPage + 1, true);
            }
        }
    }

    public static class GuidePage {
        public final int imageRes;
        public final String title;
        public final String description;

        public GuidePage(int imageRes, String title, String description) {
            this.imageRes = imageRes;
            this.title = title;
            this.description = description;
        }
    }

    public class GuideAdapter extends QuickAdapter<GuidePage> implements AdapterExtension {

        public GuideAdapter(List<GuidePage> data) {
            super(R.layout.d1, data);
            setOnItemClickListener(this);
        }

        @Override
        public void convert(BaseViewHolder holder, GuidePage item) {
            bindItem(holder, item);
        }

        /**
         * Binds one page and writes its "n of 4" counter. getBindingAdapterPosition returns -1
         * when the holder is not attached to a position, so the page's index in the data list is
         * used instead; for the second page the format arguments are 2 and 4.
         */
        public void bindItem(BaseViewHolder holder, GuidePage item) {
            LinearHeaderBinding binding = LinearHeaderBinding.bind(holder.itemView);
            binding.icon.setImageResource(item.imageRes);
            int position = holder.getBindingAdapterPosition();
            if (position < 0) {
                position = getData().indexOf(item);
            }
            binding.subtitle.setText(getString(R.string.V1, position + 1, 4));
            binding.value.setText(item.title);
            binding.title.setText(item.description);
        }

        @Override
        public void onItemClick(QuickAdapter adapter, View view, int position) {
            // Tapping a page advances to the next one, except on the last page (index 3), where
            // nothing happens.
            if (position < 3) {
                binding.guidePager.setCurrentItem(position + 1, true);
            }
        }
    }
}
