/*
 * Builds the standard set of bars for a host and registers them with a single addBars call. Each
 * bar is created from the host's context and given a fixed target name. The tool bar can start
 * hidden, and a window bar is added last only when requested.
 */
package app.resources;

import bar.Bar;
import bar.BarHost;
import bars.CompletionBar;
import bars.FunctionBar;
import bars.GestureBar;
import bars.LoadingBar;
import bars.StatusBar;
import bars.ToolBar;
import bars.WindowBar;

public abstract class BarSetup {

    /**
     * Default layout: the tool bar is visible and there is no window bar.
     */
    public static void applyDefaultBars(BarHost host) {
        applyBars(host, false, false);
    }

    public static void applyBars(BarHost host, boolean tool_hide, boolean hasWindow) {
        // Returns before getContext is called, so a null host adds nothing.
        if (null == host) return;
        // tool bar
        ToolBar tool = new ToolBar(host.getContext());
        tool.setTarget("toolBar");
        // Only the tool bar's visibility is configurable; the other bars keep whatever hidden
        // state they are constructed with.
        tool.setHidden(tool_hide);
        // function bar
        Bar function = new FunctionBar(host.getContext());
        function.setTarget("functionBar");
        // gesture bar
        Bar gesture = new GestureBar(host.getContext());
        gesture.setTarget("gestureBar");
        // completion bar
        Bar parser = new CompletionBar(host.getContext());
        parser.setTarget("completionBar");
        // status bar
        Bar status = new StatusBar(host.getContext());
        status.setTarget("statusBar");
        // loading bar
        Bar loading = new LoadingBar(host.getContext());
        loading.setTarget("loadingBar");
        if (hasWindow) {
            // window bar
            Bar window = new WindowBar(host.getContext());
            window.setTarget("windowBar");
            // The bars reach addBars in this order: tool, function, gesture, completion, status,
            // loading, then window. Without a window bar, the list ends at loading.
            host.addBars(tool, function, gesture, parser, status, loading, window);
        } else {
            host.addBars(tool, function, gesture, parser, status, loading);
        }
    }
}
