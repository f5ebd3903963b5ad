/*
 * Callbacks a hosting activity provides so fragments can swap fragments, toggle navigation and set
 * the title.
 */
package com.lanvorix.application;

import android.support.v4.app.Fragment;

public interface OnFragmentInteraction {
		
	public void popFragment();
	public void showNavigation(boolean show);
	public void showFragment(Fragment fragment, boolean clearBackstack);
	public void setActionBarTitle(int resTitle);
	
}
