/*
 * Links a fragment to its host activity: on attach the activity is cast to OnFragmentInteraction
 * and kept, on detach it is dropped, and the protected helpers pass title, navigation and
 * fragment-switching requests straight to it.
 */
package com.lanvorix;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.lanvorix.application.OnFragmentInteraction;

public class BaseFragment extends Fragment {
	private static final String TAG = BaseFragment.class.getSimpleName();

	 private OnFragmentInteraction mFragmentHost;

	    @Override
	    public void onAttach(Activity activity) {
	        super.onAttach(activity);
	        try {
	            mFragmentHost = (OnFragmentInteraction) activity;
	        } catch (ClassCastException e) {
	            // Rethrown with the activity named, so the failure points at the host that lacks
	            // the interface.
	            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
	        }
	    }

	    @Override
	    public void onDetach() {
	        super.onDetach();
	        mFragmentHost = null;
	    }

	    /**
	     * The helpers work only between onAttach and onDetach, because outside that window the
	     * host is null.
	     */
	    protected void setActionBarTitle(int title) {
	        mFragmentHost.setActionBarTitle(title);
	    }

	    protected void showNavigation(boolean visible) {
	        mFragmentHost.showNavigation(visible);
	    }

	    protected void showFragment(Fragment f, boolean addToBackStack) {
	        mFragmentHost.showFragment(f, addToBackStack);
	    }

	    protected void popFragment() {
	        mFragmentHost.popFragment();
	    }
}
