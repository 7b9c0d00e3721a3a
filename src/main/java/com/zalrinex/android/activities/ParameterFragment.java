/*
 * Settings screen with three groups of controls: language choice, filling a period of dates, and
 * managing the personal prayer. onCreateView inflates rootView first, and the preparation methods
 * then look up every view in it, so they must run after the inflate. startDate and endDate are
 * shared state: the date-picker listeners set them, the submit button validates them before
 * askConfirmFillPeriod inserts the range, and a confirmed language change clears them. The reset
 * button is enabled only while a prayer exists for the app locale, and this is rechecked at setup,
 * on resume and after a reset.
 */
package com.zalrinex.android.activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.zalrinex.android.R;
import com.zalrinex.android.model.Prayer;
import com.zalrinex.android.outils.LocaleHelper;
import com.zalrinex.android.outils.MyContextWrapper;
import com.zalrinex.android.outils.Statistics;
import com.zalrinex.android.persitance.DBHelper;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Fragment de gestion des paramètres de l'application.
 */
public class ParameterFragment extends Fragment {

    /**
     * Display the picked dates; they are cleared together with startDate and endDate.
     */
    private TextView textViewStartDate;
    private TextView textViewEndDate;
    /**
     * Assigned in preparationUIManagePrayer, which must run before managerPrierePerso uses it.
     */
    private Button btnResetPrayer;

    /**
     * Null until a date is picked and again after a confirmed language change; submit refuses to
     * go on while either is null.
     */
    private Date startDate;
    private Date endDate;
    private View rootView;

    /**
     * DatePicker reports zero-based months, so one is added here and showDateStart subtracts it
     * again. Picking March arrives as 2, is passed as 3 and is rebuilt with 2.
     */
    private final DatePickerDialog.OnDateSetListener startDateListener = (datePicker, year, month, day) ->
            showDateStart(year, month + 1, day);

    private final DatePickerDialog.OnDateSetListener endDateListener = (datePicker, year, month, day) ->
            showDateEnd(year, month + 1, day);

    /**
     * The tag of the clicked radio is passed as locale. Negative and cancel both re-check the
     * radio of the stored language, because the click has already checked the new radio before the
     * user answers.
     */
    private AlertDialog askConfirmNewLocale(String locale) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.Confirmation))
                .setMessage(getString(R.string.AskChangeLangageSettings))
                .setIcon(R.drawable.question)
                .setPositiveButton(getString(R.string.Confirme), (dialog, which) -> {
                    // Confirming stores the new locale, flags the prayer data as changed and
                    // clears the dates.
                    LocaleHelper.getLocaleHelper().setNewAppLocale(locale);
                    MyContextWrapper.wrap(requireContext(), locale);
                    DBHelper.getPrayerDao().setDataChanged(true);
                    cleanUpDateField();
                    dialog.dismiss();
                    Locale myLocale = LocaleHelper.getLocaleHelper().getAppLocale();
                    // A fresh Configuration holding only the app locale is applied to the
                    // context's resources, and then the MainActivity pager adapter is notified.
                    // The hosting activity must be a MainActivity, or the cast throws.
                    Configuration conf = new Configuration();
                    conf.locale = myLocale;
                    requireContext().getResources().updateConfiguration(conf, requireContext().getResources().getDisplayMetrics());
                    ((MainActivity) requireActivity()).getPagerAdapter().notifyDataSetChanged();
                })
                .setNegativeButton(getString(R.string.Cancel), (dialog, which) -> {
                    goBackToPreviousRegisteredRadioButton();
                    dialog.dismiss();
                })
                .setOnCancelListener(dialog -> goBackToPreviousRegisteredRadioButton())
                .create();
    }

    /**
     * Reached only from submit, after both dates are non-null and the start is not after the end.
     */
    private AlertDialog askConfirmFillPeriod() {
        return new AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.Confirmation))
                .setMessage(getString(R.string.FillingConfirmation))
                .setIcon(R.drawable.question)
                .setPositiveButton(getString(R.string.Confirme), (dialog, which) -> {
                    // Inserts the range between startDate and endDate, calls
                    // Statistics.getTabDayMonthYear, and notifies the pager adapter of the change.
                    DBHelper.getDatesDoneDao().insertRange(startDate, endDate);
                    Statistics.getTabDayMonthYear(getContext());
                    ((MainActivity) requireActivity()).getPagerAdapter().notifyDataSetChanged();
                    dialog.dismiss();
                })
                .setNegativeButton(getString(R.string.Cancel), (dialog, which) -> dialog.dismiss())
                .create();
    }

    private AlertDialog askConfirmResetPrayer() {
        return new AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.Confirmation))
                .setMessage(getString(R.string.ResetPrayerConfirmation))
                .setIcon(R.drawable.question)
                .setPositiveButton(getString(R.string.Confirme), (dialog, which) -> {
                    // The prayer is deleted under the app locale's toString(), the same key
                    // managerPrierePerso reads.
                    Locale locale = LocaleHelper.getLocaleHelper().getAppLocale();
                    DBHelper.getPrayerDao().supprimerPriere(locale.toString());
                    //Conversion de la chaine ressources.
                    String appPrayer = getString(R.string.PrayerDefault);
                    // The toast shows the default prayer string from resources.
                    Toast.makeText(requireContext(),appPrayer,Toast.LENGTH_SHORT).show();

                    // Rechecks the stored prayer so the reset button reflects the deletion.
                    managerPrierePerso();
                    dialog.dismiss();
                })
                .setNegativeButton(getString(R.string.Cancel), (dialog, which) -> dialog.dismiss())
                .create();
    }

    /**
     * Création de l'interface.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Must be assigned before the preparation calls below, which all read rootView.
        rootView = inflater.inflate(R.layout.parameters, container, false);
        Locale locale = LocaleHelper.getLocaleHelper().getAppLocale();
        // Resources are updated from a context wrapped for the app language before any dialog or
        // label reads strings.
        Context context = MyContextWrapper.wrap(requireContext(), locale.getLanguage());
        getResources().updateConfiguration(context.getResources().getConfiguration(),
                context.getResources().getDisplayMetrics());

        preparationUIChangeLocale();
        preparationUIRemplissageBougies();
        preparationUIManagePrayer();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-evaluated on every resume, as EditActivity may have saved a prayer in the meantime.
        managerPrierePerso();
    }

    /**
     * Active ou désactive le bouton de suppression de la priere personnelle
     */
    private void managerPrierePerso() {
        Locale locale = LocaleHelper.getLocaleHelper().getAppLocale();
        Prayer perso = DBHelper.getPrayerDao().lirePriere(locale.toString());
        // Enabled only when lirePriere returns a prayer for the current locale; a null result
        // disables it.
        btnResetPrayer.setEnabled((perso != null));
    }

    private void preparationUIChangeLocale() {
        // Each language radio passes its own view tag, through String.valueOf, as the locale to
        // confirm, so a radio without a tag would pass "null". The dialog is rebuilt on each
        // click.
        RadioButton radioDefault = rootView.findViewById(R.id.radioButtonDefault);
        radioDefault.setOnClickListener(v -> {
            String tag = String.valueOf(radioDefault.getTag());
            AlertDialog dialog = askConfirmNewLocale(tag);
            dialog.show();
        });
        RadioButton radioArab = rootView.findViewById(R.id.radioButtonArab);
        radioArab.setOnClickListener(v -> {
            String tag = String.valueOf(radioArab.getTag());
            AlertDialog dialog = askConfirmNewLocale(tag);
            dialog.show();
        });
        RadioButton radioDutch = rootView.findViewById(R.id.radioButtonDutch);
        radioDutch.setOnClickListener(v -> {
            String tag = String.valueOf(radioDutch.getTag());
            AlertDialog dialog = askConfirmNewLocale(tag);
            dialog.show();
        });
        RadioButton radioEnglish = rootView.findViewById(R.id.radioButtonEnglish);
        radioEnglish.setOnClickListener(v -> {
            String tag = String.valueOf(radioEnglish.getTag());
            AlertDialog dialog = askConfirmNewLocale(tag);
            dialog.show();
        });
        RadioButton radioFrench = rootView.findViewById(R.id.radioButtonFrench);
        radioFrench.setOnClickListener(v -> {
            String tag = String.valueOf(radioFrench.getTag());
            AlertDialog dialog = askConfirmNewLocale(tag);
            dialog.show();
        });
        RadioButton radioGerman = rootView.findViewById(R.id.radioButtonGerman);
        radioGerman.setOnClickListener(v -> {
            String tag = String.valueOf(radioGerman.getTag());
            AlertDialog dialog = askConfirmNewLocale(tag);
            dialog.show();
        });
        RadioButton radioHungarian = rootView.findViewById(R.id.radioButtonHungarian);
        radioHungarian.setOnClickListener(v -> {
            String tag = String.valueOf(radioHungarian.getTag());
            AlertDialog dialog = askConfirmNewLocale(tag);
            dialog.show();
        });
        RadioButton radioItalian = rootView.findViewById(R.id.radioButtonItalian);
        radioItalian.setOnClickListener(v -> {
            String tag = String.valueOf(radioItalian.getTag());
            AlertDialog dialog = askConfirmNewLocale(tag);
            dialog.show();
        });
        RadioButton radioPolish = rootView.findViewById(R.id.radioButtonPolish);
        radioPolish.setOnClickListener(v -> {
            String tag = String.valueOf(radioPolish.getTag());
            AlertDialog dialog = askConfirmNewLocale(tag);
            dialog.show();
        });
        RadioButton radioPortuguese = rootView.findViewById(R.id.radioButtonPortuguese);
        radioPortuguese.setOnClickListener(v -> {
            String tag = String.valueOf(radioPortuguese.getTag());
            AlertDialog dialog = askConfirmNewLocale(tag);
            dialog.show();
        });
        RadioButton radioRomanian = rootView.findViewById(R.id.radioButtonRomanian);
        radioRomanian.setOnClickListener(v -> {
            String tag = String.valueOf(radioRomanian.getTag());
            AlertDialog dialog = askConfirmNewLocale(tag);
            dialog.show();
        });
        RadioButton radioRussian = rootView.findViewById(R.id.radioButtonRussian);
        radioRussian.setOnClickListener(v -> {
            String tag = String.valueOf(radioRussian.getTag());
            AlertDialog dialog = askConfirmNewLocale(tag);
            dialog.show();
        });
        RadioButton radioSpanish = rootView.findViewById(R.id.radioButtonSpanish);
        radioSpanish.setOnClickListener(v -> {
            String tag = String.valueOf(radioSpanish.getTag());
            AlertDialog dialog = askConfirmNewLocale(tag);
            dialog.show();
        });
        RadioButton radioSwedish = rootView.findViewById(R.id.radioButtonSwedish);
        radioSwedish.setOnClickListener(v -> {
            String tag = String.valueOf(radioSwedish.getTag());
            AlertDialog dialog = askConfirmNewLocale(tag);
            dialog.show();
        });
        RadioButton radioCroatian = rootView.findViewById(R.id.radioButtonCroatian);
        radioCroatian.setOnClickListener(v -> {
            String tag = String.valueOf(radioCroatian.getTag());
            AlertDialog dialog = askConfirmNewLocale(tag);
            dialog.show();
        });
        RadioButton radioJapanese = rootView.findViewById(R.id.radioButtonJapanese);
        radioJapanese.setOnClickListener(v -> {
            String tag = String.valueOf(radioJapanese.getTag());
            AlertDialog dialog = askConfirmNewLocale(tag);
            dialog.show();
        });
        RadioButton radioUkrainian = rootView.findViewById(R.id.radioButtonUkrainian);
        radioUkrainian.setOnClickListener(v -> {
            String tag = String.valueOf(radioUkrainian.getTag());
            AlertDialog dialog = askConfirmNewLocale(tag);
            dialog.show();
        });
        RadioButton radioKorean = rootView.findViewById(R.id.radioButtonKorean);
        radioKorean.setOnClickListener(v -> {
            String tag = String.valueOf(radioKorean.getTag());
            AlertDialog dialog = askConfirmNewLocale(tag);
            dialog.show();
        });
        RadioButton radioChineseTradi = rootView.findViewById(R.id.radioButtonChineseTradi);
        radioChineseTradi.setOnClickListener(v -> {
            String tag = String.valueOf(radioChineseTradi.getTag());
            AlertDialog dialog = askConfirmNewLocale(tag);
            dialog.show();
        });
        // Checks the radio of the stored language.
        goBackToPreviousRegisteredRadioButton();
    }

    /**
     * prépare les controles pour le remplissage.
     */
    private void preparationUIRemplissageBougies() {
        textViewStartDate = rootView.findViewById(R.id.editTextStartDateSelected);
        textViewEndDate = rootView.findViewById(R.id.editTextEndDateSelected);

        Button datePickerStartButton = rootView.findViewById(R.id.buttonDatePickerStart);
        datePickerStartButton.setOnClickListener(view -> {
            // The picker opens on today's date in the default time zone. setCancelable(false)
            // stops back presses and outside taps from closing it, so only its buttons do.
            Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
            DatePickerDialog dpd = new DatePickerDialog(
                    view.getContext(),
                    startDateListener,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
            );
            dpd.setCancelable(false);
            // The title is a fixed string rather than a resource, so it is not translated.
            dpd.setTitle("Select the date");
            dpd.show();
        });

        // Same setup as the start picker, with endDateListener storing the result in endDate.
        Button datePickerEndButton = rootView.findViewById(R.id.buttonDatePickerEnd);
        datePickerEndButton.setOnClickListener(view -> {
            Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
            DatePickerDialog dpd = new DatePickerDialog(
                    view.getContext(),
                    endDateListener,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
            );
            dpd.setCancelable(false);
            dpd.setTitle("Select the date");
            dpd.show();
        });

        Button submitButton = rootView.findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(v -> {
            // Checks run in order: missing dates first, then their order. Equal dates pass because
            // after() is false for them, which gives a one-day period.
            if (startDate == null || endDate == null) {
                Toast.makeText(getContext(), getString(R.string.FillDatePeriodPlease), Toast.LENGTH_SHORT).show();
            } else if (startDate.after(endDate)) {
                Toast.makeText(getContext(), getString(R.string.BeginDateShouldBeBeforeEndingDate), Toast.LENGTH_SHORT).show();
            } else {
                askConfirmFillPeriod().show();
            }
        });
    }

    private void preparationUIManagePrayer() {
        Button btnEditPrayer = rootView.findViewById(R.id.btnEditPrayer);
        // Both buttons start activities by explicit class; the export button is wired directly and
        // is not kept in a field.
        btnEditPrayer.setOnClickListener(v -> startActivity(new Intent().setClass(getContext(), EditActivity.class)));
        rootView.findViewById(R.id.ButtonDataExport).setOnClickListener(v -> startActivity(new Intent().setClass(getContext(), ExportActivity.class)));

        btnResetPrayer = rootView.findViewById(R.id.btnResetPrayer);
        btnResetPrayer.setOnClickListener(v -> {
            askConfirmResetPrayer().show();
        });
        managerPrierePerso();
    }

    /**
     * Formats in MEDIUM style for the app locale, which can differ from the device locale.
     */
    private void showDateStart(int year, int month, int day) {
        DateFormat dateFormat = DateFormat.getDateInstance(
                DateFormat.MEDIUM, LocaleHelper
                        .getLocaleHelper()
                        .getAppLocale()
        );
        // Set at the start of its day, so the period's ends do not depend on the time of the pick.
        Calendar calendar = new GregorianCalendar(year, month - 1, day);
        startDate = calendar.getTime();
        textViewStartDate.setText(dateFormat.format(calendar.getTime()));
    }

    /**
     * Mirrors showDateStart for the end of the period, including the start-of-day time.
     */
    private void showDateEnd(int year, int month, int day) {
        DateFormat dateFormat = DateFormat.getDateInstance(
                DateFormat.MEDIUM,
                LocaleHelper.getLocaleHelper().getAppLocale()
        );
        Calendar calendar = new GregorianCalendar(year, month - 1, day);
        endDate = calendar.getTime();
        textViewEndDate.setText(dateFormat.format(calendar.getTime()));
    }

    /**
     * Clears both dates and both labels, so a new period must be picked after a language change.
     */
    private void cleanUpDateField() {
        startDate = null;
        endDate = null;
        textViewStartDate.setText(null);
        textViewEndDate.setText(null);
    }

    /**
     * rootView is null until onCreateView runs, and until then nothing is checked.
     */
    private void goBackToPreviousRegisteredRadioButton() {
        if (rootView != null) {
            Locale baseLocale = LocaleHelper.getLocaleHelper().getAppLocale();
            // The tag looked up is "default" when the app locale is null or its language matches
            // LocaleHelper.systemLocale, and the app language code otherwise. For example, app
            // language "fr" with system language "en" selects the radio tagged "fr".
            String languageNow = "default";
            if (baseLocale != null && baseLocale.getLanguage().compareTo(LocaleHelper.systemLocale.getLanguage()) != 0) {
                languageNow = baseLocale.getLanguage();
            }
            RadioButton radio = rootView.findViewWithTag(languageNow);
            // findViewWithTag returns null when no radio carries the tag, and then no radio is
            // changed.
            if (radio != null) {
                radio.setChecked(true);
            }
        }
    }
}
