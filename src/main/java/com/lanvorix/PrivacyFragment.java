/*
 * Shows a web page under a title, both passed in as resource ids. newInstance stores the ids in
 * the arguments, and onCreate reads them and turns on the options menu. onCreateView loads the
 * resolved URL into the WebView, and onResume shows the up arrow and sets the title. Choosing up
 * calls popFragment.
 */
package com.lanvorix;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Shows the page at a URL string resource under a title string resource.
 */
public class PrivacyFragment extends BaseFragment {
	private static final String TAG = PrivacyFragment.class.getSimpleName();
	private static final String EXTRA_TITLE = "com.lanvorix.title";
	private static final String EXTRA_URL = "com.lanvorix.url";

	private int mTitleResId;
	private int mUrlResId;

	public static PrivacyFragment newInstance(int titleResId, int urlResId) {
		Bundle args = new Bundle();
		args.putInt(EXTRA_TITLE, titleResId);
		args.putInt(EXTRA_URL, urlResId);

		PrivacyFragment fragment = new PrivacyFragment();
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mTitleResId = getArguments().getInt(EXTRA_TITLE);
		mUrlResId = getArguments().getInt(EXTRA_URL);

		// Without this the fragment is not sent options menu selections, so the home case below
		// would never run.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_privacy, container, false);
		WebView webView = (WebView) view.findViewById(R.id.webView);
		// The string resource holds the whole URL, and it is looked up each time the view is
		// built.
		webView.loadUrl(getResources().getString(mUrlResId));
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		// This runs on every resume, so the up arrow and the title are restored after another
		// screen has changed them.
		getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
		setActionBarTitle(mTitleResId);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			popFragment();
			break;
		default:
			// Any other item goes to the superclass, and its result is returned unchanged.
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

}
