/*
 * Shows stored offers one per page in a ViewPager with a circle indicator, and lets the user
 * delete the offer on the current page after a confirmation dialog. The list of offer ids is read
 * from OfferTable in onCreate, handed to the pager adapter when the view is built, and reloaded
 * after each deletion. onPageSelected records the current page so the confirmation callback knows
 * which id to delete. updateUI swaps between the empty layout and the pager, and rebuilds the
 * options menu so the delete action is visible only while offers exist.
 */
package com.lanvorix;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanvorix.data.OfferTable;
import com.lanvorix.dialogs.DialogConfirmation;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class OffersFragment extends BaseFragment implements ViewPager.OnPageChangeListener, DialogConfirmation.OnConfirmationDialogListener {
	private static final String TAG = OffersFragment.class.getSimpleName();
	private static final String DIALOG_DELETE = "dialog.delete";

	private ViewPager mViewPager;
	private CirclePageIndicator mIndicator;
	private OfferPagerAdapter mOfferPagerAdapter;
	private RelativeLayout mEmptyLayout;
	private LinearLayout mOffersLayout;

	private OfferTable mOffersTable;
	/**
	 * Offer ids from OfferTable, in pager order. After setData the adapter holds this same list
	 * reference.
	 */
	private List<Integer> mOffers;
	/**
	 * Index of the visible page, set by the page listener and used to pick the id to delete.
	 */
	private int mPageIndex;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mOffersTable = new OfferTable(getActivity());
		mOfferPagerAdapter = new OfferPagerAdapter(getChildFragmentManager());

		refresh();

		if (mOffers.size() > 0) {
			mPageIndex = 0;
		}

		setHasOptionsMenu(true);
	}

	private void refresh() {
		mOffers = mOffersTable.getOffers();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_offers, container, false);

		mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
		mViewPager.setAdapter(mOfferPagerAdapter);

		mIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
		mIndicator.setViewPager(mViewPager);
		mIndicator.setOnPageChangeListener(this);

		mEmptyLayout = (RelativeLayout) view.findViewById(R.id.emptyLayout);
		mOffersLayout = (LinearLayout) view.findViewById(R.id.offersLayout);

		mOfferPagerAdapter.setData(mOffers);
		mOfferPagerAdapter.notifyDataSetChanged();
		updateUI();
		return view;
	}

	private void updateUI() {
		mEmptyLayout.setVisibility(mOffers.size() == 0 ? View.VISIBLE : View.GONE);
		mOffersLayout.setVisibility(mOffers.size() == 0 ? View.GONE : View.VISIBLE);

		// Forces onPrepareOptionsMenu to run again so the delete item tracks whether the list is
		// now empty.
		getActivity().invalidateOptionsMenu();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.offers, menu);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		menu.findItem(R.id.action_delete).setVisible(mOffers.size() > 0);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_delete:
			if (mOffers.size() > 0) {
				DialogConfirmation.newInstance(getResources().getString(R.string.confirmation),
						getResources().getString(R.string.delete_offer), this)
				.show(getActivity().getSupportFragmentManager(), DIALOG_DELETE);
			}
			break;
		default:
			break;
		}
		// The delete case falls through to the superclass result as well, so that value decides
		// whether the selection counts as handled.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();

		setActionBarTitle(R.string.offers_title);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		mPageIndex = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onDialogPositiveClick(DialogFragment dialog, Object tag) {
		// Confirm deletion of offer
		if (dialog.getTag() == DIALOG_DELETE && mOffers.size() > 0) {
			// Deletes the id under the current page. It then reloads the whole list from the table
			// rather than removing one entry, so the pager matches what is stored.
			mOffersTable.deleteOffer(mOffers.get(mPageIndex));
			mOffers = mOffersTable.getOffers();
			mOfferPagerAdapter.setData(mOffers);
			mOfferPagerAdapter.notifyDataSetChanged();

			updateUI();
		}
	}

	@Override
	public void onDialogNegativeClick(DialogFragment dialog, Object tag) {
	}

	private static class OfferPagerAdapter extends FragmentStatePagerAdapter {
		private List<Integer> mOffers = new ArrayList<Integer>();

		public OfferPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public void setData(List<Integer> data) {
			mOffers = data;
		}

		@Override
		public int getItemPosition(Object object){
		    // POSITION_NONE makes the pager treat every existing page as gone on
		    // notifyDataSetChanged and rebuild pages from the new list. Without it, a deleted
		    // offer's page could stay on screen.
		    return POSITION_NONE;
		}

		@Override
		public Fragment getItem(int position) {
			// Each page is a new OfferPageFragment for the offer id at that position.
			return OfferPageFragment.newInstance(mOffers.get(position));
		}

		@Override
		public int getCount() {
			return mOffers.size();
		}

	}

}
