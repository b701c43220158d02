/*
 * Forwards each click to the editor's lastEditClickListener, which is read at click time; nothing
 * happens while it is null.
 */
package com.lorlara.module_homework.ui.widget.richtext;

import android.view.View;

class EditorClickListener implements View.OnClickListener {
    final RichTextEditor editor;

    EditorClickListener(RichTextEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        if (editor.lastEditClickListener != null) {
            editor.lastEditClickListener.onClick();
        }
    }
}
