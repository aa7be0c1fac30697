/*
 * Bottom sheet for picking one of the recovery questions from RecoveryManager, entering an answer
 * and saving both. initView fills six option views, restores the saved question as the selection
 * and wires the clicks. submit() checks the selection and the answer before saving and closing.
 * The callback given to showWithCallback runs at most once, on the first dismissal, whether or not
 * anything was saved.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenmerio.sun.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.base.BaseBottomSheetDialog;

import app.resources2.BottomSheetIds;

import app.ui.binding.FormRowBinding;

import app.util.ToastUtil;

import app.util.VibrationHelper;

import app.vault.OnChangeListener;

import app.vault.RecoveryManager;

public class ChoiceDialog extends BaseBottomSheetDialog<FormRowBinding> implements View.OnClickListener {

    /**
     * Set by showWithCallback and cleared on the first dismiss().
     */
    public OnChangeListener callback;
    /**
     * Becomes true on the first dismiss(), saved or not, and is never reset. Later dismissals of
     * this instance therefore run no callback, even after showWithCallback is called again.
     */
    public boolean submitted = false;
    /**
     * -1 means nothing is selected; any other value indexes both optionViews and the questions
     * array.
     */
    public int selectedIndex = -1;
    public TextView[] optionViews;

    public ChoiceDialog(Context context) {
        super(context);
    }

    @Override
    public FormRowBinding createBinding() {
        return FormRowBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The callback is copied and the field cleared before it runs. A dismiss() reached from
        // inside onChange then finds submitted true and does nothing.
        if (!submitted) {
            submitted = true;
            OnChangeListener runnable = this.callback;
            this.callback = null;
            if (runnable != null) {
                runnable.onChange();
            }
        }
    }

    @Override
    public void initView() {
        optionViews = new TextView[]{
                binding.textView2,
                binding.textView3,
                binding.textView4,
                binding.textView5,
                binding.textView6,
                binding.textView7
        };

        String[] questions = RecoveryManager.getInstance().getRecoveryQuestions();
        // Walks all six views even when there are fewer questions. Views beyond questions.length
        // keep their layout text but still select their own index when tapped.
        for (int i = 0; i < optionViews.length; i++) {
            if (i < questions.length) {
                optionViews[i].setText(questions[i]);
            }
            final int index = i;
            optionViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedIndex(index);
                }
            });
        }

        String savedQuestion = RecoveryManager.getInstance().getRecoveryQuestion();
        // Matches by exact text; an empty saved question selects nothing, and if the same text
        // occurs twice the last index wins.
        for (int i = 0; i < questions.length; i++) {
            if (!savedQuestion.isEmpty() && questions[i].equals(savedQuestion)) {
                this.selectedIndex = i;
            }
        }

        // Applies the restored selection to the views; with -1 none is marked.
        refreshSelection();
        binding.imageView1.setOnClickListener(this);
        binding.textView1.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // V0 closes without saving; X0 runs the checks in submit().
        if (R.id.V0 == id) {
            dismiss();
        } else if (R.id.X0 == id) {
            submit();
        }
    }

    /**
     * Only the view at selectedIndex is marked selected, so -1 clears every view.
     */
    public final void refreshSelection() {
        for (int i = 0; i < optionViews.length; i++) {
            optionViews[i].setSelected(i == selectedIndex);
        }
    }

    public final void submit() {
        // No selection and a blank answer show the same string, f4.
        if (selectedIndex < 0) {
            ToastUtil.showToastSafely(getContext().getString(R.string.f4));
            return;
        }
        // The answer is trimmed first, so whitespace-only input counts as empty. For example, " a
        // " becomes "a", passes the empty check and fails the length check with g4.
        String answer = binding.editText.getText().toString().trim();
        if (TextUtils.isEmpty(answer)) {
            ToastUtil.showToastSafely(getContext().getString(R.string.f4));
            return;
        }
        if (answer.length() < 2) {
            ToastUtil.showToastSafely(getContext().getString(R.string.g4));
            return;
        }

        // Only after both checks pass are the index and answer saved. The dialog then vibrates,
        // shows h4 and dismisses, which runs the callback.
        RecoveryManager.getInstance().saveRecovery(selectedIndex, answer);
        VibrationHelper.vibrateAlert();
        ToastUtil.showToast(getContext().getString(R.string.h4));
        dismiss();
    }

    public final void setSelectedIndex(int index) {
        this.selectedIndex = index;
        refreshSelection();
        VibrationHelper.vibrateShort();
    }

    /**
     * The callback is stored before the sheet shows. If the bottomSheet view is found, the sheet
     * opens fully expanded and skips the collapsed state, so dragging it down hides it.
     */
    public void showWithCallback(OnChangeListener listener) {
        this.callback = listener;
        super.show();

        View bottomSheet = findViewById(BottomSheetIds.bottomSheet);
        if (bottomSheet != null) {
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
