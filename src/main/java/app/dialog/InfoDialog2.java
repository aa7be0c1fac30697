/*
 * A bottom sheet whose texts come from fields set through chainable setters before show. show
 * copies each non-empty field onto its view and leaves the layout's own text in place for any
 * field that is null or empty. Two click ids only close the sheet, while c2 closes it and then
 * runs the ActionListener. dismiss clears the listener, so a click after dismissal finds none.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.fenmerio.sun.R;

import app.base.BaseBottomSheetDialog;
import app.ui.binding.GradientTextBinding;
import app.util.DeviceInfo;

public class InfoDialog2 extends BaseBottomSheetDialog implements View.OnClickListener {

    public String footer;
    public String hint;
    public ActionListener listener;

    public String message;

    /**
     * note has no setter here; as a public field it is assigned directly, and when non-empty it
     * replaces the text of commentCountText, the view that initView rounds.
     */
    public String note;

    public String title;

    public InfoDialog2(Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        this.listener = null;
    }

    @Override
    public void initView() {
        ((GradientTextBinding) this.binding).coverImage.setOnClickListener(this);
        ((GradientTextBinding) this.binding).likeCountText.setOnClickListener(this);
        ((GradientTextBinding) this.binding).commentCountText.setOnClickListener(this);
        DeviceInfo.setRoundCorners(((GradientTextBinding) this.binding).commentCountText, 27f);
    }

    public InfoDialog2 setFooter(String footer) {
        this.footer = footer;
        return this;
    }

    public InfoDialog2 setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public InfoDialog2 setListener(ActionListener listener) {
        this.listener = listener;
        return this;
    }

    public InfoDialog2 setMessage(String message) {
        this.message = message;
        return this;
    }

    public InfoDialog2 setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public void show() {
        super.show();
        // Example: with title "Hi" and message null, playCountText shows "Hi" while dateText keeps
        // the text the layout gave it.
        if (this.title != null && !this.title.isEmpty()) {
            ((GradientTextBinding) this.binding).playCountText.setText(this.title);
        }
        if (this.message != null && !this.message.isEmpty()) {
            ((GradientTextBinding) this.binding).dateText.setText(this.message);
        }
        if (this.hint != null && !this.hint.isEmpty()) {
            ((GradientTextBinding) this.binding).lyricView.setText(this.hint);
        }
        if (this.footer != null && !this.footer.isEmpty()) {
            ((GradientTextBinding) this.binding).shareCountText.setText(this.footer);
        }
        if (this.note != null && !this.note.isEmpty()) {
            ((GradientTextBinding) this.binding).commentCountText.setText(this.note);
        }
    }

    @Override
    public GradientTextBinding createBinding() {
        return GradientTextBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void onClick(View view) {
        if (R.id.V0 == view.getId() || R.id.n1 == view.getId()) {
            dismiss();
        } else if (R.id.c2 == view.getId()) {
            // Kept in a local because dismiss nulls the field before the action is invoked.
            ActionListener oldListener = this.listener;
            dismiss();
            if (oldListener != null) {
                oldListener.onAction();
            }
        }
    }

    public interface ActionListener {
        void onAction();
    }
}
