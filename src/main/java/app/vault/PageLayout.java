/*
 * Splits a parsed book into screen pages. Each chapter's lines are joined into one indented text,
 * measured with StaticLayout and cut into pages of a fixed line count derived from the font
 * height. Each page keeps its chapter index, its character offset inside the chapter text and its
 * lines. Book-wide chapter start offsets let positions be converted to and from progress values,
 * and navigation addresses a page by chapter index plus page index within that chapter.
 */
package app.vault;

import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.List;

import app.util.BookParser;

public final class PageLayout {

    /**
     * One laid-out line without its trailing newline. startsParagraph marks lines that begin the
     * chapter text or follow a newline.
     */
    public static class Line {
        public final String text;
        public final boolean startsParagraph;
        public Line(String text, boolean startsParagraph) {
            this.text = text;
            this.startsParagraph = startsParagraph;
        }
    }

    public static class PageSegment {
        public final int chapterIndex;
        /**
         * Character offset of the page's first line inside its chapter's joined text, not inside
         * the whole book.
         */
        public final int startOffset;
        public final List<Line> lines = new ArrayList<Line>();
        public PageSegment(int chapterIndex, int startOffset) {
            this.chapterIndex = chapterIndex;
            this.startOffset = startOffset;
        }
    }

    public final List<List<PageSegment>> chapterPages = new ArrayList<List<PageSegment>>();
    public List<String> titles;
    /**
     * Holds one entry per chapter, not per page: the chapter's joined text, at the same index as
     * its start offset in pageOffsets.
     */
    public final List<String> pageTexts = new ArrayList<String>();
    public final List<Integer> pageOffsets = new ArrayList<Integer>();
    /**
     * Sum of all chapter text lengths, kept at 1 or more so the progress divisions never divide by
     * zero.
     */
    public int totalLength = 1;
    public String chapterTitle = "";

    // 按章节排版分页，每页记录起始字符偏移与各行文本
    public static PageLayout paginate(BookParser.Book book, int contentWidth, int contentHeight,
                                      float textSize, float lineMult) {
        PageLayout result = new PageLayout();
        result.titles = new ArrayList<String>();
        // chapterTitle is filled from the book's author field, or is empty when that field is
        // null.
        result.chapterTitle = book.author != null ? book.author : "";
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Lines per page come from line height times lineMult. For example, height 1000 and a line
        // height of 50 with lineMult 1.2 give 1000 / 60 = 16.67, truncated to 16. The layout below
        // uses a spacing multiplier of 1.0, so lineMult only changes how many lines fit on a page.
        int linesPerPage = (int) (contentHeight / ((fm.descent - fm.ascent) * lineMult));
        if (linesPerPage < 1) linesPerPage = 1;
        int offset = 0;
        for (int ci = 0; ci < book.chapters.size(); ci++) {
            BookParser.Chapter chapter = book.chapters.get(ci);
            result.titles.add(chapter.title);
            StringBuilder sb = new StringBuilder();
            for (String line : chapter.lines) {
                // Each source line is indented by two ideographic spaces and ends with a newline,
                // so each one starts a new paragraph in the layout.
                sb.append("\u3000\u3000").append(line).append('\n');
            }
            String slice = sb.toString();
            result.pageTexts.add(slice);
            result.pageOffsets.add(offset);
            offset += slice.length();
            StaticLayout layout = new StaticLayout(slice, paint, contentWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
            List<PageSegment> pages = new ArrayList<PageSegment>();
            int lineIdx = 0;
            PageSegment current = new PageSegment(ci, 0);
            for (int ln = 0; ln < layout.getLineCount(); ln++) {
                // A full page is closed before this line is added, and the new page starts at this
                // line's offset, so startOffset always equals the start of the page's first line.
                if (lineIdx >= linesPerPage) {
                    pages.add(current);
                    int pageStart = layout.getLineStart(ln);
                    current = new PageSegment(ci, pageStart);
                    lineIdx = 0;
                }
                int ls = layout.getLineStart(ln);
                int le = layout.getLineEnd(ln);
                String lineText = slice.substring(ls, le);
                if (lineText.endsWith("\n")) {
                    lineText = lineText.substring(0, lineText.length() - 1);
                }
                boolean startsParagraph = ls == 0 || slice.charAt(ls - 1) == '\n';
                current.lines.add(new Line(lineText, startsParagraph));
                lineIdx++;
            }
            // An empty chapter still gets one page holding a single empty line, so every chapter
            // has at least one page and getPage(ci, 0) is valid.
            if (current.lines.isEmpty()) {
                current.lines.add(new Line("", false));
            }
            pages.add(current);
            result.chapterPages.add(pages);
        }
        result.totalLength = Math.max(offset, 1);
        return result;
    }

    /**
     * Margins are 5.5% left and right, 4.5% at the top (raised to extraBottom if that is larger)
     * and 6% at the bottom. For example, 1000 x 2000 with extraBottom 60 gives left 55, right 945,
     * top 90 and bottom 1880.
     */
    public static RectF contentRect(int width, int height, float extraBottom) {
        float left = width * 0.055f;
        float right = width - left;
        float top = height * 0.045f;
        top = Math.max(top, extraBottom);
        float bottom = height - height * 0.06f;
        return new RectF(left, top, right, bottom);
    }

    public int getChapterCount() {
        return chapterPages.size();
    }

    public String getTitleAt(int chapterIndex) {
        if (titles != null && chapterIndex >= 0 && chapterIndex < titles.size()) {
            return titles.get(chapterIndex);
        }
        return "";
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public PageSegment getPage(int chapterIndex, int pageInChapter) {
        List<PageSegment> pages = chapterIndex >= 0 && chapterIndex < chapterPages.size()
                ? chapterPages.get(chapterIndex) : null;
        if (pages == null || pageInChapter < 0 || pageInChapter >= pages.size()) {
            return null;
        }
        return pages.get(pageInChapter);
    }

    public int getGlobalPageIndex(int chapterIndex, int pageInChapter) {
        int global = 0;
        // Adds the page counts of all earlier chapters, then adds pageInChapter as given. For
        // example, chapters of 3 and 5 pages make position (1, 2) the global index 5.
        for (int i = 0; i < chapterIndex && i < chapterPages.size(); i++) {
            global += chapterPages.get(i).size();
        }
        return global + pageInChapter;
    }

    public int getTotalPageCount() {
        int total = 0;
        for (List<PageSegment> pages : chapterPages) {
            total += pages.size();
        }
        return Math.max(total, 1);
    }

    public int getPageCountOf(int chapterIndex) {
        if (chapterIndex < 0 || chapterIndex >= chapterPages.size()) {
            return 0;
        }
        return chapterPages.get(chapterIndex).size();
    }

    public boolean hasNextPage(int chapterIndex, int pageInChapter) {
        if (chapterIndex < 0 || chapterIndex >= chapterPages.size()) {
            return false;
        }
        return pageInChapter + 1 < chapterPages.get(chapterIndex).size()
                || chapterIndex + 1 < chapterPages.size();
    }

    public boolean hasPrevPage(int chapterIndex, int pageInChapter) {
        // True for any position other than page 0 of chapter 0.
        return chapterIndex > 0 || pageInChapter > 0;
    }

    public int[] nextPosition(int chapterIndex, int pageInChapter) {
        if (!hasNextPage(chapterIndex, pageInChapter)) {
            return null;
        }
        if (pageInChapter + 1 < getPageCountOf(chapterIndex)) {
            return new int[] { chapterIndex, pageInChapter + 1 };
        }
        // Past the last page of a chapter, moves to page 0 of the next chapter; hasNextPage has
        // already ensured that chapter exists.
        return new int[] { chapterIndex + 1, 0 };
    }

    public int[] prevPosition(int chapterIndex, int pageInChapter) {
        if (!hasPrevPage(chapterIndex, pageInChapter)) {
            return null;
        }
        if (pageInChapter > 0) {
            return new int[] { chapterIndex, pageInChapter - 1 };
        }
        int prevChapter = chapterIndex - 1;
        return new int[] { prevChapter, getPageCountOf(prevChapter) - 1 };
    }

    // 二分查找起始偏移不大于 charOffset 的最后一页
    public int findSegmentIndex(int chapterIndex, int charOffset) {
        List<PageSegment> pages = chapterIndex >= 0 && chapterIndex < chapterPages.size()
                ? chapterPages.get(chapterIndex) : null;
        if (pages == null || pages.isEmpty()) {
            return 0;
        }
        int lo = 0;
        int hi = pages.size() - 1;
        while (lo < hi) {
            // Rounding mid up keeps lo = mid making progress when hi = lo + 1. For example, starts
            // [0, 800, 1600] and offset 900 give mid 1 (800 <= 900), so lo becomes 1; then mid 2
            // (1600 > 900), so hi becomes 1, and page 1 is returned. An offset before the first
            // start returns 0.
            int mid = (lo + hi + 1) / 2;
            if (pages.get(mid).startOffset <= charOffset) {
                lo = mid;
            } else {
                hi = mid - 1;
            }
        }
        return lo;
    }

    // 由千分比进度求出章节索引与章内字符偏移
    public int[] getPositionForProgress(int permille) {
        int value = Math.max(0, Math.min(1000, permille));
        // For example, chapter starts [0, 2000], totalLength 5000 and 500 permille give target
        // 2500. That passes chapter 0 (end 2000) and lands in chapter 1 at offset 500, which
        // findSegmentIndex can turn into a page. The last chapter takes any remaining target, and
        // with no chapters {0, 0} is returned.
        int target = totalLength * value / 1000;
        for (int i = 0; i < pageOffsets.size(); i++) {
            int start = pageOffsets.get(i);
            int end = i + 1 < pageOffsets.size() ? pageOffsets.get(i + 1) : totalLength;
            if (target < end || i == pageOffsets.size() - 1) {
                return new int[] { i, Math.max(0, target - start) };
            }
        }
        return new int[] { 0, 0 };
    }

    public int getProgressPercent(int chapterIndex, int pageInChapter) {
        if (chapterIndex < 0 || chapterIndex >= pageOffsets.size()) {
            return 0;
        }
        int chOffset = pageOffsets.get(chapterIndex);
        PageSegment page = getPage(chapterIndex, pageInChapter);
        int consumed = chOffset + (page != null ? page.startOffset : 0);
        // Example: chapter start 2000, page start 500 and totalLength 5000 give 2500 * 100 / 5000 = 50.
        // The long cast keeps the multiplication from overflowing.
        return Math.min(100, (int) ((long) consumed * 100 / totalLength));
    }

    public int getProgressPermille(int chapterIndex, int pageInChapter) {
        if (chapterIndex < 0 || chapterIndex >= pageOffsets.size()) {
            return 0;
        }
        int chOffset = pageOffsets.get(chapterIndex);
        PageSegment page = getPage(chapterIndex, pageInChapter);
        int consumed = chOffset + (page != null ? page.startOffset : 0);
        // Works like getProgressPercent but on a 0 to 1000 scale. An out-of-range page counts from
        // the chapter start.
        return Math.min(1000, (int) ((long) consumed * 1000 / totalLength));
    }
}
