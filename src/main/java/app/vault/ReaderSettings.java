/*
 * Static reader preferences kept in KeyValueStore: six color themes, brightness, font size, line
 * spacing, the menu-intro flag and per-file reading progress. Each getter replaces an out-of-range
 * stored value with its default. The setters clamp brightness and font size but store the theme
 * index and line spacing as given.
 */
package app.vault;

import com.fenmerio.sun.App;
import com.fenmerio.sun.R;

import app.util.KeyValueStore;

import java.io.File;

public abstract class ReaderSettings {

    /**
     * Colors are resolved through App.getInstance() when the class is first loaded, so that
     * instance must be available before any member here is used. Indices 0 to 5 match the range
     * getThemeIndex accepts.
     */
    public static final Theme[] themes = {
            new Theme("羊皮纸", getThemeColor(R.color.p), getThemeColor(R.color.q), getThemeColor(R.color.r), true),
            new Theme("纯白", getThemeColor(R.color.v), getThemeColor(R.color.w), getThemeColor(R.color.x), false),
            new Theme("米黄", getThemeColor(R.color.j), getThemeColor(R.color.k), getThemeColor(R.color.l), false),
            new Theme("亚麻", getThemeColor(R.color.m), getThemeColor(R.color.n), getThemeColor(R.color.o), false),
            new Theme("豆绿", getThemeColor(R.color.s), getThemeColor(R.color.t), getThemeColor(R.color.u), false),
            new Theme("夜间", getThemeColor(R.color.g), getThemeColor(R.color.h), getThemeColor(R.color.i), false),
    };

    public static String getDisplayName(String fileName) {
        // Takes the last path segment and drops its last extension, so "books/tale.v1.txt" gives
        // "tale.v1". A dot at position 0 keeps names like ".txt" whole, and a null or empty name
        // becomes 未命名.
        String name = fileName == null ? "" : new File(fileName).getName();
        int dot = name.lastIndexOf('.');
        if (name.isEmpty()) name = "未命名";
        else if (dot > 0) name = name.substring(0, dot);
        return name;
    }
    // 主题
    public static class Theme {
        public final String name;
        public final int bgColor;
        public final int textColor;
        public final int accentColor;
        public final boolean isDark;

        public Theme(String name, int bgColor, int textColor, int accentColor, boolean isDark) {
            this.name = name;
            this.bgColor = bgColor;
            this.textColor = textColor;
            this.accentColor = accentColor;
            this.isDark = isDark;
        }
    }
    //获取当前主题
    public static Theme getCurrentTheme() {
        return themes[getThemeIndex()];
    }
    //获取屏幕亮度
    public static float getBrightness() {
        float value = KeyValueStore.getFloat("reader_brightness", 0.6f);
        // Stored values outside 0.02 to 1.0 read back as 0.6; setBrightness clamps to the same
        // range.
        return value < 0.02f || value > 1.0f ? 0.6f : value;
    }
    //跟随系统亮度
    public static boolean isBrightnessFollowSystem() {
        return KeyValueStore.getBoolean("reader_brightness_follow", true);
    }
    //获取字号
    public static int getFontSize() {
        int size = KeyValueStore.getInt("reader_font_size", 18);
        // Sizes outside 12 to 30 read back as 18; setFontSize clamps into the same range.
        return size < 12 || size > 30 ? 18 : size;
    }
    //获取行距
    public static float getLineSpacing() {
        float mult = KeyValueStore.getFloat("reader_line_spacing", 1.2f);
        // Only 1.0, 1.2 and 1.4 are accepted. Any other stored multiplier, which setLineSpacing
        // does not prevent, reads back as 1.2.
        return mult == 1.0f || mult == 1.2f || mult == 1.4f ? mult : 1.2f;
    }
    //获取主题颜色索引
    public static int getThemeIndex() {
        int index = KeyValueStore.getInt("reader_theme", 0);
        return index < 0 || index > 5 ? 0 : index;
    }
    //阅读菜单引导是否已显示
    public static boolean isMenuIntroShown() {
        return KeyValueStore.getBoolean("reader_menu_intro", false);
    }
    //获取阅读进度
    public static int[] getSavedProgress(String filePath) {
        if (filePath == null) return null;
        String value = KeyValueStore.getString(progressKey(filePath), "");
        if (value != null && value.contains(",")) {
            try {
                String[] parts = value.split(",");
                // The value is stored as "chapter,page". A non-numeric part or a missing second
                // part, as in "5,", is caught and yields null, as does a value without a comma.
                return new int[] { Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) };
            } catch (Exception ignored) {
            }
        }
        return null;
    }
    //标记阅读菜单引导已显示
    public static void markMenuIntroShown() {
        KeyValueStore.putBoolean("reader_menu_intro", true);
    }
    //阅读进度键
    public static String progressKey(String filePath) {
        // Keys are built from the path's hashCode, so progress follows the exact path string.
        return "reader_progress_" + (filePath == null ? 0 : filePath.hashCode());
    }
    //保存阅读进度
    public static void saveProgress(String filePath, int chapterIndex, int pageInChapter) {
        if (filePath == null) return;
        KeyValueStore.putString(progressKey(filePath), chapterIndex + "," + pageInChapter);
    }
    //设置屏幕亮度
    public static void setBrightness(float value) {
        KeyValueStore.putFloat("reader_brightness", Math.max(0.02f, Math.min(1.0f, value)));
    }
    //跟随系统亮度
    public static void setBrightnessFollow(boolean follow) {
        KeyValueStore.putBoolean("reader_brightness_follow", follow);
    }
    //设置字号
    public static void setFontSize(int size) {
        KeyValueStore.putInt("reader_font_size", Math.max(12, Math.min(30, size)));
    }
    //设置行距
    public static void setLineSpacing(float mult) {
        KeyValueStore.putFloat("reader_line_spacing", mult);
    }
    //设置主题颜色索引
    public static void setThemeIndex(int index) {
        KeyValueStore.putInt("reader_theme", index);
    }
    //获取颜色
    public static int getThemeColor(int resourceId){
        return App.getInstance().getColor(resourceId);
    }
}
