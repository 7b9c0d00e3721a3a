package com.zalrinex.android.outils;

import android.graphics.Typeface;
import android.text.ParcelableSpan;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;

import com.zalrinex.android.activities.custom.EditTextExt;

import java.util.concurrent.Callable;

public class SpanManager {

    private final static String TAG = "EditActivity";

    /**
     * Toggles a span over the editor's selection. A matching span that overlaps it is trimmed;
     * otherwise spanFactory's span is applied. Edits a copy, then replaces the editor text.
     */
    public void collision(EditTextExt editText, int style, Class<? extends ParcelableSpan> spanClass, Callable<ParcelableSpan> spanFactory) {

        boolean trouverSpan = false;

        //les deux définiront notre sélection
        Spannable spannable = new SpannableStringBuilder(editText.getText());
        int selectionStart = editText.getSelectionStart();
        int selectionEnd = editText.getSelectionEnd();

        //vérifier s'il y a déjà un span de style qui existe dans la sélection.
        for (ParcelableSpan span : spannable.getSpans(selectionStart, selectionEnd, ParcelableSpan.class)) {
            if (span instanceof StyleSpan) {
                int styleCourant = ((StyleSpan) span).getStyle();
                // Only bold and italic are handled; a StyleSpan with any other style, or not equal
                // to style, is left untouched.
                if (styleCourant == Typeface.BOLD && styleCourant == style) {
                    collisionManage(selectionStart, selectionEnd, spannable, span, spanFactory);
                    trouverSpan = true;
                } else if (styleCourant == Typeface.ITALIC && styleCourant == style) {
                    collisionManage(selectionStart, selectionEnd, spannable, span, spanFactory);
                    trouverSpan = true;
                }
            } else if (span.getClass().equals(spanClass) && span instanceof UnderlineSpan) {
                collisionManage(selectionStart, selectionEnd, spannable, span, spanFactory);
                trouverSpan = true;
            } else if (span.getClass().equals(spanClass) && span instanceof RelativeSizeSpan) {
                // The size span is trimmed but trouverSpan stays false, so spanFactory's new size is
                // still applied to the selection. The new right part keeps the old size.
                collisionManage(selectionStart, selectionEnd, spannable, span, () -> new RelativeSizeSpan(((RelativeSizeSpan) span).getSizeChange()));
            }
        }

        //appliquer le nouveau style s'il n'y a pas de collision avec un style existant
        if (!trouverSpan) {
            try {
                // Inclusive start: text typed at the selection start takes the new span.
                spannable.setSpan(spanFactory.call(), selectionStart, selectionEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //redéfinir le texte dans l'éditeur
        editText.setText(spannable);
        editText.setChange(true);

        //redéfinissez la sélection
        editText.setSelection(selectionStart, selectionEnd);
    }

    /**
     * Removes the selected range from an existing span. Example: span [2,10], selection [4,6]
     * leaves [2,4] and a new span from spanFactory at [6,10].
     */
    private void collisionManage(int selectionStart, int selectionEnd, Spannable spannable, ParcelableSpan span, Callable<ParcelableSpan> spanFactory) {

        try {
            //enregistre positionStart et positionEnd du style existant EXIST
            int positionStart = spannable.getSpanStart(span);
            int positionEnd = spannable.getSpanEnd(span);
            Log.i(TAG, String.format("Exist [%s,%s], New [%s,%s]", positionStart, positionEnd, selectionStart, selectionEnd));

            if (positionStart >= selectionStart && selectionEnd >= positionEnd) {
                //Dans ce cas le span d'origine est inclus dans nouveau span (il englobe).
                Log.i(TAG, "Span EXIST inclus dans NEW");
                spannable.removeSpan(span);
            } else if (positionStart < selectionStart && selectionEnd < positionEnd) {
                Log.i(TAG, "Span EXIST coupé en deux par la sélection NEW");
                spannable.setSpan(span, positionStart, selectionStart, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // A span object can hold only one range, so the right part needs a fresh span from
                // spanFactory.
                spannable.setSpan(spanFactory.call(), selectionEnd, positionEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } else if (positionStart < selectionStart && selectionStart < positionEnd) {
                Log.i(TAG, "Span EXIST coupé à droite par la sélection NEW");
                spannable.setSpan(span, positionStart, selectionStart, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (positionStart < selectionEnd && selectionEnd < positionEnd) {
                Log.i(TAG, "Span EXIST coupé à gauche par la sélection NEW");
                spannable.setSpan(span, selectionEnd, positionEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
