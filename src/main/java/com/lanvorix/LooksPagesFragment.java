/*
 * Shows the looks currently in view as swipeable pages, one LooksPageFragment per look, with a dot
 * indicator, and shows an empty layout instead when there are none. Each onResume reloads the list
 * from the inherited mannequin table, hands it to the pager adapter and switches between the empty
 * and looks layouts. Page changes reach the fragment through the indicator, which keeps the shown
 * page in mPageIndex. A touch that barely moves on the pager opens that page's look in
 * ItemsFragment on the back stack, and pull-to-refresh starts the inherited beacon scan.
 */
package com.lanvorix;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvorix.ro.MannequinV3;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class LooksPagesFragment extends LooksBaseFragment implements ViewPager.OnPageChangeListener, SwipeRefreshLayout.OnRefreshListener {
    @SuppressWarnings("unused")
    private static final String TAG = LooksPagesFragment.class.getSimpleName();
    private LooksPagerAdapter mLooksPagerAdapter;
    private ViewPager mViewPager;
    private TextView mBeaconsTextView;
    private CirclePageIndicator mIndicator;
    private RelativeLayout mEmptyLayout;
    private LinearLayout mLooksLayout;
    /**
     * Index of the page now shown; onPageSelected updates it, and a tap reads it to pick the look
     * whose items open.
     */
    private int mPageIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLooksPagerAdapter = new LooksPagerAdapter(getChildFragmentManager());
        if (mMannequins.size() > 0)
            mPageIndex = 0;
    }

    @Override
    public void onResume() {
    	super.onResume();
    	// Reloading on every resume picks up looks that came into or left view while paused; it
    	// runs after onCreateView, so the layouts that updateUI touches already exist.
    	reload();
    }
    
	@Override
	protected void reload() {
		// The adapter keeps a reference to this same list, so the field and the adapter must be
		// updated together before notifyDataSetChanged.
		mMannequins = mMannequinTable.getInView();
		mLooksPagerAdapter.setData(mMannequins);
		mLooksPagerAdapter.notifyDataSetChanged();
		updateUI();
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_looks_pages, container, false);

        mBeaconsTextView = (TextView) view.findViewById(R.id.beaconsTextView);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        mViewPager.setAdapter(mLooksPagerAdapter);

        // A touch that barely moves is treated as a tap and opens the look's items
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
        	private float oldX = 0;
        	private float newX = 0;
        	// Largest horizontal move, in pixels, between down and up that still counts as a tap:
        	// down at x=100 and up at x=103 differ by 3, which opens the items, while up at x=140
        	// is a swipe left to the pager.
        	private float sens = 5;

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
            	switch (event.getAction()) {
	                case MotionEvent.ACTION_DOWN:
	                    oldX = event.getX();
	                    break;
                    case MotionEvent.ACTION_UP:
	                    newX = event.getX();
                        if (Math.abs(oldX - newX) < sens) {
                            showFragment(ItemsFragment.newInstance(mMannequins.get(mPageIndex).getID()), true);
                            // Consuming the up event stops the pager from also acting on the tap.
                            return true;
                        }
                        oldX = newX = 0;
                        break;
            	}
                // Returning false on down and on longer moves lets the pager keep receiving the
                // gesture, so swiping still works.
                return false;
            }
        });

        mIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        // The indicator takes over the pager's page-change callbacks, so page selections reach
        // this fragment through the indicator rather than through the pager.
        mIndicator.setViewPager(mViewPager);
        mIndicator.setOnPageChangeListener(this);
        mEmptyLayout = (RelativeLayout) view.findViewById(R.id.emptyLayout);
        mLooksLayout = (LinearLayout) view.findViewById(R.id.looksLayout);

        mLooksPagerAdapter.setData(mMannequins);
        mLooksPagerAdapter.notifyDataSetChanged();

        return view;
    }

    private void updateUI() {
        // Exactly one of the two layouts is visible: the empty layout for an empty list, the looks
        // layout otherwise.
        mEmptyLayout.setVisibility(mMannequins.size() == 0 ? View.VISIBLE : View.GONE);
        mLooksLayout.setVisibility(mMannequins.size() != 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        mPageIndex = i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    protected void scanComplete() {
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh hands off to the inherited beacon scan.
        scanForBeacons(true);
    }

    @Override
    protected void enableSwiping(boolean enable) {
    }

    @Override
    protected void setStatus(String status) {
        mBeaconsTextView.setText(status);
    }

    /**
     * Feeds one page fragment per look to the pager; setData keeps the given list, not a copy, so
     * changes to that list show after notifyDataSetChanged.
     */
    private static class LooksPagerAdapter extends FragmentPagerAdapter {
        private List<MannequinV3> mLooks = new ArrayList<>();

        public LooksPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setData(List<MannequinV3> looks) {
            mLooks = looks;
        }

        @Override
        public int getItemPosition(Object object){
            // Forces every page to be rebuilt on notifyDataSetChanged; getItemId keys the page
            // fragments by look, so a replaced list gets its own looks' pages.
            return POSITION_NONE;
        }    	

        @Override
        public long getItemId(int position) {
            return mLooks.get(position).getID();
        }
        
        @Override
        public Fragment getItem(int position) {
        	return LooksPageFragment.newInstance(mLooks.get(position).getID());
        }

        @Override
        public int getCount() {
            return mLooks.size();
        }
    }
}
