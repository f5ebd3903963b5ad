/*
 * Hosts the app's screens in one fragment container under a toolbar of four buttons, replacing
 * top-level fragments when a button is tapped and putting deeper ones on the back stack through
 * showFragment. At launch, the first screen depends on whether the shopper is registered and on
 * alert extras in the starting intent: offers for an offer alert, the looks screen for a store
 * alert or a registered shopper, and the details screen otherwise. While resumed, it listens for
 * three permission-protected broadcasts that raise alert badges on the toolbar buttons or toast a
 * saved-look change, and it unregisters them on pause. Fragments reach the activity through
 * OnFragmentInteraction and can intercept one back press through OnBackPressedListener.
 */
package com.lanvorix;

import android.app.ActionBar;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lanvorix.application.OnFragmentInteraction;
import com.lanvorix.classes.Shopper;
import com.lanvorix.views.ToolbarButton;

public class MainActivity extends FragmentActivity implements View.OnClickListener, OnFragmentInteraction {
    @SuppressWarnings("unused")
    private static final String TAG = MainActivity.class.getSimpleName();
    private LinearLayout mNavigation;
    private ToolbarButton mMyLooksButton;
    private ToolbarButton mLooksButton;
    private ToolbarButton mOffersButton;
    private ToolbarButton mSettingsButton;
    private OnOfferAlertNotification mOfferAlertNotification;
    private OnStoreAlertNotification mStoreAlertNotification;
    private OnSavedLookNotification mSavedLookNotification;
    private Shopper mShopper;
    /**
     * One-shot back handler set by a fragment; onBackPressed clears it after each back press, so
     * it has to be set again to intercept the next one.
     */
    protected OnBackPressedListener onBackPressedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOfferAlertNotification = new OnOfferAlertNotification();
        mStoreAlertNotification = new OnStoreAlertNotification();
        mSavedLookNotification = new OnSavedLookNotification();

        mShopper = Shopper.getInstance(getApplicationContext());
        setContentView(R.layout.activity_main);

        mNavigation = (LinearLayout) findViewById(R.id.navigation);
        mMyLooksButton = (ToolbarButton) findViewById(R.id.myLooksButton);
        mMyLooksButton.setOnClickListener(this);
        mLooksButton = (ToolbarButton) findViewById(R.id.looksButton);
        mLooksButton.setOnClickListener(this);
        mOffersButton = (ToolbarButton) findViewById(R.id.offersButton);
        mOffersButton.setOnClickListener(this);
        mSettingsButton = (ToolbarButton) findViewById(R.id.settingsButton);
        mSettingsButton.setOnClickListener(this);

        Intent intent = getIntent();
        // Both alert branches need a registered shopper and an extra whose key equals the matching
        // receiver's ACTION and whose value is true; an unregistered shopper always lands on
        // DetailsFragment, whatever the extras hold.
        if (mShopper.isRegistered() && (intent.getExtras() != null) && intent.getExtras().containsKey("com.lanvorix.OFFER_ALERT") && intent.getExtras().getBoolean("com.lanvorix.OFFER_ALERT")) {
            updateButtons(R.id.offersButton);
            showFragment(new OffersFragment(), false);
        } else if (mShopper.isRegistered() && (intent.getExtras() != null) && intent.getExtras().containsKey("com.lanvorix.STORE_ALERT") && intent.getExtras().getBoolean("com.lanvorix.STORE_ALERT")) {
            updateButtons(R.id.looksButton);
            Fragment f;
            // The shopper's layout preference chooses between the grid and the paged looks screen;
            // onClick and the default branch below make the same choice.
            if (mShopper.getLooksLayoutGrid())
                f = new LooksGridFragment();
            else
                f = new LooksPagesFragment();
            showFragment(f, false);
        } else {
            if (mShopper.isRegistered()) {
                updateButtons(R.id.looksButton);
                if (mShopper.getLooksLayoutGrid())
                    showFragment(new LooksGridFragment(), false);
                else
                    showFragment(new LooksPagesFragment(), false);
            } else {
                updateButtons(R.id.settingsButton);
                showFragment(new DetailsFragment(), false);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // These calls mirror the registrations in onResume; unregistering a receiver that is not
        // registered makes unregisterReceiver throw, so the two lists must stay in step.
        unregisterReceiver(mOfferAlertNotification);
        unregisterReceiver(mStoreAlertNotification);
        unregisterReceiver(mSavedLookNotification);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each receiver accepts broadcasts only from senders that hold the app's PRIVATE
        // permission; with a null scheduler, onReceive runs on the main thread, so the receivers
        // can touch the toolbar views directly.
        registerReceiver(mOfferAlertNotification,
                new IntentFilter(OnOfferAlertNotification.ACTION),
                OnOfferAlertNotification.PERM_PRIVATE, null);
        registerReceiver(mStoreAlertNotification,
                new IntentFilter(OnStoreAlertNotification.ACTION),
                OnStoreAlertNotification.PERM_PRIVATE, null);
        registerReceiver(mSavedLookNotification,
                new IntentFilter(OnSavedLookNotification.ACTION),
                OnSavedLookNotification.PERM_PRIVATE, null);
    }

    /**
     * Only the button whose ID matches is marked active and drawn in the selected color, and the
     * other three are reset; an ID that matches none leaves all four unselected.
     */
    private void updateButtons(int id) {
        mMyLooksButton.setActive(id == R.id.myLooksButton);
        mMyLooksButton.setTextColor((id == R.id.myLooksButton) ? getResources().getColor(R.color.toolbar_button_selected) : getResources().getColor(R.color.toolbar_button_normal));
        mLooksButton.setActive(id == R.id.looksButton);
        mLooksButton.setTextColor((id == R.id.looksButton) ? getResources().getColor(R.color.toolbar_button_selected) : getResources().getColor(R.color.toolbar_button_normal));
        mOffersButton.setActive(id == R.id.offersButton);
        mOffersButton.setTextColor((id == R.id.offersButton) ? getResources().getColor(R.color.toolbar_button_selected) : getResources().getColor(R.color.toolbar_button_normal));
        mSettingsButton.setActive(id == R.id.settingsButton);
        mSettingsButton.setTextColor((id == R.id.settingsButton) ? getResources().getColor(R.color.toolbar_button_selected) : getResources().getColor(R.color.toolbar_button_normal));
    }

    @Override
    public void onClick(View v) {
        Fragment f = null;

        updateButtons(v.getId());

        // Each tab except settings clears its own alert badge when opened, and the badge stays off
        // until the next matching broadcast.
        switch (v.getId()) {
            case R.id.myLooksButton:
                mMyLooksButton.setAlert(false);
                f = new MyLooksFragment();
                break;
            case R.id.looksButton:
                mLooksButton.setAlert(false);
                if (mShopper.getLooksLayoutGrid())
                    f = new LooksGridFragment();
                else
                    f = new LooksPagesFragment();
                break;
            case R.id.offersButton:
                mOffersButton.setAlert(false);
                f = new OffersFragment();
                break;
            case R.id.settingsButton:
                f = new SettingsFragment();
                break;
        }
        // Tabs are opened untracked, so switching tabs clears the back stack instead of piling
        // screens on it; an unknown view ID leaves f null, which showFragment ignores.
        showFragment(f, false);
    }

    @Override
    public void setActionBarTitle(int titleId) {
        ActionBar actionBar = getActionBar();
        actionBar.setTitle(titleId);
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayShowTitleEnabled(true);
    }

    @Override
    public void showNavigation(boolean show) {
        mNavigation.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showFragment(Fragment fragment, boolean track) {
        // Every navigation hides the up arrow, so it shows only if the new fragment turns it back
        // on.
        getActionBar().setDisplayHomeAsUpEnabled(false);
        if (fragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Tracked fragments go on the back stack so that back returns to the previous screen;
            // untracked ones first pop down to and including the oldest entry, so a stack of two
            // items screens is emptied before the new fragment replaces the container.
            if (track)
                ft.addToBackStack(null);
            else {
                if (fm.getBackStackEntryCount() > 0)
                    fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            ft.replace(R.id.fragmentContainer, fragment);
            ft.commit();
        }
    }

    @Override
    public void popFragment() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onBackPressed() {
        // With a listener set, the normal back action runs only if doBackPressed returns true, so
        // a fragment can absorb the press by returning false.
        if (onBackPressedListener != null) {
            if (onBackPressedListener.doBackPressed())
                super.onBackPressed();
        } else {
            super.onBackPressed();
        }
        onBackPressedListener = null;
    }

    public interface OnBackPressedListener {
        public boolean doBackPressed();
    }

    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }

    private class OnOfferAlertNotification extends BroadcastReceiver {
        public static final String ACTION = "com.lanvorix.OFFER_ALERT";
        public static final String PERM_PRIVATE = Manifest.permission.PRIVATE;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Sets RESULT_CANCELED as the result code of an ordered broadcast, which the sender's
            // final receiver sees.
            setResultCode(Activity.RESULT_CANCELED);
            mOffersButton.setAlert(true);
        }
    }

    private class OnStoreAlertNotification extends BroadcastReceiver {
        public static final String ACTION = "com.lanvorix.STORE_ALERT";
        public static final String PERM_PRIVATE = Manifest.permission.PRIVATE;

        @Override
        public void onReceive(Context context, Intent intent) {
            setResultCode(Activity.RESULT_CANCELED);
            Fragment current = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
            // Only the direct superclass is compared: when the shown fragment is
            // LooksPagesFragment, a direct LooksBaseFragment subclass, no badge is raised because
            // the looks screen is already showing.
            if (current.getClass().getSuperclass() != LooksBaseFragment.class)
                mLooksButton.setAlert(true);
        }
    }

    private class OnSavedLookNotification extends BroadcastReceiver {
        public static final String ACTION = "com.lanvorix.SAVED_LOOK_ALERT";
        public static final String PERM_PRIVATE = Manifest.permission.PRIVATE;

        @Override
        public void onReceive(Context context, Intent intent) {
            // The LOOK_SAVED extra decides both the badge and the toast: true raises the My Looks
            // badge and shows look_saved, false clears the badge and shows look_removed.
            boolean saved = intent.getExtras().getBoolean("com.lanvorix.LOOK_SAVED");
            mMyLooksButton.setAlert(saved);
            if (saved)
                Toast.makeText(context, getResources().getString(R.string.look_saved), Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(context, getResources().getString(R.string.look_removed), Toast.LENGTH_SHORT).show();
        }
    }
}
