/*
 * Builds a popup menu from PopupMenuItem rows, each with an icon, a label and an optional action,
 * and shows it near an anchor view. A tap on any row dismisses the popup and then runs that row's
 * action. The popup is at least 120 dp wide, and its right edge sits 10 dp left of the anchor's
 * right edge, 10 dp below the anchor, in screen coordinates.
 */
package app.span;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenmerio.sun.R;

import java.util.List;

import app.util.DeviceInfo;

/**
 * 弹出菜单统一帮助类 数组封装
 */
public abstract class PopupMenuHelper {


    /**
     * popwindows点击事件处理
     */
    public static void dismissAndRun(PopupWindow popupWindow, PopupMenuItem item,
                                      View v) {
        // Dismissing first means the menu is already gone when the action runs.
        popupWindow.dismiss();
        if (item.action != null) {
            item.action.run();
        }
    }

    /**
     * 显示统一风格的弹出菜单
     *
     * @param activity Activity实例
     * @param anchor   锚点View
     * @param items    菜单项列表
     */
    public static void showPopupMenu(Activity activity, View anchor, List<PopupMenuItem> items) {
        // A null argument, a finishing activity or an empty list returns without showing anything.
        if (activity == null || activity.isFinishing() || anchor == null || items == null || items.size() == 0) {
            return;
        }

        // 加载菜单容器布局
        LayoutInflater inflater = activity.getLayoutInflater();
        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.D1, null);

        // 创建PopupWindow
        PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        // 动态添加菜单项
        for (int i = 0; i < items.size(); i++) {
            PopupMenuItem item = items.get(i);
            View menuItem = inflater.inflate(R.layout.g1, contentView, false);
            ImageView iconView = menuItem.findViewById(R.id.N6);
            TextView labelView = menuItem.findViewById(R.id.O6);
            iconView.setImageResource(item.iconRes);
            labelView.setText(item.label);
            menuItem.setOnClickListener((v) -> dismissAndRun(popupWindow, item, v));
            contentView.addView(menuItem);
        }

        // 设置样式
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(true);
        popupWindow.setAnimationStyle(R.style.b);

        // 设置最小宽度
        int minWidth = DeviceInfo.dpToPx(120);
        contentView.setMinimumWidth(minWidth);

        // 计算实际宽度
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupWidth = contentView.getMeasuredWidth();
        if (popupWidth > minWidth) {
            popupWidth = contentView.getMeasuredWidth();
        }else {
            // popupWidth ends as the larger of the measured width and the minimum width.
            popupWidth = minWidth;
        }

        // 获取锚点位置
        int[] location = new int[2];
        // With the anchor at x 900 and 100 px wide, a 300 px popup and a 30 px offset, the popup's
        // left edge is at 900 + 100 - 300 - 30 = 670.
        anchor.getLocationOnScreen(location);

        // 计算偏移值 右边10 下边10
        int offset = DeviceInfo.dpToPx(10);

        // 使用showAtLocation精确定位
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY,
                location[0] + anchor.getWidth() - popupWidth - offset, //  右对齐锚点并向左偏移10dp
                location[1] + anchor.getHeight() + offset      //  +10dp向下偏移
        );
    }


    public static class PopupMenuItem {

        public final int iconRes;
        public final String label;
        public final Runnable action;

        /**
         * action may be null, and then a tap only dismisses the popup.
         */
        public PopupMenuItem(int iconRes, String label, Runnable action) {
            this.iconRes = iconRes;
            this.label = label;
            this.action = action;
        }

    }
}
