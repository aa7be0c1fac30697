// Stand-in for the PatternLockView library (andrognito), not served by any registry: a 3x3 grid of
// dots the user joins with a finger to draw an unlock pattern. Written for this project from its
// callers (the password, fake-password and key-restore screens).
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the finger over the grid, joins the dots it touches (and a dot it jumps over in a straight
 * line) and tells every listener. setViewMode colours the drawn path: 0 correct, 1 auto draw,
 * 2 wrong.
 */
public class PatternLockView extends View {

    /**
     * Joins dots on a grid fixed at three by three and paints them in fixed colours: in this stub
     * SIZE cannot change, unlike the PatternLockView library, where the dot count is set by the
     * dotCount attribute or setDotCount and the normal, correct and wrong colours come from layout
     * attributes.
     */
    private static final int SIZE = 3;
    /**
     * These view modes are private in this stub, so callers pass 0, 1 or 2 as plain numbers. The
     * library offers them as the public constants CORRECT, AUTO_DRAW and WRONG of
     * PatternLockView.PatternViewMode.
     */
    private static final int MODE_CORRECT = 0;
    private static final int MODE_AUTO_DRAW = 1;
    private static final int MODE_WRONG = 2;

    private static final int COLOR_DOT = 0xFFBDBDBD;
    private static final int COLOR_CORRECT = 0xFF2196F3;
    private static final int COLOR_AUTO_DRAW = 0xFF4CAF50;
    private static final int COLOR_WRONG = 0xFFF44336;

    /**
     * One dot of the grid. Its id counts row by row from 0 (top left) to 8 (bottom right).
     */
    public static class Dot {
        public static final int COUNT = SIZE * SIZE;

        private final int row;
        private final int column;

        /**
         * Any code can build a Dot with this public constructor in this stub. In the library the
         * constructor is private, and dots come from the cached factory Dot.of(row, column).
         */
        public Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        public int getId() {
            return row * SIZE + column;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Dot && ((Dot) o).getId() == getId();
        }

        @Override
        public int hashCode() {
            return getId();
        }

        @Override
        public String toString() {
            return "Dot(" + row + "," + column + ")";
        }
    }

    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final List<Dot> pattern = new ArrayList<>();
    private final boolean[] selected = new boolean[Dot.COUNT];
    /** When each dot joined, for its grow animation. */
    private final long[] selectedAt = new long[Dot.COUNT];

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    private int viewMode = MODE_CORRECT;
    private boolean inputEnabled = true;
    private boolean drawing;
    private int dotAnimationDuration = 190;
    private int pathEndAnimationDuration = 100;
    private float fingerX;
    private float fingerY;

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(3 * density);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        dotPaint.setStyle(Paint.Style.FILL);
    }

    // ---- What the screens call ----

    public void addPatternLockListener(PatternLockViewListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePatternLockListener(PatternLockViewListener listener) {
        listeners.remove(listener);
    }

    /** Same as addPatternLockListener, the name the key-restore dialog uses. */
    public void addListener(PatternLockViewListener listener) {
        addPatternLockListener(listener);
    }

    /** Makes the given listener the only one. */
    public void setPatternLockListener(PatternLockViewListener listener) {
        listeners.clear();
        addPatternLockListener(listener);
    }

    public void setViewMode(int mode) {
        viewMode = mode;
        invalidate();
    }

    public void setInputEnabled(boolean enabled) {
        inputEnabled = enabled;
    }

    public void setDotAnimationDuration(int duration) {
        dotAnimationDuration = Math.max(0, duration);
    }

    public void setPathEndAnimationDuration(int duration) {
        pathEndAnimationDuration = Math.max(0, duration);
    }

    /** Shows the given pattern (e.g. a stored one) in the given mode. */
    public void setPattern(int mode, List<Dot> dots) {
        resetPattern();
        if (dots != null) {
            for (Dot dot : dots) {
                if (dot != null && !selected[dot.getId()]) {
                    selected[dot.getId()] = true;
                    selectedAt[dot.getId()] = 0L;
                    pattern.add(dot);
                }
            }
        }
        setViewMode(mode);
    }

    public void clearPattern() {
        resetPattern();
        viewMode = MODE_CORRECT;
        invalidate();
        for (PatternLockViewListener l : new ArrayList<>(listeners)) {
            l.onCleared();
        }
    }

    private void resetPattern() {
        pattern.clear();
        drawing = false;
        for (int i = 0; i < Dot.COUNT; i++) {
            selected[i] = false;
        }
    }

    // ---- Layout and geometry ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int fallback = (int) (280 * getResources().getDisplayMetrics().density);
        int w = pick(widthMeasureSpec, fallback);
        int h = pick(heightMeasureSpec, fallback);
        // The grid is square: the smaller side wins unless that side was left open.
        int side = Math.min(w, h);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            w = MeasureSpec.getSize(widthMeasureSpec);
        } else {
            w = side;
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            h = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            h = side;
        }
        setMeasuredDimension(w, h);
    }

    private static int pick(int spec, int fallback) {
        int size = MeasureSpec.getSize(spec);
        switch (MeasureSpec.getMode(spec)) {
            case MeasureSpec.EXACTLY:
                return size;
            case MeasureSpec.AT_MOST:
                return Math.min(size, fallback);
            default:
                return fallback;
        }
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) SIZE;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) SIZE;
    }

    private float centerX(int column) {
        return getPaddingLeft() + (column + 0.5f) * cellWidth();
    }

    private float centerY(int row) {
        return getPaddingTop() + (row + 0.5f) * cellHeight();
    }

    private float dotRadius() {
        return Math.min(cellWidth(), cellHeight()) * 0.08f;
    }

    /** The dot whose touch circle holds (x, y), or null. */
    private Dot hitDot(float x, float y) {
        float reach = Math.min(cellWidth(), cellHeight()) * 0.35f;
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                float dx = x - centerX(column);
                float dy = y - centerY(row);
                if (dx * dx + dy * dy <= reach * reach) {
                    return new Dot(row, column);
                }
            }
        }
        return null;
    }

    // ---- Touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                resetPattern();
                viewMode = MODE_CORRECT;
                drawing = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                for (PatternLockViewListener l : new ArrayList<>(listeners)) {
                    l.onStarted();
                }
                joinDotAt(fingerX, fingerY);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    // Every historical point is checked, so a fast stroke does not skip a dot.
                    for (int i = 0; i < event.getHistorySize(); i++) {
                        joinDotAt(event.getHistoricalX(i), event.getHistoricalY(i));
                    }
                    joinDotAt(fingerX, fingerY);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (drawing) {
                    drawing = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    if (!pattern.isEmpty()) {
                        List<Dot> done = new ArrayList<>(pattern);
                        for (PatternLockViewListener l : new ArrayList<>(listeners)) {
                            l.onComplete(done);
                        }
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (drawing) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    clearPattern();
                }
                return true;
            default:
                return true;
        }
    }

    private void joinDotAt(float x, float y) {
        Dot dot = hitDot(x, y);
        if (dot == null || selected[dot.getId()]) {
            return;
        }
        if (!pattern.isEmpty()) {
            // A straight jump over the middle dot of a row, column or diagonal joins that dot too.
            Dot last = pattern.get(pattern.size() - 1);
            int dr = dot.getRow() - last.getRow();
            int dc = dot.getColumn() - last.getColumn();
            if (Math.abs(dr) != 1 && Math.abs(dc) != 1) {
                Dot middle = new Dot(last.getRow() + dr / 2, last.getColumn() + dc / 2);
                if (!selected[middle.getId()]) {
                    addDot(middle);
                }
            }
        }
        addDot(dot);
    }

    private void addDot(Dot dot) {
        selected[dot.getId()] = true;
        selectedAt[dot.getId()] = SystemClock.uptimeMillis();
        pattern.add(dot);
        List<Dot> progress = new ArrayList<>(pattern);
        for (PatternLockViewListener l : new ArrayList<>(listeners)) {
            l.onProgress(progress);
        }
    }

    // ---- Drawing ----

    private int pathColor() {
        switch (viewMode) {
            case MODE_WRONG:
                return COLOR_WRONG;
            case MODE_AUTO_DRAW:
                return COLOR_AUTO_DRAW;
            default:
                return COLOR_CORRECT;
        }
    }

    /** 0..1 share of an animation that began at start; 1 when it has no duration. */
    private static float progress(long start, int duration, long now) {
        if (duration <= 0 || start <= 0L) {
            return 1f;
        }
        return Math.min(1f, (now - start) / (float) duration);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        boolean animating = false;
        int color = pathColor();

        if (!pattern.isEmpty()) {
            pathPaint.setColor(color);
            path.reset();
            Dot first = pattern.get(0);
            path.moveTo(centerX(first.getColumn()), centerY(first.getRow()));
            for (int i = 1; i < pattern.size(); i++) {
                Dot prev = pattern.get(i - 1);
                Dot dot = pattern.get(i);
                float px = centerX(prev.getColumn());
                float py = centerY(prev.getRow());
                // The newest segment grows from the previous dot over pathEndAnimationDuration.
                float t = progress(selectedAt[dot.getId()], pathEndAnimationDuration, now);
                animating |= t < 1f;
                path.lineTo(px + (centerX(dot.getColumn()) - px) * t,
                        py + (centerY(dot.getRow()) - py) * t);
            }
            if (drawing) {
                // The loose end follows the finger while it is down.
                path.lineTo(fingerX, fingerY);
            }
            canvas.drawPath(path, pathPaint);
        }

        float radius = dotRadius();
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                int id = row * SIZE + column;
                float r = radius;
                if (selected[id]) {
                    // A joined dot swells to twice its size and settles at 1.5x.
                    float t = progress(selectedAt[id], dotAnimationDuration, now);
                    animating |= t < 1f;
                    r = radius * (t < 0.5f ? 1f + 2f * t : 2f - (t - 0.5f));
                    dotPaint.setColor(color);
                } else {
                    dotPaint.setColor(COLOR_DOT);
                }
                canvas.drawCircle(centerX(column), centerY(row), r, dotPaint);
            }
        }
        if (animating) {
            postInvalidateOnAnimation();
        }
    }
}
