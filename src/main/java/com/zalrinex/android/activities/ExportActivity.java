/*
 * Builds an HTML summary of completed dates, grouped into month sections and followed by the
 * stored prayer, and hands it to a mail app. The export button reads the radio group, and only
 * when radioMailOnly is checked does it chain getSplitedTab, htmlTextBuilder and sendMailOnly; any
 * other choice does nothing further. sendMailOnly checks that a mailto handler exists before
 * starting it and otherwise shows a toast.
 */
package com.zalrinex.android.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrinex.android.R;
import com.zalrinex.android.outils.LocaleHelper;
import com.zalrinex.android.outils.MyContextWrapper;
import com.zalrinex.android.outils.Statistics;
import com.zalrinex.android.persitance.DBHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Présente les options d'export des données.
 */
public class ExportActivity extends Activity {

    private final String TAG = "ExportActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dataexport);

        Context context = MyContextWrapper.wrap(this, LocaleHelper.getLocaleHelper().getAppLocale().getLanguage());
        getResources().updateConfiguration(context.getResources().getConfiguration(),
                context.getResources().getDisplayMetrics());

        View rootView = getWindow().getDecorView().getRootView();

        Button btnCreer = rootView.findViewById(R.id.buttonExport);
        // The path label is cleared on every click, whichever radio is checked.
        btnCreer.setOnClickListener(v -> {
            ((TextView) (findViewById(R.id.textViewPathName))).setText("");
            RadioGroup rg = findViewById(R.id.radioGroup1);
            int check = rg.getCheckedRadioButtonId();
            if (check == R.id.radioMailOnly) {
                sendMailOnly(htmlTextBuilder(getSplitedTab(), DBHelper.getPrayerDao().getSpannablePrayer()));
            }
        });

        Button btnRetour = rootView.findViewById(R.id.buttonReturn);
        btnRetour.setOnClickListener(v -> finish());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(
                MyContextWrapper
                        .wrap(newBase, LocaleHelper
                                .getLocaleHelper()
                                .getAppLocale()
                                .getLanguage()
                        )
        );
    }

    public String htmlTextBuilder(ArrayList<ArrayList<Date>> datesByYear, Spannable spannablePrayer) {
        // Month names come from the device default locale, not from the app locale.
        SimpleDateFormat monthParse = new SimpleDateFormat("MMMM", Locale.getDefault());
        StringBuilder textResult = new StringBuilder("<body>");

        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        for (ArrayList<Date> dateByMonth : datesByYear) {
            // Empty groups produce no section. A group's month and year come from its first date
            // alone.
            if (dateByMonth.size() > 0) {
                Date startingDate = dateByMonth.get(0);
                calendar.setTime(startingDate);
                // Calendar.MONTH is zero-based, hence month + 1 below: a first date in March gives
                // 2, which is passed on as 3.
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);

                textResult.append("<p>").append(monthParse.format(startingDate)).append("-").append(year).append("</p>");
                textResult.append("<hr>");

                ArrayList<ArrayList<String>> dayMonthEvent = Statistics.monthAndEvent(
                        Statistics.buildListOfDays(month + 1, year), dateByMonth);

                // Entries before index 7 are skipped. Each remaining entry is a list of strings
                // whose index 0 is printed as the day.
                for (int i = 7; i < dayMonthEvent.size(); i++) {
                    ArrayList<String> dayEvent = dayMonthEvent.get(i);
                    if (dayEvent.get(3).equals("BLACK")) {//Jours effectues.

                        // The day is right-aligned in three columns after a bar, so "5" becomes "|
                        // 5". A "*" follows when index 5 parses as true, which
                        // Boolean.parseBoolean does only for "true", ignoring case.
                        String day = String.format("|%3s", dayEvent.get(0));
                        textResult.append(day);

                        if (Boolean.parseBoolean(dayEvent.get(5))) {
                            textResult.append("*");
                        }
                    }
                }
            }
        }
        // Without a stored prayer the body holds only the date sections.
        if (spannablePrayer != null) {
            textResult.append("</br></hr>");
            textResult.append(Html.toHtml(spannablePrayer));
        }
        textResult.append("</body>");

        return textResult.toString();
    }

    public ArrayList<ArrayList<Date>> getSplitedTab() {
        // Reads all dates sorted and lets Statistics.DateSpliter group them; htmlTextBuilder
        // treats each group as one month.
        return Statistics.DateSpliter(DBHelper.getDatesDoneDao().getAllDatesSorted());
    }

    /**
     * Vérifie la présence d'un logiciel de mail.
     *
     * @param i Intent
     * @return true si un logiciel de mail a été trouvé.
     */
    public boolean isIntendSendPresent(Intent i) {
        PackageManager packageManager = this.getPackageManager();
        // MATCH_DEFAULT_ONLY limits the query to activities that accept the default category,
        // which is what startActivity resolves against.
        List activities = packageManager.queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
        return activities.size() > 0;
    }

    /**
     * envoi par email (seulement) du texte généré.
     *
     * @param message texte HTML produit par {@link #htmlTextBuilder(ArrayList, Spannable)}
     */
    public void sendMailOnly(String message) {

        // ACTION_SENDTO with a bare mailto: URI targets mail apps. The subject is the app name,
        // and the body is the HTML converted to styled text by Html.fromHtml.
        Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        mailIntent.putExtra(Intent.EXTRA_SUBJECT, getText(R.string.app_name));
        mailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(message));

        // Checked first because startActivity throws ActivityNotFoundException when nothing
        // handles the intent.
        if (isIntendSendPresent(mailIntent)) {
            startActivity(mailIntent);
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.NoSoftwareMail), Toast.LENGTH_LONG).show();
            Log.i(TAG, "Pas de logiciel de mail.");
        }
    }
}
