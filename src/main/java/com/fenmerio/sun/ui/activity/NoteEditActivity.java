/*
 * Creates or edits a single note kept through NoteStorage. startEdit passes a note id, and
 * initView treats any id other than -1 as edit mode: it loads that note, and falls back to
 * new-note mode if the load returns null. saveNote creates a NoteItem on the first save and writes
 * it back. confirmDelete removes the loaded note after the user confirms; a successful save or a
 * delete closes the screen.
 */
package com.fenmerio.sun.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.bean.NoteItem;
import com.fenmerio.sun.ui.widget.TitleBar;

import app.dialog.MessageDialog;
import app.ui.binding.NoteEditBinding;
import app.util.NoteStorage;
import app.util.ToastUtil;
import app.util.VibrationHelper;

public class NoteEditActivity extends BaseActivity<NoteEditBinding> {

    /**
     * -1 means a new note, and it is also the default when the intent carries no id.
     */
    public long noteId = -1;
    /**
     * Null until a note is loaded or first saved; saveNote creates one when it is null.
     */
    public NoteItem currentNote;

    public static void startEdit(Context context, long noteId) {
        Intent intent = new Intent(context, NoteEditActivity.class);
        intent.putExtra("noteId", noteId);
        context.startActivity(intent);
    }

    @Override
    public NoteEditBinding createBinding() {
        return NoteEditBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        noteId = getIntent().getLongExtra("noteId", -1);
        final boolean isEditMode = noteId != -1;

        binding.titleBar.setTitleWithListener(isEditMode ? "编辑笔记" : "新建笔记", new TitleBar.OnTitleBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        if (isEditMode) {
            currentNote = NoteStorage.loadNote(getApplicationContext(), noteId);
            // When the load fails, the screen switches to new-note mode and currentNote stays
            // null, so a save creates a fresh note with a new id.
            if (currentNote == null) {
                ToastUtil.showToastSafely("笔记不存在或已被删除");
                noteId = -1;
                binding.titleBar.setTitleWithListener("新建笔记", null);
            } else {
                binding.titleEdit.setText(currentNote.title);
                binding.contentEdit.setText(currentNote.content);
                binding.deleteButton.setVisibility(View.VISIBLE);
            }
        }
        binding.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveNote();
            }
        });
        binding.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDelete();
            }
        });
    }

    public final void saveNote() {
        String title = binding.titleEdit.getText().toString().trim();
        String content = binding.contentEdit.getText().toString().trim();
        // Saving is rejected only when both trimmed fields are empty; for example, a title of "  "
        // with empty content is rejected.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
            ToastUtil.showToastSafely("请输入标题或内容后再保存");
            return;
        }
        if (currentNote == null) {
            currentNote = new NoteItem();
            // The id and createTime take the same millisecond timestamp.
            currentNote.id = System.currentTimeMillis();
            currentNote.createTime = currentNote.id;
        }
        currentNote.title = title;
        // The title is stored trimmed but the content is stored as typed, even though the
        // emptiness check used the trimmed content.
        currentNote.content = binding.contentEdit.getText().toString();
        currentNote.updateTime = System.currentTimeMillis();
        if (NoteStorage.saveNote(getApplicationContext(), currentNote)) {
            // The toast names the title only when it is not empty.
            ToastUtil.showToast(TextUtils.isEmpty(title) ? "已保存" : "已保存「" + title + "」");
            finish();
        } else {
            ToastUtil.showToastSafely("保存失败，请重试");
        }
    }

    public final void confirmDelete() {
        MessageDialog.create(getContext())
                .setDialogTitle("删除提示")
                .setCenteredMessage("删除后笔记无法恢复，确定删除该笔记吗？")
                .setOutsideDismissible(false)
                .setDismissible(false)
                .setLeftButton("取消", new MessageDialog.NegativeListener() {
                    @Override
                    public void onLeftClick(MessageDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setRightButton("删除", new MessageDialog.PositiveListener() {
                    @Override
                    public void onRightClick(MessageDialog dialog) {
                        dialog.dismiss();
                        VibrationHelper.vibrateLongDoubleTap();
                        // The delete button is made visible only after a note has loaded, so
                        // currentNote here is that loaded note.
                        NoteStorage.delete(getApplicationContext(), currentNote);
                        ToastUtil.showToast("已删除");
                        finish();
                    }
                })
                .show();
    }
}
