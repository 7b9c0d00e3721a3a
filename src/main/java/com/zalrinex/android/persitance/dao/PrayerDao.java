/*
 * Persists one formatted prayer text per locale in the prayer table and turns it back into styled
 * text. toContentValues flattens a Prayer into its plain text plus parallel arrays of span starts,
 * ends, flags, types, typefaces and size factors, all stored as text. lirePriere rebuilds the
 * Prayer through PrayerBuilder, and getSpannablePrayer replays those arrays as Android spans for
 * the app locale. When no valid stored prayer exists, getPriere falls back to the bundled string
 * resource. All database access goes through the DBHelper singleton, which must be initialised
 * first.
 */
package com.zalrinex.android.persitance.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;

import com.zalrinex.android.R;
import com.zalrinex.android.model.Prayer;
import com.zalrinex.android.model.PrayerBuilder;
import com.zalrinex.android.outils.LocaleHelper;
import com.zalrinex.android.persitance.DBHelper;

import java.util.Locale;

public class PrayerDao {
    private static final String TAG = PrayerDao.class.getSimpleName();
    public static final String PRAYER = "prayer";
    public static final String LOCALE = "locale";
    public static final String TEXTBRUT = "textebrut";
    public static final String STARTS = "starts";
    public static final String ENDS = "ends";
    public static final String FLAGS = "flags";
    public static final String TYPES = "types";
    public static final String TYPEFACES = "typefaces";
    public static final String SIZECHANGE = "sizeChange";
    /**
     * Starts true. Each write method sets it to true, and only setDataChanged clears it.
     */
    private boolean dataChanged = true;
    private final Context applicationContext;

    public PrayerDao(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * locale is UNIQUE with ON CONFLICT REPLACE, so a second row for the same locale replaces the
     * first.
     */
    public static String getCreateTableQuery() {
        return "CREATE TABLE " + PRAYER + " (  " + LOCALE + " TEXT,"
                + " " + TEXTBRUT + " TEXT,"
                + " " + STARTS + " TEXT,"
                + " " + ENDS + " TEXT,"
                + " " + FLAGS + " TEXT,"
                + " " + TYPES + " TEXT,"
                + " " + TYPEFACES + " TEXT,"
                + " " + SIZECHANGE + " TEXT,"
                + " UNIQUE(" + LOCALE + ") ON CONFLICT REPLACE"
                + " ) ";
    }

    // C'est à partir de la version 2, donc pour une application existante la table prayer, doit être créée avant, car la creation de
    // table s'effectue uniquement dans le onCreate, il est appelé uniquement lors de la premiere création de bdd (lors de l'install de l'application,
    // mais pas lors d'une MAJ).

    public static String getUpgradeTableQuery1To2() {
        return getCreateTableQuery();
    }

    /**
     * Reads first to choose between insert and update, and that read runs in its own transaction
     * before this one begins. dataChanged is set to true even when the write throws.
     */
    public void ajouterPriere(Prayer prayer) {
        SQLiteDatabase db = DBHelper.getDBHelper().getWritableDatabase();
        Prayer oldPrayer = lirePriere(prayer.getLocale());
        long nbRows;
        ContentValues values = toContentValues(prayer);

        db.beginTransaction();
        try {
            if (oldPrayer == null) {
                nbRows = db.insert(PRAYER, null, values);
            } else {
                nbRows = db.update(PRAYER, values,
                        LOCALE + "=?",
                        new String[]{
                                prayer.getLocale()
                        });
            }
            // Holds the new row id after an insert, or the number of changed rows after an update.
            Log.d(TAG, String.format("Nombre de rows maj : %s%n", nbRows));
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d(TAG, "Erreur lors de la tentative d' insertion de la date : " + e.getMessage());
        } finally {
            db.endTransaction();
        }
        setDataChanged(true);


    }

    /**
     * Returns null when no row has this locale or when the read fails. The cursor indexes below
     * follow the order of getAllColumns, so the two must change together.
     */
    public Prayer lirePriere(String locale) {
        Prayer prayer = null;
        SQLiteDatabase db = DBHelper.getDBHelper().getWritableDatabase();
        db.beginTransaction();
        try {

            Cursor cursor = db.query(PRAYER,
                    getAllColumns(),
                    LOCALE + "=?",
                    new String[]{
                            locale
                    },
                    null,
                    null,
                    null);
            if (cursor.moveToFirst()) {
                // Array columns are decoded with Prayer's fromStringToArray helpers. They pair
                // with the AsString getters used in toContentValues, so both sides must use the
                // same text format.
                prayer = PrayerBuilder.aPrayer()
                        .withLocale(cursor.getString(0))
                        .withTexte(cursor.getString(1))
                        .withStarts(Prayer.fromStringToArrayInt(cursor.getString(2)))
                        .withEnds(Prayer.fromStringToArrayInt(cursor.getString(3)))
                        .withFlags(Prayer.fromStringToArrayInt(cursor.getString(4)))
                        .withTypes(Prayer.fromStringToArrayInt(cursor.getString(5)))
                        .withTypeFaces(Prayer.fromStringToArrayInt(cursor.getString(6)))
                        .withSizeChange(Prayer.fromStringToArrayFloat(cursor.getString(7)))
                        .build();
            }
            db.setTransactionSuccessful();
            cursor.close();
        } catch (Exception e) {
            Log.d(TAG, "Erreur lors de la tentative de lecture de la Prayer " + e.getMessage());
        } finally {
            db.endTransaction();
        }
        return prayer;
    }


    public Spannable getSpannablePrayer() {
        // The key is the app locale's toString, which must match the locale string the prayer was
        // saved under.
        Prayer prayer = lirePriere(LocaleHelper.getLocaleHelper().getAppLocale().toString());
        // si la prière n'est pas correctement chargée ...
        if (prayer == null || !prayer.check()) return null;
        // The arrays are parallel: index i of each describes one span over starts[i] to ends[i],
        // using flags[i] as the Spannable flags. The loop length comes from starts.
        Spannable spannableString = new SpannableStringBuilder(prayer.getTexte());
        for (int i = 0; i < prayer.getStarts().length; i++) {
            // type 3 : changement de taille
            if (prayer.getTypes()[i] == 3) {
                spannableString.setSpan(new RelativeSizeSpan(prayer.getSizeChange()[i]), prayer.getStarts()[i], prayer.getEnds()[i], prayer.getFlags()[i]);
            }
            // type 7 : style de police
            if (prayer.getTypes()[i] == 7) {
                // Only these four typeface values produce a span; any other value at a type 7
                // entry is ignored. Entries whose type is not 3, 6 or 7 are ignored as well.
                if (prayer.getTypeFaces()[i] == Typeface.BOLD) {
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), prayer.getStarts()[i], prayer.getEnds()[i], prayer.getFlags()[i]);
                }
                if (prayer.getTypeFaces()[i] == Typeface.ITALIC) {
                    spannableString.setSpan(new StyleSpan(Typeface.ITALIC), prayer.getStarts()[i], prayer.getEnds()[i], prayer.getFlags()[i]);
                }
                if (prayer.getTypeFaces()[i] == Typeface.NORMAL) {
                    spannableString.setSpan(new StyleSpan(Typeface.NORMAL), prayer.getStarts()[i], prayer.getEnds()[i], prayer.getFlags()[i]);
                }
                if (prayer.getTypeFaces()[i] == Typeface.BOLD_ITALIC) {
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), prayer.getStarts()[i], prayer.getEnds()[i], prayer.getFlags()[i]);
                }
            }
            // type 6 : soulignement
            if (prayer.getTypes()[i] == 6) {
                spannableString.setSpan(new UnderlineSpan(), prayer.getStarts()[i], prayer.getEnds()[i], prayer.getFlags()[i]);
            }
        }
        return spannableString;
    }



    public void supprimerPriere(String locale) {
        // A null locale is logged and ignored instead of being passed to the delete.
        if (locale == null) {
            Log.e(TAG, String.format("Locale à null ? : %s", locale));
            return;
        }
        SQLiteDatabase db = DBHelper.getDBHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(PRAYER, LOCALE + "=?", new String[]{locale});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d(TAG, String.format("Erreur lors de la suppression de la prière : %s", e.getMessage()));
        }
        db.endTransaction();
        // Set to true even when the delete throws.
        setDataChanged(true);

    }

    /**
     * Keys match the columns in getCreateTableQuery, and array fields are written through Prayer's
     * AsString getters.
     */
    private ContentValues toContentValues(Prayer prayer) {
        ContentValues values = new ContentValues();
        values.put(LOCALE, prayer.getLocale());
        values.put(TEXTBRUT, prayer.getTexte());
        values.put(STARTS, prayer.getStartsAsString());
        values.put(ENDS, prayer.getEndsAsString());
        values.put(FLAGS, prayer.getFlagsAsString());
        values.put(TYPES, prayer.getTypesAsString());
        values.put(TYPEFACES, prayer.getTypeFacesAsString());
        values.put(SIZECHANGE, prayer.getSizeChangeAsString());
        return values;
    }

    public CharSequence getPriere() {
        // Goes through DBHelper's shared PrayerDao instead of this instance, so DBHelper must be
        // initialised.
        Spannable spannedPriere = DBHelper.getPrayerDao().getSpannablePrayer();

        if (spannedPriere != null) {
            Log.i(TAG, "Prière perso depuis DB");
            return spannedPriere;
        }
        Log.i(TAG, "Prière depuis ressource.");
        Log.i(TAG, Locale.getDefault().toString());
        // Forces the shared application Resources to the default locale, so the R.string.priere
        // lookup below resolves in that locale.
        Configuration config = applicationContext.getResources().getConfiguration();
        config.locale = Locale.getDefault();
        applicationContext.getResources().updateConfiguration(config, null);
        return applicationContext
                .getResources()
                .getText(R.string.priere);
    }

    /**
     * This order fixes the cursor indexes read in lirePriere.
     */
    private String[] getAllColumns() {
        return new String[]{
                LOCALE,
                TEXTBRUT,
                STARTS,
                ENDS,
                FLAGS,
                TYPES,
                TYPEFACES,
                SIZECHANGE
        };
    }

    public boolean isDataChanged() {
        return dataChanged;
    }

    public void setDataChanged(boolean dataChanged) {
        this.dataChanged = dataChanged;
    }
}
