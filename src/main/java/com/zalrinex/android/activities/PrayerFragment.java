package com.zalrinex.android.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zalrinex.android.R;
import com.zalrinex.android.activities.custom.ScrollViewExt;
import com.zalrinex.android.outils.LocaleHelper;
import com.zalrinex.android.outils.MyContextWrapper;
import com.zalrinex.android.outils.Statistics;
import com.zalrinex.android.persitance.DBHelper;
import com.zalrinex.android.persitance.SharedPrefHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

// Fragment bloc prière
public class PrayerFragment extends Fragment {

	// Clé de la position de défilement
	private static final String LINE_POSITION_KEY = "linePosition";

	// Clé du premier caractère visible de la prière
	private static final String FIRST_VISABLE_CHARACTER_OFFSET_PRAYER = "firstVisableCharacterOffsetPrayer";

	private final String TAG = "PrayerFragment";

	private ScrollViewExt scrollView;

	// Verrou du bloc synchronisé de onResume()
	private final Object synchObj = new Object();

	private TextView textView;

	// Toast personnalisé jour
	private View customDayToast;
	// Toast personnalisé mois
	private View customMonthToast;
	// Toast personnalisé année
	private View customYearToast;

	public PrayerFragment() {
		// Required empty public constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflation du fichier XML associé au contenu du fragment
		final View view = inflater.inflate(R.layout.prayer, container, false);

		// Recalcul de la configuration par rapport à la locale
		// de l'application
		final Locale appLocale = LocaleHelper.getLocaleHelper().getAppLocale();
		// The fragment's resources take the app language's configuration, so strings resolve in
		// that locale rather than the system one.
		final Context context = MyContextWrapper.wrap(this.getContext(), appLocale.getLanguage());
		this.getResources().updateConfiguration(context.getResources().getConfiguration(),
				context.getResources().getDisplayMetrics());

		// Le référencement au groupe de vue
		final ViewGroup relativeLayout = view.findViewById(R.id.relativeLayout1);

		// Création de la copie du toast jour
		customDayToast = inflater.inflate(R.layout.cust_toast_layout_day, relativeLayout, false);

		// Création de la copie du toast mois
		customMonthToast = inflater.inflate(R.layout.cust_toast_layout_month, relativeLayout, false);

		// Création de la copie du toast année
		customYearToast = inflater.inflate(R.layout.cust_toast_layout_year, relativeLayout, false);

		textView = view.findViewById(R.id.textViewPriere);

		// Rendre le TextView scrollable
		textView.setMovementMethod(new ScrollingMovementMethod());

		final CharSequence textViewContent = DBHelper.getPrayerDao().getPriere();

		textView.setText(textViewContent);

		// Restauration de la position de défilement mémorisée
		scrollView = view.findViewById(R.id.scrollViewPriere);
		// Posted so the scroll runs after the first layout pass. The activity check skips it if
		// the fragment was detached before the runnable ran.
		scrollView.post(() -> {
			if (null != getActivity()) {
				scrollView.scrollTo(0, SharedPrefHelper.getSharedPrefHelper().getSharedPrefIntValue(LINE_POSITION_KEY));
			}
		});

		scrollView.setScrollViewListener((scrollViewExt, x, y, oldx, oldy) -> {
		});

		// Returning false keeps the normal scrolling. The scroller task starts only on finger
		// lift, because a fling can still be moving.
		scrollView.setOnTouchListener((touchedView, motionEvent) -> {

			if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
				scrollView.startScrollerTask();
			}

			// Renvoyer FALSE pour laisser la vue traiter le défilement tactile
			return false;
		});

		// Persistance de la position de défilement quand le défilement s'arrête
		scrollView.setOnScrollStoppedListener(() -> {
			// This is a pixel offset, which is only valid for the same layout width.
			// onSaveInstanceState keeps a width-independent character offset.
			SharedPrefHelper.getSharedPrefHelper().setSharedPrefIntValue(LINE_POSITION_KEY, scrollView.getScrollY());
		});

		final Button button = view.findViewById(R.id.buttonValidateAndGoUp);

		button.setOnClickListener(v -> {

			// Scroll tout en haut
			scrollView.scrollTo(0, 0);
			// scrollTo has already moved to 0, so 0 is stored and the next creation starts at the
			// top.
			SharedPrefHelper.getSharedPrefHelper().setSharedPrefIntValue(LINE_POSITION_KEY, scrollView.getScrollY());

			final Calendar calendar = Calendar.getInstance();
			final Date date = new Date();
			calendar.setTime(date);

			// The values are unpadded, so day 5 gives "5", not "05". The lookup and the insert use
			// the same strings.
			final String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
			// Les mois dans Calendar sont comptés de 0 à 11
			final String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
			final String year = String.valueOf(calendar.get(Calendar.YEAR));

			Log.i(TAG, "Date lue dans la base : " + day + " " + month + " " + year);

			DBHelper.getDBHelper(getActivity().getApplicationContext());
			final HashMap<String, String> datesDoneHashMap = DBHelper.getDatesDoneDao().getDateInfo(year, month, day);

			// Statistiques avant l'enregistrement du jour
			final int[] countsBefore = Statistics.getTabDayMonthYear(getContext());

			// Le jour n'est pas encore enregistré
			if (datesDoneHashMap.isEmpty()) {

				DBHelper.getDatesDoneDao().insertDate(year, month, day);

				// Différences entre les statistiques après et avant l'enregistrement
				final int[] gains = new int[3];

				// Counts after the insert minus counts before. Index 2 is days, 1 is months and 0
				// is years. For example, {0,2,40} then {0,2,41} gives {0,0,1}, so only the day
				// toast is shown.
				final int[] countsAfter = Statistics.getTabDayMonthYear(getContext());

				gains[0] = countsAfter[0] - countsBefore[0];
				gains[1] = countsAfter[1] - countsBefore[1];
				gains[2] = countsAfter[2] - countsBefore[2];

				Log.i(TAG, "Test.");

				// Each count is checked on its own, so one insert can show up to three toasts.
				if (gains[2] == 1) {
					Log.i(TAG, "Un jour de plus !");
					final Toast toast = new Toast(getActivity().getBaseContext());
					toast.setView(customDayToast);
					toast.show();
				}

				if (gains[1] == 1) {
					Log.i(TAG, "Un mois de plus, cierge moyen.");
					final Toast toast = new Toast(getActivity().getBaseContext());
					toast.setView(customMonthToast);
					toast.show();
				}

				if (gains[0] == 1) {
					Log.i(TAG, "Un an de plus cierge Pascal.");
					final Toast toast = new Toast(getActivity().getBaseContext());
					toast.setView(customYearToast);
					toast.show();
				}

				// Avertir le pagerAdapter que la pagination doit être rafraîchie
				((MainActivity)getActivity()).getPagerAdapter().notifyDataSetChanged();
			}
		});

		// Mémorisation de la position courante lors d'un clic sur le texte
		textView.setOnClickListener(v -> SharedPrefHelper.getSharedPrefHelper().setSharedPrefIntValue(LINE_POSITION_KEY, scrollView.getScrollY()));

		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);

		// The position is saved as a character offset rather than pixels so it survives reflow.
		// For example, after a rotation, the character at offset 1200 may sit on a different line
		// and pixel height, but it is found again by offset.
		if (null != scrollView) {
			// Le LinearLayout est le premier enfant de la ScrollView
			final LinearLayout linearLayout = (LinearLayout) scrollView.getChildAt(0);
			if (null != linearLayout) {
				final TextView textView = (TextView) linearLayout.getChildAt(0);
				// getLayout() is null until the first layout, and then nothing is saved.
				if ((null != textView) && (null != textView.getLayout())) {
					// Récupération de la position courante du scroll view
					final int scrollYAxisOnScreen = scrollView.getScrollY();
					// Récupération du numéro de la première ligne visible à l'écran
					final int firstVisableLineOnScreen = textView.getLayout().getLineForVertical(scrollYAxisOnScreen);
					// Récupération de la position du premier caractère de cette ligne
					final int firstVisableCharacterOffsetPrayer = textView.getLayout().getLineStart(firstVisableLineOnScreen);
					// Stockage
					SharedPrefHelper.getSharedPrefHelper().setSharedPrefStringValue(FIRST_VISABLE_CHARACTER_OFFSET_PRAYER,
							String.valueOf(firstVisableCharacterOffsetPrayer));
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Vérification du drapeau indicateur de changement
		if (DBHelper.getPrayerDao().isDataChanged()) {
			// The flag is cleared so later resumes do not reload unchanged text.
			textView.setText(DBHelper.getPrayerDao().getPriere());
			DBHelper.getPrayerDao().setDataChanged(false);
		}

		synchronized (synchObj) {
			// Scroll de la vue à la bonne place
			ScrollView scrollView = getView().findViewById(R.id.scrollViewPriere);
			if (null != scrollView) {
				// This runnable is queued after the one from onCreateView, so a stored character
				// offset overrides the pixel position restored there.
				scrollView.post(() -> {
					final LinearLayout linearLayout = (LinearLayout) scrollView.getChildAt(0);

					if (null != linearLayout) {
						final TextView prayerTextView = (TextView) linearLayout.getChildAt(0);

						if (null != prayerTextView) {
							final String firstVisableCharacterOffsetPrayerString = SharedPrefHelper.getSharedPrefHelper().getSharedPrefStringValue(FIRST_VISABLE_CHARACTER_OFFSET_PRAYER);

							if (null != firstVisableCharacterOffsetPrayerString) {
								// If parsing fails, the offset stays 0, which scrolls to the top
								// line.
								int firstVisableCharacterOffsetPrayer = 0;
								try {
									firstVisableCharacterOffsetPrayer = Integer.parseInt(firstVisableCharacterOffsetPrayerString);
								} catch (Exception e) {
									Log.w(TAG, "Parsing valeur " + FIRST_VISABLE_CHARACTER_OFFSET_PRAYER + " echou\u00e9e. " + FIRST_VISABLE_CHARACTER_OFFSET_PRAYER + " : " + firstVisableCharacterOffsetPrayerString);
								}
								if (null != prayerTextView.getLayout()) {
									// Récupération de la ligne contenant le premier caractère mémorisé
									final int targetLine = prayerTextView.getLayout().getLineForOffset(firstVisableCharacterOffsetPrayer);
									// Scrolling de la vue jusqu'au haut de cette ligne
									scrollView.scrollTo(0, prayerTextView.getLayout().getLineTop(targetLine));
								}
								// The key is removed even when the layout was null, so one saved
								// offset is applied at most once.
								SharedPrefHelper.getSharedPrefHelper().removeKey(FIRST_VISABLE_CHARACTER_OFFSET_PRAYER);
							}
						}
					}
				});
			}
		}
	}

}
