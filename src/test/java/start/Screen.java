package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import androidx.startup.AppInitializer;
import androidx.work.WorkManagerInitializer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.plugins.RxJavaPlugins;
import server.Api;

/**
 * What the starts and the job tests share: runs an app from its launcher activity the way its own
 * navigation goes on, then reads and draws the screen it settles on.
 */
public class Screen {
    /** At most this many steps of one second of app time (with a short real wait for worker threads). */
    private static final int MAX_STEPS = 40;
    /** The screen counts as settled when its texts stay the same for this many steps. */
    private static final int STABLE_STEPS = 5;

    /** The app's RxJava tasks scheduled and not yet run: a request waiting for its io thread, an answer for the main looper. */
    private static final Set<Runnable> SCHEDULED = ConcurrentHashMap.newKeySet();

    private final List<Activity> activities = new ArrayList<>();
    /** The intents the app started for other apps (an installer, a browser, WeChat), which settling takes off the queue. */
    public final List<Intent> sent = new ArrayList<>();

    /** Builds the launcher activity and follows the activities it starts until the screen settles. */
    public static Screen launch(Class<? extends Activity> launcher) {
        // a task of an earlier test that was disposed before it ran never leaves the set
        SCHEDULED.clear();
        if (RxJavaPlugins.getScheduleHandler() == null) {
            RxJavaPlugins.setScheduleHandler(task -> {
                Runnable watched = new Runnable() {
                    public void run() {
                        try {
                            task.run();
                        } finally {
                            SCHEDULED.remove(this);
                        }
                    }
                };
                SCHEDULED.add(watched);
                return watched;
            });
        }
        // What the startup provider of a built app does first (the manifest here has no merged providers).
        AppInitializer.getInstance(RuntimeEnvironment.getApplication()).initializeComponent(WorkManagerInitializer.class);
        Screen screen = new Screen();
        screen.build(new Intent(RuntimeEnvironment.getApplication(), launcher));
        screen.settle();
        return screen;
    }

    private void build(Intent intent) {
        try {
            // an activity-alias of the manifest (wxapi.WXEntryActivity) opens its target
            ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
            String name = info.targetActivity != null ? info.targetActivity : info.name;
            Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            activities.add(controller.get());
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper, gives worker threads time to answer and opens every activity the app starts. */
    public void settle() {
        Application app = RuntimeEnvironment.getApplication();
        String last = null;
        int stable = 0;
        for (int step = 0; (step < MAX_STEPS || Api.busy() > 0) && step < 4 * MAX_STEPS && stable < STABLE_STEPS; step++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null && app.getPackageName().equals(next.getComponent().getPackageName())) {
                build(next);
                stable = 0;
                last = null;
                continue;
            }
            if (next != null) {
                sent.add(next);
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            String now = String.join("\n", texts());
            // the screen is settled only when the app has sent every request and the stub server answered it
            stable = now.equals(last) && Api.busy() == 0 && SCHEDULED.isEmpty() ? stable + 1 : 0;
            last = now;
        }
    }

    /** The newest activity that is not finishing. */
    public Activity top() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return activities.get(activities.size() - 1);
    }

    /** The dialog shown over the screen, or null. */
    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The visible texts of the top activity, then those of the dialog over it. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(top().getWindow().getDecorView(), out);
        Dialog dialog = dialog();
        if (dialog != null) {
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Taps the shown view whose text is TEXT (the dialog first, then the top activity) and settles. */
    public Screen click(String text) {
        Dialog dialog = dialog();
        View view = dialog == null ? null : find(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            view = find(top().getWindow().getDecorView(), text);
        }
        if (view == null) {
            throw new AssertionError("no view shows \"" + text + "\" on " + texts());
        }
        tap(view);
        settle();
        return this;
    }

    /**
     * Taps the view, or the clickable view around it, as a finger does: only one that is shown, has a size and is what
     * the finger lands on in the middle of the view as it shows.
     */
    public static void tap(View view) {
        // a window that has just opened (a popup menu) is laid out at its first frame
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // the finger scrolls the view into sight first
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Rect shown = new Rect();
        View top = view.getGlobalVisibleRect(shown) ? topmost(view.getRootView(), shown.centerX(), shown.centerY()) : null;
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("a finger can't tap " + view + ": shown " + view.isShown() + ", " + view.getWidth() + "x" + view.getHeight() + " px");
        }
        for (View up = top; up != view; up = (View) up.getParent()) {
            if (up == null || !(up.getParent() instanceof View)) {
                throw new AssertionError("a finger can't tap " + view + ": " + top + " lies over it");
            }
        }
        view.performClick();
    }

    /**
     * The view a finger at the point (window pixels) lands on in the tree under the view: later siblings lie on top,
     * and one that draws nothing (a group without a background) and takes no click lets the finger through.
     */
    private static View topmost(View view, int x, int y) {
        Rect shown = new Rect();
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(shown) || !shown.contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = topmost(group.getChildAt(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        return view.willNotDraw() && view.getBackground() == null && !view.isClickable() ? null : view;
    }

    /** The first view of the type in the tree under the view, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown text view with the text in the tree under the view, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Prints the screen's activity and texts. */
    public void print() {
        System.out.println("screen " + top().getClass().getName() + (dialog() != null ? " + " + dialog().getClass().getName() : ""));
        for (String text : texts()) {
            System.out.println("  | " + text.replace("\n", "\n  | "));
        }
    }

    /** Draws the top activity, and the dialog centred over it, into target/screenshots/NAME.png. */
    public File save(String name) throws Exception {
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            canvas.drawARGB(0x80, 0, 0, 0);
            canvas.save();
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot " + out.getPath() + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
        return out;
    }
}
