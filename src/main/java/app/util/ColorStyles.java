/*
 * Builds colored drawables and tag views whose alpha depends on whether ViewUtils.isLight reports
 * a light theme. setCategory splits a comma-separated string into pill-shaped TextViews inside a
 * FlexboxLayout. Each tag takes a random opaque color from badgeColors, keeps its RGB and swaps in
 * an alpha chosen by style and theme. isTextEllipsized checks whether a laid-out TextView has
 * truncated its last line.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardetec.noon.R;
import com.google.android.flexbox.FlexboxLayout;

import java.util.Arrays;
import java.util.List;

public class ColorStyles {

    /**
     * Ten opaque ARGB ints. The list is raw, so readers must cast elements to Integer, and
     * setCategory picks indices 0 to 9 from it.
     */
    public static final List badgeColors = Arrays.asList(
            Color.parseColor("#F44336"), // Red
            Color.parseColor("#E91E63"), // pink
            Color.parseColor("#9C27B0"), // Purple
            Color.parseColor("#673AB7"), // Deep Purple
            Color.parseColor("#3F51B5"), // Indigo
            Color.parseColor("#2196F3"), // Blue
            Color.parseColor("#03A9F4"), // Light Blue
            Color.parseColor("#00BCD4"), // Cyan
            Color.parseColor("#009688"), // Teal
            Color.parseColor("#4CAF50")  // Green
    );

    public static GradientDrawable getStyleDownloadBtn(Context context) {
        GradientDrawable gradientDrawable;
        int r = ViewUtils.dipToPx(16);
        if (ViewUtils.isLight(context)) {
            int accent = context.getColor(R.color.colorAccent);
            // Keeps the accent's RGB and replaces its alpha with 0x26 (38 of 255). For example,
            // 0xFF2196F3 becomes 0x262196F3.
            int bgColor = (accent & 0xffffff) | 0x26000000;
            gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(bgColor);
            gradientDrawable.setCornerRadius(r);
        } else {
            // In the dark branch the resource color is used as-is, alpha included.
            int whiteColorControlBg = context.getColor(R.color.download_bg);
            gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(whiteColorControlBg);
            gradientDrawable.setCornerRadius(r);
        }
        return gradientDrawable;
    }

    public static boolean isTextEllipsized(TextView textView) {
        // getLayout is null before the first layout pass, so calls made before measuring always
        // return false.
        Layout layout = textView.getLayout();
        if (layout == null) {
            return false;
        }
        int lineCount = layout.getLineCount();
        if (lineCount <= 0) {
            return false;
        }
        // Only the last line is examined; a count above zero means characters there were replaced
        // by an ellipsis.
        int ellipsisCount = layout.getEllipsisCount(lineCount - 1);
        return ellipsisCount > 0;
    }

    /**
     * 渲染 TextView 类型标签
     */
    public static void setCategory(Context context, FlexboxLayout linearLayout, String category, int style) {
        if (linearLayout == null) {
            return;
        }
        // Clearing first means repeated calls on a reused layout rebuild the tags instead of
        // appending duplicates.
        linearLayout.removeAllViews();
        if (TextUtils.isEmpty(category)) {
            linearLayout.setVisibility(View.GONE);
        } else {
            boolean isLight = ViewUtils.isLight(context);
            // split never returns null and drops trailing empty strings. "a,,b" gives
            // ["a","","b"], and the empty entry is skipped below. An input of only commas gives an
            // empty array and hides the layout.
            String[] categories = category.split(",");
            if (categories == null || categories.length <= 0) {
                linearLayout.setVisibility(View.GONE);
            } else {
                linearLayout.setVisibility(View.VISIBLE);
                int radius = ViewUtils.dipToPx(18);
                int paddingSize = ViewUtils.dipToPx(7);
                int textVerticalPadding = ViewUtils.dipToPx(1);
                int textMargin = ViewUtils.dipToPx(6);
                for (int i = 0; i < categories.length; i++) {
                    String itemCategory = categories[i];
                    if (TextUtils.isEmpty(itemCategory)) {
                        continue;
                    }
                    List colorTemplates = ColorStyles.badgeColors;
                    // Both bounds are inclusive, so any of the ten colors can be chosen, and a tag
                    // may get a different color on each rebuild.
                    int randomNum = CommonUtils.getRandomNum(0, colorTemplates.size() - 1);
                    int templateColor = (Integer) colorTemplates.get(randomNum);
                    TextView textView = new TextView(linearLayout.getContext());
                    textView.setPadding(paddingSize, textVerticalPadding, paddingSize, 0);
                    textView.setIncludeFontPadding(false);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.5f);
                    int textColor;
                    // Text alpha per style and light/dark theme: 4 gives 0xE6/0xCC, 2 gives
                    // 0xF2/0xE6, and 3 or any other value gives 0x99/0xB3. For example, red
                    // 0xFFF44336 with style 4 in light theme becomes 0xE6F44336.
                    if (4 == style) {
                        textColor = (templateColor & 0xffffff) | (isLight ? 0xE6000000 : 0xCC000000);
                    } else if (3 == style) {
                        textColor = (templateColor & 0xffffff) | (isLight ? 0x99000000 : 0xB3000000);
                    } else if (2 == style) {
                        textColor = (templateColor & 0xffffff) | (isLight ? 0xF2000000 : 0xE6000000);
                    } else {
                        textColor = (templateColor & 0xffffff) | (isLight ? 0x99000000 : 0xB3000000);
                    }
                    textView.setTextColor(textColor);
                    textView.setText(itemCategory);
                    textView.setGravity(Gravity.CENTER);
                    // The fixed height reuses the 18dp value that also serves as the corner
                    // radius.
                    FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, radius);
                    layoutParams.setMargins(0, 0, textMargin, textMargin);
                    GradientDrawable gd = new GradientDrawable();
                    gd.setCornerRadius(radius);
                    int bg;
                    if (4 == style) {
                        bg = (templateColor & 0xffffff) | (isLight ? 0x21000000 : 0x40000000);
                    } else if (3 == style) {
                        bg = (templateColor & 0xffffff) | (isLight ? 0x12000000 : 0x1f000000);
                    } else if (2 == style) {
                        // For style 2 only the text is tinted; the background is translucent white
                        // whatever color was picked.
                        bg = Color.parseColor(isLight ? "#66FFFFFF" : "#59FFFFFF");
                    } else {
                        // Default tint: red with light theme gives 0x12F44336 and with dark theme
                        // gives 0x26F44336.
                        bg = (templateColor & 0xffffff) | (isLight ? 0x12000000 : 0x26000000);
                    }
                    gd.setColor(bg);
                    textView.setBackground(gd);
                    linearLayout.addView(textView, layoutParams);
                }
            }
        }
    }
}
