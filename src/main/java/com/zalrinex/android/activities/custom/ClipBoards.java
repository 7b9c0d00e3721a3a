/*
 * Replaces the system clipboard's primary clip with the given text as plain text labelled
 * rebase_copy, using the clipboard service from the given Context.
 */
package com.zalrinex.android.activities.custom;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipBoards {
    public static void copyToClipBoard(Context context, CharSequence text) {
        ClipData clip = ClipData.newPlainText("rebase_copy", text);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(clip);
    }
}
