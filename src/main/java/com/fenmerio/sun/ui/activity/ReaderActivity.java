/*
 * Two independent inputs feed the page layout: the parsed book, delivered from a background
 * thread, and the page size, reported by the page view's surface callback. paginate runs only once
 * both are present, so whichever arrives second triggers it. chapterIndex and pageIndex carry the
 * reading position. They start from stored progress, are clamped by paginate, are updated by
 * page-settle callbacks and chapter jumps, and are written back on settle, jump, pause and reopen.
 * Theme and brightness changes apply to the live screen. Font size and line spacing changes save
 * the position and rebuild the activity instead.
 */
package com.fenmerio.sun.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.ui.widget.TitleBar;
import com.fenmerio.sun.ui.widget.reader.PageFlipReaderView;

import java.util.Locale;

import app.dialog.PageSelectDialog;
import app.ui.binding.ReaderBinding;
import app.util.BookParser;
import app.util.DeviceInfo;
import app.util.ToastUtil;
import app.vault.PageLayout;
import app.vault.ReaderSettings;

/**
 * Novel reader for txt and epub files of the vault: the book is split into chapters by BookParser,
 * laid out into pages once the page view knows its size, and turned like paper by the page-flip
 * view. A tap in the middle of the page shows or hides the menu (chapter list, previous and next
 * chapter, progress, brightness, font size, line spacing, colours, night mode). The reading
 * position is kept per file, so the book opens where it was left.
 */
public class ReaderActivity extends BaseActivity<ReaderBinding> implements PageFlipReaderView.Listener,
        PageFlipReaderView.SurfaceReadyListener {
    /**
     * Intent extra keys. M1 writes them and initView reads them, so both sides must use the same
     * names.
     */
    private static final String KEY_PATH = "path";
    private static final String KEY_TYPE = "type";
    private static final String KEY_NAME = "name";
    /** Line spacings the menu steps through. */
    private static final float[] LINE_SPACINGS = {1.0f, 1.2f, 1.4f};
    /**
     * Index of the night theme in ReaderSettings.themes. The switch is checked exactly when the
     * current theme index equals this value.
     */
    private static final int NIGHT_THEME = 5;

    public String filePath;
    public String fileType;
    public String fileName;
    /**
     * Null until a background parse succeeds, and paginate does nothing while it is null.
     */
    public BookParser.Book book;
    public PageLayout pageLayout;
    /**
     * Last size reported by onSurfaceReady. It stays zero until the first report, which also keeps
     * paginate from running.
     */
    public int surfaceWidth;
    public int surfaceHeight;
    /**
     * Zero-based position. It may hold a stored chapter or page past the book's end until paginate
     * clamps it.
     */
    public int chapterIndex;
    public int pageIndex;
    /**
     * Mirrors the visibility last set by showMenu, so a centre tap can toggle it.
     */
    public boolean menuShown;

    /**
     * Opens the reader for a decrypted file; type is "txt" or "epub", name the file name shown as
     * the title.
     */
    public static void M1(Activity activity, String path, String type, String name) {
        // initView is the only reader of these extras, and a missing extra arrives there as null.
        Intent intent = new Intent(activity, ReaderActivity.class);
        intent.putExtra(KEY_PATH, path);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_NAME, name);
        activity.startActivity(intent);
    }

    @Override
    public ReaderBinding createBinding() {
        return ReaderBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        filePath = getIntent().getStringExtra(KEY_PATH);
        fileType = getIntent().getStringExtra(KEY_TYPE);
        fileName = getIntent().getStringExtra(KEY_NAME);
        binding.titleBar.setTitleWithListener(ReaderSettings.getDisplayName(fileName), new TitleBar.OnTitleBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        // Stored progress is a chapter-then-page pair. Null means this path has no stored
        // position, so both indices stay at zero.
        int[] saved = ReaderSettings.getSavedProgress(filePath);
        if (saved != null) {
            chapterIndex = saved[0];
            pageIndex = saved[1];
        }
        // Listeners are set before loading starts, so a surface size that arrives before parsing
        // finishes is still recorded.
        binding.pageFlipReader.setListener(this);
        binding.pageFlipReader.setSurfaceReadyListener(this);
        applyBrightness();
        setupMenu();
        // Starts with the menu hidden, which also sets menuShown to false.
        showMenu(false);
        binding.statusLabel.setText("正在打开…");
        binding.statusLabel.setVisibility(View.VISIBLE);
        loadBook();
    }

    private void loadBook() {
        // Parsing runs off the UI thread. The result is posted back with runOnUiThread because
        // onBookLoaded touches views.
        new Thread() {
            @Override
            public void run() {
                final BookParser.Book parsed = BookParser.parseBook(filePath, fileType);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onBookLoaded(parsed);
                    }
                });
            }
        }.start();
    }

    private void onBookLoaded(BookParser.Book parsed) {
        // The activity may already be closing when parsing finishes; in that case the result is
        // dropped.
        if (isFinishing()) {
            return;
        }
        // A null result or a book with no chapters counts as unreadable. The status label then
        // stays visible with the error text.
        if (parsed == null || parsed.chapters.isEmpty()) {
            binding.statusLabel.setText("无法读取此文件");
            ToastUtil.showToastSafely("无法读取此文件");
            return;
        }
        book = parsed;
        // If the page size has not been reported yet, paginate returns at once and onSurfaceReady
        // lays the book out later.
        paginate();
    }

    /**
     * Lays the book out once both the book and the page size are known, with the sizes the page
     * view draws with.
     */
    private void paginate() {
        if (book == null || surfaceWidth <= 0 || surfaceHeight <= 0) {
            return;
        }
        // The top inset reserved for the content area is the status bar height plus 20dp.
        android.graphics.RectF area = PageLayout.contentRect(surfaceWidth, surfaceHeight,
                DeviceInfo.getStatusBarHeight() + DeviceInfo.dpToPx(20));
        // The stored font size is in sp, and multiplying by scaledDensity gives pixels. For
        // example, 18 sp at a scaledDensity of 3 gives 54 px.
        float textSize = ReaderSettings.getFontSize() * getResources().getDisplayMetrics().scaledDensity;
        pageLayout = PageLayout.paginate(book, (int) area.width(), (int) area.height(), textSize,
                ReaderSettings.getLineSpacing());
        // Clamps the position into the new layout. With 10 chapters, a stored chapter 12 becomes
        // 9, and a page past that chapter's end becomes its last page. After a font change that
        // leaves fewer pages, the reader lands on the nearest valid page.
        chapterIndex = Math.max(0, Math.min(chapterIndex, pageLayout.getChapterCount() - 1));
        pageIndex = Math.max(0, Math.min(pageIndex, pageLayout.getPageCountOf(chapterIndex) - 1));
        // The view gets the clamped position, so the view and this activity start from the same
        // page.
        binding.pageFlipReader.setBook(pageLayout, chapterIndex, pageIndex);
        binding.statusLabel.setVisibility(View.GONE);
        binding.chapterCount.setText(String.format(Locale.getDefault(), "共%d章", pageLayout.getChapterCount()));
        updatePosition();
        // The tip is shown once, on the first pagination while the intro flag is unset, and the
        // flag is set right away.
        if (!ReaderSettings.isMenuIntroShown()) {
            binding.tipLabel.setText("点击屏幕中间打开菜单，点击左右两侧翻页");
            binding.tipLabel.setVisibility(View.VISIBLE);
            ReaderSettings.markMenuIntroShown();
        }
    }

    @Override
    public void onSurfaceReady(int width, int height) {
        // Repeated reports of the same size are ignored, so the book is laid out again only when
        // the size actually changes.
        boolean changed = width != surfaceWidth || height != surfaceHeight;
        surfaceWidth = width;
        surfaceHeight = height;
        if (changed) {
            paginate();
        }
    }

    @Override
    public void onPageSettled(int chapter, int page, int charOffset) {
        chapterIndex = chapter;
        pageIndex = page;
        ReaderSettings.saveProgress(filePath, chapter, page);
        updatePosition();
    }

    @Override
    public void onCenterTap() {
        // Any centre tap hides the first-use tip, whether the menu then opens or closes.
        binding.tipLabel.setVisibility(View.GONE);
        showMenu(!menuShown);
    }

    @Override
    public void onFlipBlocked(boolean forward) {
        ToastUtil.showToastSafely(forward ? "已经是最后一页了" : "已经是第一页了");
    }

    private void updatePosition() {
        if (pageLayout == null) {
            return;
        }
        binding.chapterTitle.setText(pageLayout.getTitleAt(chapterIndex));
        // Labels show one-based numbers: chapterIndex 0 and pageIndex 4 display as chapter 1, page
        // 5.
        binding.chapterLabel.setText(String.format(Locale.getDefault(), "第%d章", chapterIndex + 1));
        binding.pageIndex.setText(String.valueOf(pageIndex + 1));
        binding.pageTotal.setText("/" + pageLayout.getPageCountOf(chapterIndex));
        // The overall page number is the layout's global index for this chapter and page, plus
        // one.
        binding.pageLabel.setText(String.format(Locale.getDefault(), "%d / %d",
                pageLayout.getGlobalPageIndex(chapterIndex, pageIndex) + 1, pageLayout.getTotalPageCount()));
        int percent = pageLayout.getProgressPercent(chapterIndex, pageIndex);
        binding.progressLabel.setText(percent + "%");
        binding.footerLabel.setText(String.format(Locale.getDefault(), "已读 %d%%", percent));
    }

    private void setupMenu() {
        binding.menuLabel.setText("目录");
        binding.prevButton.setText("上一章");
        binding.nextButton.setText("下一章");
        binding.brightnessLabel.setText("亮度");
        binding.fontSizeLabel.setText("字号");
        binding.fontLabel.setText(String.valueOf(ReaderSettings.getFontSize()));
        binding.nightModeLabel.setText("夜间模式");
        binding.lineSpacingLabel.setText("行距");
        binding.marginLabel.setText("背景");
        binding.hintLabel.setText("跟随系统亮度");
        binding.menuLabel.setOnClickListener(this::onCatalogClick);
        binding.prevButton.setOnClickListener(v -> jumpToChapter(chapterIndex - 1));
        binding.nextButton.setOnClickListener(v -> jumpToChapter(chapterIndex + 1));
        binding.spacingLabel.setOnClickListener(this::onLineSpacingClick);
        binding.colorLabel.setOnClickListener(this::onThemeClick);
        binding.styleLabel.setOnClickListener(this::onThemeClick);
        binding.paddingLabel.setOnClickListener(this::onBrightnessFollowClick);
        updateOptionTexts();

        // The bar covers font sizes 12 to 30, stored as progress 0 to 18 plus an offset of 12. A
        // stored size of 18 therefore sets progress 6.
        binding.fontSeek.setMax(30 - 12);
        binding.fontSeek.setProgress(ReaderSettings.getFontSize() - 12);
        binding.fontSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the label follows the drag. The size is stored and applied when the finger
                // lifts.
                binding.fontLabel.setText(String.valueOf(12 + progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int size = 12 + seekBar.getProgress();
                // Releasing on the same size does nothing, so the activity is not rebuilt when
                // nothing changed.
                if (size != ReaderSettings.getFontSize()) {
                    ReaderSettings.setFontSize(size);
                    reopen();
                }
            }
        });

        binding.brightnessSeek.setMax(100);
        // Stored brightness is a fraction from 0 to 1; a value of 0.45 shows as progress 45.
        binding.brightnessSeek.setProgress((int) (ReaderSettings.getBrightness() * 100));
        binding.brightnessSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes not made by the user are ignored. A drag stores the new fraction and
                // turns off following the system brightness.
                if (fromUser) {
                    ReaderSettings.setBrightness(progress / 100f);
                    ReaderSettings.setBrightnessFollow(false);
                    applyBrightness();
                    updateOptionTexts();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The switch is set before its listener is attached, so setting its starting state does
        // not change the theme.
        binding.nightModeSwitch.setChecked(ReaderSettings.getThemeIndex() == NIGHT_THEME);
        binding.nightModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Leaving night mode returns to the first theme.
                applyReaderTheme(isChecked ? NIGHT_THEME : 0);
            }
        });
        applyThemeColors(ReaderSettings.getCurrentTheme());
    }

    private void updateOptionTexts() {
        // Formatting with the default locale may print a comma as the decimal separator, for
        // example 1,2 instead of 1.2.
        binding.spacingLabel.setText(String.format(Locale.getDefault(), "%.1f倍", ReaderSettings.getLineSpacing()));
        binding.colorLabel.setText(ReaderSettings.getCurrentTheme().name);
        binding.styleLabel.setText("换一种");
        binding.paddingLabel.setText(ReaderSettings.isBrightnessFollowSystem() ? "已跟随系统" : "跟随系统");
    }

    private void showMenu(boolean show) {
        menuShown = show;
        // GONE rather than INVISIBLE, so hidden panels take up no space.
        int visibility = show ? View.VISIBLE : View.GONE;
        binding.titleBar.setVisibility(visibility);
        binding.headerLayout.setVisibility(visibility);
        binding.bottomBar.setVisibility(visibility);
        binding.settingsPanel.setVisibility(visibility);
        binding.seekPanel.setVisibility(visibility);
        binding.optionsPanel.setVisibility(visibility);
        binding.toolbarCompat.setVisibility(visibility);
        binding.divider.setVisibility(visibility);
    }

    private void onCatalogClick(View view) {
        if (pageLayout == null) {
            return;
        }
        // The dialog's chosen position goes through jumpToChapter and its range check.
        new PageSelectDialog(getContext(), pageLayout, chapterIndex, new PageSelectDialog.PageSelectListener() {
            @Override
            public void onPageSelected(int position) {
                jumpToChapter(position);
            }
        }).showAtPage(chapterIndex);
    }

    private void jumpToChapter(int chapter) {
        if (pageLayout == null) {
            return;
        }
        // Requests out of range come from the previous and next buttons at either end of the book,
        // and they only show a toast.
        if (chapter < 0 || chapter >= pageLayout.getChapterCount()) {
            ToastUtil.showToastSafely(chapter < 0 ? "已经是第一章了" : "已经是最后一章了");
            return;
        }
        chapterIndex = chapter;
        // A chapter jump always lands on the chapter's first page, and the position is saved right
        // away.
        pageIndex = 0;
        binding.pageFlipReader.jumpTo(chapter, 0);
        ReaderSettings.saveProgress(filePath, chapter, 0);
        updatePosition();
    }

    private void onLineSpacingClick(View view) {
        float current = ReaderSettings.getLineSpacing();
        int next = 0;
        // Finds the current spacing by exact float match and picks the next one, wrapping from 1.4
        // back to 1.0. A stored value that is not in the list leaves next at 0, which gives 1.0.
        for (int i = 0; i < LINE_SPACINGS.length; i++) {
            if (LINE_SPACINGS[i] == current) {
                next = (i + 1) % LINE_SPACINGS.length;
            }
        }
        ReaderSettings.setLineSpacing(LINE_SPACINGS[next]);
        reopen();
    }

    private void onThemeClick(View view) {
        // Steps through all themes and wraps to 0 after the last one. This can land on the night
        // theme, and applyReaderTheme keeps the switch in step.
        applyReaderTheme((ReaderSettings.getThemeIndex() + 1) % ReaderSettings.themes.length);
    }

    private void applyReaderTheme(int index) {
        ReaderSettings.setThemeIndex(index);
        ReaderSettings.Theme theme = ReaderSettings.getCurrentTheme();
        binding.pageFlipReader.applyTheme(theme);
        applyThemeColors(theme);
        // The listener is detached while the switch is set. Otherwise setChecked would call
        // applyReaderTheme again. For example, when cycling from night to the theme after it,
        // unchecking would replace the chosen theme with theme 0.
        binding.nightModeSwitch.setOnCheckedChangeListener(null);
        binding.nightModeSwitch.setChecked(index == NIGHT_THEME);
        binding.nightModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                applyReaderTheme(isChecked ? NIGHT_THEME : 0);
            }
        });
        updateOptionTexts();
    }

    private void applyThemeColors(ReaderSettings.Theme theme) {
        binding.getRoot().setBackgroundColor(theme.bgColor);
        binding.bottomBar.setBackgroundColor(theme.bgColor);
        binding.settingsPanel.setBackgroundColor(theme.bgColor);
        binding.chapterTitle.setTextColor(theme.textColor);
        binding.footerLabel.setTextColor(theme.accentColor);
    }

    private void onBrightnessFollowClick(View view) {
        // Turning follow on makes applyBrightness drop the window override. Turning it off brings
        // back the stored fraction.
        ReaderSettings.setBrightnessFollow(!ReaderSettings.isBrightnessFollowSystem());
        applyBrightness();
        updateOptionTexts();
    }

    private void applyBrightness() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // BRIGHTNESS_OVERRIDE_NONE returns control to the system setting. Any other value
        // overrides the brightness for this window only.
        params.screenBrightness = ReaderSettings.isBrightnessFollowSystem()
                ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : ReaderSettings.getBrightness();
        getWindow().setAttributes(params);
    }

    /**
     * The page view takes font size and line spacing when it is built, so a change of either
     * opens the book again at the same place.
     */
    private void reopen() {
        // The position is saved first because recreate rebuilds the activity. Its initView reads
        // the position back, and paginate then clamps it into the new layout.
        ReaderSettings.saveProgress(filePath, chapterIndex, pageIndex);
        recreate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page view is resumed and paused along with the activity.
        binding.pageFlipReader.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.pageFlipReader.onPause();
        // Skipped until the book is laid out, so a book that is still loading or unreadable
        // records no position.
        if (pageLayout != null) {
            ReaderSettings.saveProgress(filePath, chapterIndex, pageIndex);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the page view's reader after the activity's own teardown.
        binding.pageFlipReader.releaseReader();
    }
}
