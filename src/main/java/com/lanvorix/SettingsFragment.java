/*
 * Lists the settings entries and routes a tap either to the matching screen or to an email
 * chooser. The entries are string resource ids. The adapter turns each id into its text for
 * display, and onListItemClick switches on the same id. An entry's action therefore follows its id
 * rather than its row.
 */
package com.lanvorix;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;
import java.util.List;

public class SettingsFragment extends BaseListFragment {
	private static final String TAG = SettingsFragment.class.getSimpleName();

	/**
	 * List order is the on-screen order. onListItemClick looks up the id by position, so entries
	 * can be reordered without touching the switch.
	 */
	private List<Integer> mOptions = Arrays.asList(R.string.option_my_details, R.string.option_background_notifications,
			R.string.option_contact_us, R.string.option_terms_and_conditions, R.string.option_privacy_policy);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setListAdapter(new SettingsAdapter(getActivity(), android.R.layout.simple_list_item_1, mOptions));
		setHasOptionsMenu(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_settings, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Top-level screen: each resume hides the up arrow and shows the navigation.
		getActivity().getActionBar().setDisplayHomeAsUpEnabled(false);
		setActionBarTitle(R.string.settings_title);
		showNavigation(true);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// The Integer is unboxed and matched against resource ids; a row whose id has no case does
		// nothing.
		switch (mOptions.get(position)) {
		case R.string.option_background_notifications:
			showFragment(new NotificationsFragment(), true);
			break;
		case R.string.option_contact_us:
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);

			// The message/rfc822 type limits the chooser to apps that handle email.
			intent.setType("message/rfc822");
			intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {getResources().getString(R.string.contact_us_email_address)});
			intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.contact_us_email_subject));
			// The body template is filled with manufacturer, model and OS release, in that order,
			// so its format specifiers must take three strings.
			intent.putExtra(android.content.Intent.EXTRA_TEXT, String.format(getResources().getString(R.string.contact_us_email_body), Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE));

			// Starting the chooser can throw ActivityNotFoundException; it is caught and reported
			// with a short toast instead.
			try {
				startActivity(Intent.createChooser(intent, "Send Email"));
			} catch (android.content.ActivityNotFoundException ex) {
				Toast.makeText(getActivity(), "no email client installed", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.string.option_my_details:
			showFragment(new DetailsFragment(), true);
			break;
		case R.string.option_privacy_policy:
			showFragment(PrivacyFragment.newInstance(R.string.privacy_title, R.string.url_privacy_policy), true);
			break;
		case R.string.option_terms_and_conditions:
			showFragment(PrivacyFragment.newInstance(R.string.terms_and_conditions_title, R.string.url_terms_and_conditions), true);
			break;
		default:
			break;
		}

	}

	private class SettingsAdapter extends ArrayAdapter<Integer> {
		private LayoutInflater mLayoutInflater;
		List<Integer> mItems;

		public SettingsAdapter(Context context, int textViewResourceId,
				List<Integer> items) {
			super(context, textViewResourceId, items);
			mItems = items;
			mLayoutInflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;

			// Reuses a recycled row when the list offers one, and otherwise inflates a new
			// simple_list_item_1 row.
			if (convertView == null) {
				view = mLayoutInflater.inflate(android.R.layout.simple_list_item_1, null);
			} else {
				view = convertView;
			}

			TextView textView = (TextView) view.findViewById(android.R.id.text1);
			// Each item is a string resource id, resolved to its text here.
			textView.setText(getResources().getString(mItems.get(position)));

			return view;
		}
	}

}
