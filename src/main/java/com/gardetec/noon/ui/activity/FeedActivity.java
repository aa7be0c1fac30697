/*
 * Walks the user through a tree of feedback categories as a stack of full-screen cards layered in
 * one FrameLayout, ending in an edit card used to submit feedback. onFeedList wraps the fetched
 * top-level list in a root Feed and pushes it without animation. Picking an entry that has
 * children pushes another list card that slides in from the right; picking a leaf pushes an edit
 * card carrying the chosen path. The animating flag is set when a slide starts and cleared by
 * onAnimationEnd, and it blocks taps and back presses during a transition. Back pops the top card
 * with a slide to the right, while refresh or destroy clears the whole stack.
 */
package com.gardetec.noon.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gardetec.noon.base.BaseActivity;
import com.gardetec.noon.bean.AString;
import com.gardetec.noon.bean.Feed;
import com.gardetec.noon.bean.FeedPost;
import com.gardetec.noon.bean.FeedRecord;
import com.gardetec.noon.ui.widgets.LoadingView;
import com.gardetec.noon.ui.widgets.ToolBarView;

import app.binding.FeedBinding;

import app.game.SoundPlayer;

import app.network2.FeedbackRequest;

import listeners.FeedListener;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import app.feed.ui.BaseFeedView;
import app.feed.ui.FeedListView;
import app.feed.ui.FeedPostView;

import app.util.AnimationUtils2;
import app.util.CommonUtils;

import listener.AnimationEndListener;
import listener.OnItemSelectedListener;
import app.util.ViewUtils;

//------------------表面上看这个activity更像是 无 限 嵌套的多个activity----------------------//
public class FeedActivity extends BaseActivity<FeedBinding, FeedbackRequest> implements FeedListener, ToolBarView.OnBackClickListener,
        SwipeRefreshLayout.OnRefreshListener, LoadingView.OnLoadRefreshListener, OnItemSelectedListener<Feed>, BaseFeedView.OnFeedPostListener, AnimationEndListener, ToolBarView.OnSubTitleClickListener {
    /**
     * Cards in stacking order with the newest at the head: push and poll both work on the head,
     * and toArray lists them from the top card down to the root list card.
     */
    public Deque pendingStack = new ArrayDeque<BaseFeedView>();//用来保存数据item
    public boolean animating = false;//用来收集动画状态

    /**
     * Duration passed to every slide-in and slide-out animation.
     */
    public long animationDuration = 350;//动画时长

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        AString strings = CommonUtils.getString();
        binding.toolBar.setTitle(strings.getFeedTitle());
        binding.toolBar.setSubTitle(strings.getFeedSubTitle(), this);
        binding.toolBar.setOnToolBarBackListener(this);
        binding.swipeRefresh.setOnRefreshListener(this);
        binding.loading.setOnLoadRefreshListener(this);


        //检测是否需要展示一个自定义选择项
        String custom = getIntent().getStringExtra("custom");
        // A non-empty "custom" extra skips the category list entirely. One edit card with that
        // title and hint becomes the only stack entry, so back closes the screen.
        String hint = getIntent().getStringExtra("hint");
        if (!TextUtils.isEmpty(custom)) {
            Feed def = new Feed();
            def.setTitle(custom);
            def.setHint(hint);
            def.setSupplement(true);//是否补充反馈
            FeedPostView card = new FeedPostView(binding.container.getContext());
            binding.container.addView(card, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            card.setDataEdit(def, null, this);
            pendingStack.push(card);
        }
        else {
            reloadFeedList();
        }
    }

    @Override
    public FeedbackRequest createAgent() {
        return new FeedbackRequest();
    }

    @Override
    public FeedBinding onCreateBinding() {
        return FeedBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onFeedList(List<Feed> rs) {
        binding.swipeRefresh.setRefreshing(false);
        binding.loading.showReset();
        Feed feed = new Feed();
        feed.setItems(rs);
        feed.setTitle(CommonUtils.getString().getFeedTips());
        pushFeed(feed, true);//第一次压入栈中，所以不需要动画
    }

    public final void pushFeed(Feed feed, boolean init) {
        BaseFeedView next = new FeedListView(binding.container.getContext());
        binding.container.addView(next, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        //生成标题
        StringBuilder title = new StringBuilder();
        // The root card shows only its own title. Deeper cards prefix the titles of every stacked
        // card except the root, top card first, each followed by a single backslash. Example:
        // stack [B, root] selecting C gives "B\C"; stack [C, B, root] selecting D gives "C\B\D".
        if (0 == pendingStack.size()) title.append(feed.getTitle());
        //如果是嵌套的情况，那么就需要加入从上一个item的title
        else {
            FeedListView[] array = (FeedListView[]) pendingStack.toArray(new FeedListView[0]);
            for (int i = 0; i < array.length; i++) {
                if (i < array.length - 1) {
                    title.append(array[i].getFeed().getTitle());
                    title.append("\\");
                }
            }
            title.append(feed.getTitle());
        }

        next.setData(feed, title.toString(), this);
        pendingStack.push(next);

        // The first push appears at once. Later pushes disable pull-to-refresh, whose reload would
        // clear the stack, and set animating until the slide ends.
        if (init) return;
        animating = true;
        binding.swipeRefresh.setEnabled(false);
        AnimationUtils2.viewRightToLeft(next, ViewUtils.getScreenWidth(), animationDuration, this);
    }

    @Override
    public void onAnimationEnd() {
        animating = false;
    }

    @Override
    public void onSelected(View holder, int position, Feed feed) {
        // Ignored while a card is sliding. Entries with children open another list card; leaves
        // open the edit card.
        if (animating) return;
        binding.swipeRefresh.setEnabled(false);

        if (null != feed.getItems() && feed.getItems().size() > 0) pushFeed(feed, false);
            //反之为选择了叶子项，只需要输入问题内容，然后提交就可以了
        else if (null != pendingStack && pendingStack.size() > 0) {
            // Leaf path: collects the id and title of every chosen entry except the root, oldest
            // first and the leaf last, as the post list for the edit card.
            List<FeedPost> rs = new ArrayList<>();
            StringBuilder title = new StringBuilder();
            FeedListView[] array = (FeedListView[]) pendingStack.toArray(new FeedListView[0]);
            //回溯上一次
            for (int i = array.length - 1; i >= 0; i--) {
                // Walking from the bottom and skipping index length-1 drops the root card.
                // Example: stack [C, B, root] with leaf D gives posts B, C, D and the title
                // "B\C\D", the reverse of the order pushFeed uses for headers.
                if (i < array.length - 1) {
                    Feed select = array[i].getFeed();
                    new StringBuilder().append("选择了：").append(select.getTitle());
                    FeedPost post = new FeedPost();//构建提交参数
                    post.setId(select.getId());
                    post.setTitle(select.getTitle());
                    rs.add(post);
                    title.append(select.getTitle());
                    title.append("\\");
                }
            }
            //加上该节点的构建
            FeedPost post = new FeedPost();//构建提交参数
            post.setId(feed.getId());
            post.setTitle(feed.getTitle());
            rs.add(post);
            title.append(feed.getTitle());

            new StringBuilder().append("选择了：").append(feed.getTitle());
            BaseFeedView next = new FeedPostView(binding.container.getContext());
            binding.container.addView(next, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            // The edit card gets a new Feed carrying the full path title plus the leaf's hint and
            // supplement flag.
            Feed feedNext = new Feed();
            feedNext.setTitle(title.toString());
            feedNext.setHint(feed.getHint());
            feedNext.setSupplement(feed.isSupplement());

            next.setDataEdit(feedNext, rs, this);
            pendingStack.push(next);
            animating = true;
            AnimationUtils2.viewRightToLeft(next, ViewUtils.getScreenWidth(), animationDuration, this);
        }
    }

    @Override
    public void onBackClick() {
        if (animating) return;
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        //因为可能是连续点击，所以需要判断状态
        if (animating) return;
        //回退动画
        if (pendingStack.size() > 1) {
            // Once any card reports it has posted, back closes the screen instead of unwinding the
            // stack.
            for(BaseFeedView it:(Deque<BaseFeedView>)pendingStack){
                if(it.isPosted()){
                    SoundPlayer.getInstance().click();
                    super.onBackPressed();
                    return;
                }
            }
            //需要把后面盖上去的东西，移除掉
            SoundPlayer.getInstance().click();
            // Pops the top card. It is reset and detached only after the slide-out finishes, and
            // pull-to-refresh returns once only the root list card remains.
            BaseFeedView pick = (BaseFeedView) pendingStack.poll();//poll在栈构造中，是pop
            new StringBuilder().append("onBackPressed-->：回退了：").append(pick.getFeed().getTitle());
            animating = true;
            AnimationUtils2.viewToRight(pick, ViewUtils.getScreenWidth(), animationDuration, new AnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    animating = false;
                    pick.reset();
                    ViewUtils.removeParent(pick);

                    if (null != pendingStack && pendingStack.size() == 1) binding.swipeRefresh.setEnabled(true);
                }
            });
        }
        else {
            // With one card or none left, back leaves the activity.
            SoundPlayer.getInstance().click();
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // After teardown every remaining card is reset and detached.
        super.onDestroy();
        //清理堆栈数据
        clearStack();
    }

    @Override
    public void onFeedPost() {//提交成功了
        // A successful submission closes the screen.
        finish();
    }

    @Override
    public void onRefresh() {
        reloadFeedList();
    }

    @Override
    public void onRequest(int type) {
        // Every request, whatever its type, shows the loading state; errors replace it with the
        // message in onFailure.
        binding.loading.showLoading();
    }

    @Override
    public void onFailure(int src, int code, String message) {
        binding.swipeRefresh.setRefreshing(false);
        binding.loading.showError(message);
    }

    @Override
    public void onLoadRefresh() {
        reloadFeedList();
    }

    public final void reloadFeedList() {
        // Clearing first lets the fetched list arrive as a new root card on an empty stack.
        clearStack();
        agent.feedList();
    }

    private void clearStack() {
        BaseFeedView next = null;
        // Polls from the top until the stack is empty, resetting each card and removing it from
        // its parent view.
        while (null != (next = (BaseFeedView) pendingStack.poll())) {
            next.reset();
            ViewUtils.removeParent(next);
        }
    }

    @Override
    public void onSubTitleClick() {
        //发起历史反馈的查询
        startActivity(new Intent(this, FeedRecordActivity.class));
    }

    @Override
    public void onFeedRecord(List<FeedRecord> rs) {

    }
}
