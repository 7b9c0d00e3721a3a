/*
 * An AppCompatEditText that records whether its text changed and strips formatting from
 * context-menu pastes. onTextChanged raises the change flag, which callers read with isChange and
 * reset with setChange. On paste, API 23 and later switch to the platform's paste-as-plain-text
 * action. Older versions first rewrite the clipboard with plain-text copies of its items, then let
 * the normal paste run.
 */
package com.zalrinex.android.activities.custom;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class EditTextExt extends AppCompatEditText {

    private boolean change = false;

    public EditTextExt(Context context) {
        super(context);
    }

    public EditTextExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextExt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also runs on setText, so programmatic text changes raise the flag too, and it stays
        // raised until setChange(false).
        change = true;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            // Coller sans le formatage
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) id = android.R.id.pasteAsPlainText;
            else onInterceptClipDataToPlainText();
        }
        return super.onTextContextMenuItem(id);
    }

    private void onInterceptClipDataToPlainText() {

        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();

        if (clip != null) {
            // Each item is written back through ClipBoards, which replaces the whole primary clip,
            // so with several items only the last item's text is left for the paste.
            for (int idx = 0; idx < clip.getItemCount(); idx++) {

                ClipData.Item clipItem = clip.getItemAt(idx);
                CharSequence value = clipItem.coerceToText(getContext());

                if (value instanceof Spanned) {
                    // toString keeps the characters and drops the spans.
                    value = value.toString();
                }
                if (value != null) {
                    ClipBoards.copyToClipBoard(getContext(), value);
                }
            }
        }
    }

    public void setChange(boolean change) {
        this.change = change;
    }

    public boolean isChange() {
        return change;
    }
}
