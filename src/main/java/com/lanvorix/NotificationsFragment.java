/*
 * Lets the user pick how often notifications fire: it shows the current Shopper setting in a text
 * view, lets a DialogOption dialog change it, and saves it back when the fragment pauses. The text
 * view's tag holds the chosen NotifyMe ordinal between the dialog callback and onPause. The stored
 * setting therefore changes only on pause, not when a choice is made.
 */
package com.lanvorix;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvorix.classes.Shopper;
import com.lanvorix.dialogs.DialogOption;
import com.lanvorix.dialogs.DialogOption.Option;

public class NotificationsFragment extends BaseFragment implements
		View.OnClickListener, DialogOption.OnOptionDialogListener {
	private static final String TAG = NotificationsFragment.class
			.getSimpleName();
	private static final String DIALOG_NOTIFICATIONS = "dialog.notifications";

	private Shopper mShopper;
	private TextView mNotifyMeTextView;
	/**
	 * Entries are looked up by NotifyMe ordinal, so each Option must sit at the slot matching its
	 * enum constant's ordinal for onCreateView to show the right label.
	 */
	private Option[] mOptions = new Option[3];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mShopper = Shopper
				.getInstance(getActivity().getApplicationContext());

		mOptions[0] = new Option(Shopper.NotifyMe.EveryTime.ordinal(), getResources().getString(R.string.notify_everytime));
		mOptions[1] = new Option(Shopper.NotifyMe.OncePerStorePerDay.ordinal(), getResources().getString(R.string.notify_once_per_day_per_store));
		mOptions[2] = new Option(Shopper.NotifyMe.Never.ordinal(), getResources().getString(R.string.notify_never));

		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_notifications,
				container, false);
		mNotifyMeTextView = (TextView) view
				.findViewById(R.id.notifyMeTextView);
		// The tag starts as the stored ordinal, so pausing without choosing anything writes the
		// same value back.
		mNotifyMeTextView.setTag(mShopper.getNotifyMe().ordinal());
		mNotifyMeTextView.setText(mOptions[mShopper.getNotifyMe().ordinal()].getName());
		mNotifyMeTextView.setOnClickListener(this);
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();

		// Turns the tagged ordinal back into a NotifyMe constant. The dialog hands back an Option
		// id, and each id is built from an ordinal in onCreate.
		mShopper.setNotifyMe(Shopper.NotifyMe.values()[(int) mNotifyMeTextView.getTag()]);
	}

	@Override
	public void onResume() {
		super.onResume();

		getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
		setActionBarTitle(R.string.notifications_title);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			popFragment();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.notifyMeTextView:
				DialogOption.newInstance(getResources().getString(R.string.dialog_notifications), mOptions, this)
					.show(getActivity().getSupportFragmentManager(), DIALOG_NOTIFICATIONS);
				break;
		}
	}

	@Override
	public void onDialogOptionClick(DialogFragment dialog, int position, int id, String name) {
		// Only the dialog shown from onClick under this tag may change the pending choice.
		if (dialog.getTag() == DIALOG_NOTIFICATIONS) {
			mNotifyMeTextView.setText(name);
			mNotifyMeTextView.setTag(id);
		}
	}

}
