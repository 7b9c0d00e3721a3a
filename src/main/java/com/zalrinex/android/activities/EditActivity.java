/*
 * Edits the stored personal prayer as styled text and saves it together with its formatting.
 * onCreate loads the stored text into the EditTextExt and clears its change flag. Menu items go to
 * formatting helpers that delegate to SpanManager, to clearFormat, to saveToBDD, or to the cancel
 * path. Saving turns every ParcelableSpan into parallel arrays, hands them to the prayer DAO and
 * then finishes. Back and cancel both go through comfirmCancelEdit, which asks for confirmation
 * only when the change flag is set, and then hides the soft keyboard.
 */
package com.zalrinex.android.activities;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.ParcelableSpan;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zalrinex.android.R;
import com.zalrinex.android.activities.custom.EditTextExt;
import com.zalrinex.android.model.PrayerBuilder;
import com.zalrinex.android.outils.LocaleHelper;
import com.zalrinex.android.outils.MyContextWrapper;
import com.zalrinex.android.outils.SpanManager;
import com.zalrinex.android.persitance.DBHelper;

import java.util.Objects;

/**
 * Activité permetant de saisir la priere personnelle.
 */
public class EditActivity extends AppCompatActivity {

    private static final String TAG = "EditActivity";

    /** Identifiant de type d'un StyleSpan (getSpanTypeId). */
    private static final int STYLE_SPAN_TYPE_ID = 7;

    /**
     * Holds the prayer text; comfirmCancelEdit reads its change flag to decide whether leaving
     * needs confirmation.
     */
    private EditTextExt editText;

    private SpanManager spanManager;

    /**
     * A new dialog is built on each call. Confirming shows a cancel toast, dismisses the dialog,
     * finishes the activity and hides the keyboard; the negative button only dismisses it, so the
     * user stays in the editor.
     */
    private AlertDialog askConfirmCancelEdit() {
        return new AlertDialog.Builder(this)
                .setTitle(getString(R.string.Confirmation))
                .setMessage(R.string.UndoChanges)
                .setIcon(R.drawable.question)
                .setPositiveButton(getString(R.string.Confirme), (dialog, which) -> {
                    Toast.makeText(this, getString(R.string.PrayerCancel), Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                    finish();
                    cacherClavier();
                })
                .setNegativeButton(getString(R.string.Cancel), (dialog, which) -> dialog.dismiss())
                .create();
    }

    /**
     * Création de l'activité.
     *
     * @param savedInstanceState : si recréation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.edit_prayer);

        spanManager = new SpanManager();

        // The activity's resources take the configuration of a context wrapped for the app
        // locale's language, so the getString calls made later resolve against it.
        Context context = MyContextWrapper.wrap(this, LocaleHelper.getLocaleHelper().getAppLocale().getLanguage());
        getResources().updateConfiguration(context.getResources().getConfiguration(),
                context.getResources().getDisplayMetrics());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
        }

        editText = this.findViewById(R.id.editTextPriere);
        editText.setText(DBHelper.getPrayerDao().getPriere());
        // The flag is cleared after the stored text is loaded, so the loaded text itself does not
        // count as a change when comfirmCancelEdit checks it.
        editText.setChange(false);
    }

    /**
     * Inflate the menu; this adds items to the action bar if it is present.
     *
     * @param menu : menu.
     * @return : true.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    /**
     * Gestionnaire des clics sur les boutons de menu
     *
     * @param item : Bouton de menu selectionné.
     * @return : résultat de la classe parente.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each id is tested by its own if rather than an else chain; an item matches at most one
        // id, and the result always comes from the parent class.
        if (item.getItemId() == R.id.bold) {
            bold();
        }

        if (item.getItemId() == R.id.italic) {
            italic();
        }

        if (item.getItemId() == R.id.underline) {
            underline();
        }

        if (item.getItemId() == R.id.textsize) {
            sizeTexte();
        }

        if (item.getItemId() == R.id.formatClear) {
            clearFormat();
        }

        if (item.getItemId() == R.id.save) {
            saveToBDD();
        }

        if (item.getItemId() == R.id.cancel) {
            cancelAll();
        }

        return super.onOptionsItemSelected(item);
    }

    private void bold() {
        // Delegates to SpanManager.collision with the style constant, the span class to look for
        // and a supplier for new spans of that style.
        spanManager.collision(editText, Typeface.BOLD, StyleSpan.class, () -> new StyleSpan(Typeface.BOLD));
    }

    private void italic() {
        spanManager.collision(editText, Typeface.ITALIC, StyleSpan.class, () -> new StyleSpan(Typeface.ITALIC));
    }

    private void underline() {
        // UnderlineSpan carries no typeface style, so Typeface.NORMAL is passed as the style
        // argument.
        spanManager.collision(editText, Typeface.NORMAL, UnderlineSpan.class, UnderlineSpan::new);
    }

    private void sizeTexte() {
        final CharSequence[] listeTaille = {
                getString(R.string.veryLarge),
                getString(R.string.large),
                getString(R.string.normal),
                getString(R.string.small),
                getString(R.string.verySmall)
        };
        AlertDialog.Builder dial = new AlertDialog.Builder(this).setTitle(getString(R.string.textSize));
        // valeurTaille is indexed by the same position as listeTaille. Choosing the first item
        // (idx 0) applies a RelativeSizeSpan of 1.5f, and the middle item applies 1f.
        final float[] valeurTaille = {1.5f, 1.3f, 1f, 0.7f, 0.5f};
        dial.setItems(listeTaille, (dialog, idx) -> spanManager.collision(editText, Typeface.NORMAL, RelativeSizeSpan.class, () -> new RelativeSizeSpan(valeurTaille[idx]))).create().show();
    }

    /**
     * Supprimer toute la mise en forme du texte selectionné
     */
    private void clearFormat() {
        // Works on a copy and writes it back with setText, which replaces the whole text, so the
        // selection is read first and restored afterwards.
        SpannableStringBuilder ssb = new SpannableStringBuilder(editText.getText());
        int start = editText.getSelectionStart();
        int finish = editText.getSelectionEnd();
        // Every span overlapping the selection is fetched, but only CharacterStyle spans are
        // removed. Removal drops a span over its entire range, including any part outside the
        // selection.
        Object[] spans = ssb.getSpans(start, finish, Object.class);

        for (Object span : spans) {
            if (span instanceof CharacterStyle) {
                ssb.removeSpan(span);
            }
        }
        editText.setText(ssb);
        // Removing formatting counts as a change, so leaving afterwards asks for confirmation.
        editText.setChange(true);
        editText.setSelection(start, finish);
    }

    /**
     * Enregistrer la priere et sa mise en forme dans la base
     */
    private void saveToBDD() {
        Toast.makeText(this, getString(R.string.PrayerSaving), Toast.LENGTH_LONG).show();
        final int len = editText.length();
        Spannable spanText = new SpannableStringBuilder(editText.getText());
        // Only ParcelableSpan instances are collected, since each one supplies getSpanTypeId() for
        // storage.
        ParcelableSpan[] tabSpans = spanText.getSpans(0, len, ParcelableSpan.class);

        Log.i(TAG, String.format("Taille tab spanObjects : %s%n", tabSpans.length));

        // Parallel arrays with one slot per span at index i; slots that do not apply to a span
        // keep the default 0 or 0f.
        int[] starts = new int[tabSpans.length];
        int[] ends = new int[tabSpans.length];
        int[] flags = new int[tabSpans.length];
        int[] spanTypeId = new int[tabSpans.length];
        int[] typeFace = new int[tabSpans.length];
        float[] sizeChange = new float[tabSpans.length];

        // Example: "Hello" bold over all five characters yields spanTypeId holding the StyleSpan
        // id, typeFace [Typeface.BOLD], starts [0], ends [5] and sizeChange [0f]. A size span
        // fills sizeChange instead, for example 1.3f, and leaves typeFace at 0.
        for (int i = 0; i < tabSpans.length; i++) {
            spanTypeId[i] = tabSpans[i].getSpanTypeId();

            if (tabSpans[i] instanceof RelativeSizeSpan) {
                sizeChange[i] = ((RelativeSizeSpan) tabSpans[i]).getSizeChange();
                Log.i(TAG, String.format("%s", ((RelativeSizeSpan) tabSpans[i]).getSizeChange()));
            }

            // The cast to StyleSpan is made only when the type id equals STYLE_SPAN_TYPE_ID, so
            // other span kinds are never cast.
            if (STYLE_SPAN_TYPE_ID == spanTypeId[i]) {
                typeFace[i] = ((StyleSpan) tabSpans[i]).getStyle();
            }

            starts[i] = spanText.getSpanStart(tabSpans[i]);
            ends[i] = spanText.getSpanEnd(tabSpans[i]);
            // The flags are kept alongside start and end, so every argument setSpan takes is
            // recorded.
            flags[i] = spanText.getSpanFlags(tabSpans[i]);
        }

        // The record is keyed by the app locale's toString(). The text is stored as plain
        // characters, with the formatting held only in the arrays.
        DBHelper.getPrayerDao().ajouterPriere(
                PrayerBuilder.aPrayer()
                        .withLocale(LocaleHelper
                                .getLocaleHelper()
                                .getAppLocale()
                                .toString())
                        .withTexte(Objects.requireNonNull(editText.getText()).toString())
                        .withStarts(starts)
                        .withEnds(ends)
                        .withFlags(flags)
                        .withTypes(spanTypeId)
                        .withTypeFaces(typeFace)
                        .withSizeChange(sizeChange)
                        .build());
        // Finishes right after the DAO call without going through comfirmCancelEdit, so this path
        // never asks for confirmation.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back never closes the screen directly; the confirmation path
        // decides.
        comfirmCancelEdit();
    }

    private void cancelAll() {
        comfirmCancelEdit();
    }

    private void comfirmCancelEdit() {
        if (editText.isChange()) { //Si le texte a été modifié depuis le chargement de l'activité.
            askConfirmCancelEdit().show();
        } else {
            finish();
        }
        // Runs after either branch. The dialog does not block, so the keyboard is hidden while the
        // dialog is still showing.
        cacherClavier();
    }

    private void cacherClavier() {
        // With no focused view there is no window token to pass, and nothing is hidden.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Attaches the context returned by MyContextWrapper.wrap for the app locale's language
        // instead of newBase itself.
        super.attachBaseContext(
                MyContextWrapper
                        .wrap(newBase, LocaleHelper
                                .getLocaleHelper()
                                .getAppLocale()
                                .getLanguage()
                        )
        );
    }
}
