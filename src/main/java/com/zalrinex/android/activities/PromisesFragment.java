/*
 * Shows the promises text and keeps the reader's place when the fragment is rebuilt. onCreateView
 * inflates the layout under the app's locale and keeps the scroll view. onSaveInstanceState
 * stores, in shared preferences, the character offset of the first visible line. onResume then
 * scrolls back to the top of the line that holds that offset and removes the key, so it is used
 * once. Storing an offset rather than a pixel position keeps the place when the text wraps
 * differently, for example after rotation.
 */
package com.zalrinex.android.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalrinex.android.R;
import com.zalrinex.android.outils.LocaleHelper;
import com.zalrinex.android.outils.MyContextWrapper;
import com.zalrinex.android.persitance.SharedPrefHelper;

import java.util.Locale;

public class PromisesFragment extends Fragment {

	// Clé du premier caractère visible des promesses
	private static final String FIRST_VISABLE_CHARACTER_OFFSET_PROMISES = "firstVisableCharacterOffsetPromises";

	// Permet la conservation de la position de défilement de l'affichage
	private ScrollView scrollView;

	public PromisesFragment() {
		// Required empty public constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Recalcul de la configuration par rapport à la locale
		// de l'application
		final Locale appLocale = LocaleHelper.getLocaleHelper().getAppLocale();
		final Context context = MyContextWrapper.wrap(this.getContext(), appLocale.getLanguage());
		// The fragment's resources take the configuration of a context wrapped to the app
		// language, so the layout inflated next uses that language's strings.
		this.getResources().updateConfiguration(context.getResources().getConfiguration(),
				context.getResources().getDisplayMetrics());

		View view = inflater.inflate(R.layout.promises, container, false); // Promises
		// Looked up in the view just inflated: it is not in the activity's hierarchy yet.
		scrollView = view.findViewById(R.id.scrollViewPromesses);
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (null != scrollView) {
			// The scroll view's first child must be the text view for this cast to hold.
			final TextView textView = (TextView) scrollView.getChildAt(0);
			if ((null != textView) && (null != textView.getLayout())) {
				// Example: a scrollY of 300 picks the line whose vertical span contains 300; that
				// line's start offset, say 120, is then stored as the string "120".
				final int firstVisableLineOnScreen = textView.getLayout().getLineForVertical(scrollView.getScrollY());
				final int firstVisableCharacterOffsetPromises = textView.getLayout().getLineStart(firstVisableLineOnScreen);
				SharedPrefHelper.getSharedPrefHelper().setSharedPrefStringValue(FIRST_VISABLE_CHARACTER_OFFSET_PROMISES, String.valueOf(firstVisableCharacterOffsetPromises));
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Restauration de la position du premier caractère visible mémorisé
		final ScrollView pScrollView = getActivity().findViewById(R.id.scrollViewPromesses);
		if (null != pScrollView) {

			final TextView promisesTextView = getActivity().findViewById(R.id.textViewPromesses);
			// Posting delays the restore until after pending layout, when the text view's layout
			// can exist.
			pScrollView.post(() -> {
				final String firstVisableCharacterOffsetPromisesString = SharedPrefHelper.getSharedPrefHelper().getSharedPrefStringValue(FIRST_VISABLE_CHARACTER_OFFSET_PROMISES);

				if (null != firstVisableCharacterOffsetPromisesString) {
					int firstVisableCharacterOffsetPromises = Integer.parseInt(firstVisableCharacterOffsetPromisesString);
					if ((null != promisesTextView) && (null != promisesTextView.getLayout())) {
						final int targetLine = promisesTextView.getLayout().getLineForOffset(firstVisableCharacterOffsetPromises);
						pScrollView.scrollTo(0, promisesTextView.getLayout().getLineTop(targetLine));
					}
					// The key is removed even when no scroll happened, so an old offset is not
					// applied again on a later resume.
					SharedPrefHelper.getSharedPrefHelper().removeKey(FIRST_VISABLE_CHARACTER_OFFSET_PROMISES);
				}
			});
		}
	}

}
