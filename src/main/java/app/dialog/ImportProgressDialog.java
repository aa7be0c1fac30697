/*
 * Shows import progress as a count and a percentage, and lets the user ask to stop. reset(total)
 * rearms the clickable title, zeroes the bar and shows the dialog. A worker thread then calls
 * postProgress, which hops to the UI thread, and it polls isCancelled between items. The volatile
 * cancelled flag is the state shared across threads: the title click sets it, and reset and
 * dismiss clear it.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import com.fenmerio.sun.R;

import app.base.BaseDialog;
import app.ui.binding.ConstraintProgressBinding;

public class ImportProgressDialog extends BaseDialog {

    public volatile boolean cancelled;

    public ImportProgressDialog(Context context) {
        super(context);
    }

    /**
     * The bar's max is clamped to at least 1 so that a total of 0 still gives a valid bar; the
     * counter text handles the zero case on its own.
     */
    public void reset(int total) {
        this.cancelled = false;
        ((ConstraintProgressBinding) this.binding).title.setEnabled(true);
        ((ConstraintProgressBinding) this.binding).title.setText(getContext().getString(R.string.f2));
        ((ConstraintProgressBinding) this.binding).progress.setMax(Math.max(total, 1));
        ((ConstraintProgressBinding) this.binding).progress.setProgress(0);
        updateCounterText(0, total);
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the flag here means the next reset starts uncancelled, even if the dialog
        // closed while a cancel was pending.
        this.cancelled = false;
    }

    @Override
    public ConstraintProgressBinding createBinding() {
        return ConstraintProgressBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        this.setDefaultHeight();
        ((ConstraintProgressBinding) this.binding).title.setOnClickListener(this::onCancelClick);
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    private void onCancelClick(View view) {
        requestCancel();
    }

    public void requestCancel() {
        // Repeated taps are ignored once cancelled. The title is disabled and relabelled so the
        // request shows as taken, while the worker stops only at its next isCancelled check.
        if (this.cancelled) {
            return;
        }
        this.cancelled = true;
        ((ConstraintProgressBinding) this.binding).title.setEnabled(false);
        ((ConstraintProgressBinding) this.binding).title.setText(getContext().getString(R.string.h2));
    }

    /**
     * This can be called from a worker thread because the update is posted to the root view's
     * queue. Note that the arguments swap order into updateProgress(total, progress).
     */
    public void postProgress(int progress, int total) {
        ((ConstraintProgressBinding) this.binding).getRoot().post(() -> updateProgress(total, progress));
    }

    public final void updateProgress(int total, int progress) {
        ((ConstraintProgressBinding) this.binding).progress.setMax(Math.max(total, 1));
        ((ConstraintProgressBinding) this.binding).progress.setProgress(progress);
        updateCounterText(progress, total);
    }

    public final void updateCounterText(int completed, int total) {
        if (total <= 0) {
            ((ConstraintProgressBinding) this.binding).message.setText("0/0 · 0%");
            return;
        }
        // completed is capped at total, and integer division floors the percent: 7 of 9 gives
        // 700/9 = 77%, and 12 of 10 shows 10/10 · 100%.
        int safeCompleted = Math.min(completed, total);
        int percent = safeCompleted * 100 / total;
        ((ConstraintProgressBinding) this.binding).message.setText(safeCompleted + "/" + total + " · " + percent + "%");
    }
}
