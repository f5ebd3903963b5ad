/*
 * Drives the looks screens' beacon scan and look refresh, leaving the views to subclasses through
 * reload, setStatus, enableSwiping and scanComplete. A refresh request can come from the menu,
 * from the first resume or from a Bluetooth-enable result. It calls scanForBeacons(true), which
 * schedules the stop after the application's scan period and, after a short timer, starts a
 * Bluetooth LE scan whose callback collects matching beacons into a shared list. The stop runs
 * scanForBeacons(false), which ends the scan and launches GetMannequinsTask to send the collected
 * beacon names to the gateway service, save the returned mannequins and stores, and reload. The
 * mScanning and mProcessing flags block a new scan until the task ends, and onPause cancels the
 * pending stop, start timer and task.
 */
package com.lanvorix;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.lanvorix.application.LanvorixApplication;
import com.lanvorix.application.RemoteService;
import com.lanvorix.classes.Beacon;
import com.lanvorix.classes.Shopper;
import com.lanvorix.data.MannequinTable;
import com.lanvorix.dialogs.DialogConfirmation;
import com.lanvorix.ro.MannequinV3;
import com.lanvorix.ro.MannequinsV3;
import com.lanvorix.ro.Stores;
import com.lanvorix.ro.StringArray;
import com.lanvorix.ro.UniversalDisplaysGatewayService_Proxy;
import com.remobjects.sdk.ReferenceType;

import java.util.ArrayList;

public abstract class LooksBaseFragment extends BaseFragment implements
        DialogConfirmation.OnConfirmationDialogListener {

    private static final String TAG = LooksBaseFragment.class.getSimpleName();

    /**
     * Request code for the system Bluetooth-enable activity; onActivityResult matches it to
     * restart the scan.
     */
    private static final int REQUEST_ENABLE_BT = 1;

    /**
     * Fragment tag of the Bluetooth-off dialog; onDialogPositiveClick compares the dialog's tag
     * with it to know which confirmation was accepted.
     */
    private static final String DIALOG_BLUETOOTH = "dialog.bluetooth";

    /**
     * Start-delay timer of the current scan request, kept so onPause can cancel it before it
     * starts the LE scan and reloads.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Sentinel for updateStatus that clears the status text; being negative, it can't clash with a
     * beacon count.
     */
    private static final int RESET_STATUS = -1;

    /**
     * Milliseconds between a scan request, after the foreground-scanning broadcast, and the timer
     * firing that starts the LE scan.
     */
    private static final int WAIT_FOR_BACKGROUND_TIMEOUT = 100;

    protected Shopper mShopper;

    protected MannequinTable mMannequinTable;

    /**
     * Looks shown by the subclass; the grid subclass replaces this reference in reload, so read it
     * fresh rather than keeping an old copy.
     */
    protected ArrayList<MannequinV3> mMannequins;

    /**
     * Beacons found in the current scan, each stored once; filled by BeaconCallback, read by
     * GetMannequinsTask, and cleared at scan start and in onPause.
     */
    private ArrayList<Beacon> mBeaconsDiscovered;

    private LanvorixApplication mLanvorixApplication;

    protected abstract void reload();

    protected abstract void setStatus(String status);

    protected abstract void enableSwiping(boolean enabled);

    protected abstract void scanComplete();

    private BluetoothManager mBluetoothManager;

    private BluetoothAdapter mBluetoothAdapter;

    /**
     * True from scan start until the stop; with mProcessing it gates new scans through
     * isDiscovering.
     */
    private boolean mScanning;

    private Handler mHandler;

    private BeaconCallback mBeaconCallback;

    private GetMannequinsTask mGetMannequinsTask;

    /**
     * True while a GetMannequinsTask is between onPreExecute and its completion or cancellation.
     */
    private boolean mProcessing;

    /**
     * Refresh action item, null until the options menu is created; showScanningIndicator does
     * nothing while it is null, including its scanComplete call.
     */
    private MenuItem mRefreshMenuItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLanvorixApplication = LanvorixApplication.getInstance();

        // Initialise data members
        mBeaconsDiscovered = new ArrayList<Beacon>();
        mMannequins = new ArrayList<MannequinV3>();

        // Initializes a Bluetooth adapter. For API level 18 and above, get a
        // reference to BluetoothAdapter through bluetoothManager.
        mBluetoothManager = (BluetoothManager) getActivity().getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = mBluetoothManager.getAdapter();

        mBeaconCallback = new BeaconCallback();

        mHandler = new Handler();

        mShopper = Shopper.getInstance(this.getActivity());

        mMannequinTable = new MannequinTable(this.getActivity());

        setHasOptionsMenu(true);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Clears any "scanning" or "no looks" text so it isn't left showing on return.
        updateStatus(RESET_STATUS);

        // Tells the application the foreground no longer scans; onResume sets it back.
        mLanvorixApplication.setForegroundScanning(false);

        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.stopLeScan(mBeaconCallback);
        }

        // Dropping the pending stop also means no GetMannequinsTask is launched after the pause,
        // so the scan ends here and a later request can start a new one.
        mHandler.removeCallbacks(stopScanningRunnable);
        mScanning = false;

        // A scan whose start timer has not fired yet must not start, or reload, after the pause.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        if (mGetMannequinsTask != null) {
            mGetMannequinsTask.cancel(true);
        }

        // Beacons found before the pause are not carried into the next scan.
        mBeaconsDiscovered.clear();

        // Recreated by the start timer's onFinish, so the next scan gets a fresh callback.
        mBeaconCallback = null;

        // Hiding also calls scanComplete, so the subclass restores its swipe control.
        showScanningIndicator(false);
    }

    /**
     * Maps a beacon count to status text: RESET_STATUS (-1) and any positive count clear it, while
     * 0 shows the no-looks message. The isAdded check matters because timers and task callbacks
     * can call this after the fragment is detached, when getResources would throw.
     */
    private void updateStatus(int beaconsDiscovered) {
        if (isAdded()) {
            if (beaconsDiscovered == RESET_STATUS) {
                setStatus("");
            } else if (beaconsDiscovered == 0) {
                setStatus(getResources().getText(R.string.no_looks).toString());
            } else {
                setStatus("");
            }
        }
    }

    /**
     * Posted by scanForBeacons(true) to end the scan after the scan period; onPause removes it.
     */
    Runnable stopScanningRunnable = new Runnable() {

        @Override
        public void run() {
            scanForBeacons(false);
        }
    };

    /**
     * Scanning needs an adapter, which is null on devices without Bluetooth, and it must be
     * switched on.
     */
    private boolean bluetoothReady() {
        return (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled());
    }

    /**
     * Receives LE advertisements and keeps each beacon that parses and carries
     * IBEACON_PROXIMITY_UUID; contains uses Beacon's equals to skip a device heard again.
     */
    private class BeaconCallback implements BluetoothAdapter.LeScanCallback {

        @Override
        public void onLeScan(BluetoothDevice device, int rssi,
                byte[] scanRecord) {
            // Records that fromScanData can't read as a beacon come back null and are ignored.
            Beacon beacon = Beacon.fromScanData(scanRecord, rssi, device);
            if (beacon != null) {
                if (beacon.getProximityUuid().equals(Beacon.IBEACON_PROXIMITY_UUID)) {
                    if (!mBeaconsDiscovered.contains(beacon)) {
                        Log.i(TAG, "Found: " + beacon.getBeaconName());
                        mBeaconsDiscovered.add(beacon);
                    }
                }
            }
        }
    }

    /**
     * True from scan start until the lookup task ends: mScanning covers the scan, mProcessing the
     * task, and since execute runs onPreExecute at once the two periods leave no gap.
     */
    protected boolean isDiscovering() {
        return (mScanning || mProcessing);
    }

    /**
     * True puts a progress view in the refresh item; false first calls the subclass's scanComplete
     * hook, then removes the view.
     */
    private void showScanningIndicator(boolean show) {
        if (mRefreshMenuItem != null) {
            if (show) {
                mRefreshMenuItem.setActionView(R.layout.progress);
                mRefreshMenuItem.expandActionView();
            } else {
                scanComplete();
                mRefreshMenuItem.collapseActionView();
                mRefreshMenuItem.setActionView(null);
            }
        }
    }

    /**
     * One-shot delay: onTick is empty, so only onFinish after WAIT_FOR_BACKGROUND_TIMEOUT ms
     * matters. It starts the LE scan, calls clearInView on the table and then reload, so the
     * subclass reads the table after that reset.
     */
    private CountDownTimer createCountDownTimer() {
        return new CountDownTimer(WAIT_FOR_BACKGROUND_TIMEOUT,
                WAIT_FOR_BACKGROUND_TIMEOUT + 1) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Create a new callback if it doesn't exist
                if (mBeaconCallback == null) {
                    mBeaconCallback = new BeaconCallback();
                }
                showScanningIndicator(true);
                if (mBluetoothAdapter != null) {
                    mBluetoothAdapter.startLeScan(mBeaconCallback);
                }

                mMannequinTable.clearInView();

                reload();

            }
        };
    }

    /**
     * True starts a scan unless one is running or its lookup task is still busy, in which case the
     * call does nothing; false stops the scan and always starts a fresh GetMannequinsTask,
     * cancelling any older one.
     */
    protected void scanForBeacons(boolean b) {
        if (b) {
            if (!(mScanning || mProcessing)) {
                // The stop is posted before the Bluetooth check, so with Bluetooth off it still
                // fires after the scan period and runs scanForBeacons(false) with the list as it
                // stands.
                mHandler.postDelayed(stopScanningRunnable,
                        mLanvorixApplication.getScanPeriod());

                if (bluetoothReady()) {
                    mScanning = true;

                    mBeaconsDiscovered.clear();

                    setStatus(getResources().getString(R.string.scanning));

                    // Indicate that a scan is in progress
                    getActivity().sendBroadcast(
                            new Intent(
                                    "com.lanvorix.FOREGROUND_SCANNING"));

                    // A new timer per request; the field lets onPause cancel it.
                    mCountDownTimer = createCountDownTimer();

                    mCountDownTimer.start();
                } else {
                    // Hides any indicator the caller showed, which also lets the subclass
                    // re-enable swiping, before asking to turn Bluetooth on.
                    showScanningIndicator(false);
                    DialogConfirmation
                            .newInstance(
                                    getResources().getString(
                                            R.string.bluetooth_not_enabled_title),
                                    getResources().getString(
                                            R.string.bluetooth_not_enabled_message),
                                    LooksBaseFragment.this)
                            .show(getActivity().getSupportFragmentManager(),
                                    DIALOG_BLUETOOTH);
                }
            }
        } else {
            // Stop scanning for beacons
            mScanning = false;
            if (mBluetoothAdapter != null) {
                mBluetoothAdapter.stopLeScan(mBeaconCallback);
            }

            // Get the mannequins for the discovered beacons
            if (mGetMannequinsTask != null) {
                mGetMannequinsTask.cancel(true);
            }
            Log.i(TAG, "Create and execute GetMannequinsTask");
            // Runs even when no beacons were found; the task then skips the remote call but still
            // resets status and reloads.
            mGetMannequinsTask = new GetMannequinsTask();
            mGetMannequinsTask.execute();
        }
    }

    /**
     * Looks up mannequins for the discovered beacons off the UI thread. onPreExecute sets
     * mProcessing and starts its own status timer, doInBackground calls the gateway, and
     * onPostExecute or onCancelled clears mProcessing and hides the indicator; only a successful
     * run reloads.
     */
    private class GetMannequinsTask extends AsyncTask<Void, Void, Void> {

        /**
         * Own table instance on the application context, shadowing the fragment's field, used from
         * the worker thread for saving.
         */
        MannequinTable mMannequinTable;

        UniversalDisplaysGatewayService_Proxy mRemoteService;

        /**
         * Set by getMannequins on any exception; onPostExecute reads it to choose between a toast
         * and a reload.
         */
        boolean error = false;

        CountDownTimer countDownTimer;

        /**
         * Milliseconds before the status timer shows the result for the beacon count.
         */
        static final int MIN_DELAY = 500;

        GetMannequinsTask() {
            // Resolves the proxy on the constructing thread, from the gateway URL current at that
            // moment.
            mRemoteService = RemoteService.getSync(LanvorixApplication
                    .getInstance().getGatewayUrl());
        }

        @Override
        protected void onPreExecute() {
            mProcessing = true;

            mMannequinTable = new MannequinTable(getActivity()
                    .getApplicationContext());

            countDownTimer = createCountDownTimer();
            countDownTimer.start();
        }

        /**
         * Sends the beacon names and the shopper's UUID; the service fills the two out references.
         * Only a true result saves, and a false result leaves the table untouched without setting
         * error.
         */
        private void getMannequins(StringArray beaconRefs) {
            ReferenceType<MannequinsV3> mannequins = new ReferenceType<MannequinsV3>();
            ReferenceType<Stores> stores = new ReferenceType<Stores>();

            try {
                Log.i(TAG, "Get mannequins");

                if (mRemoteService.GetMannequinDetailsV3(beaconRefs,
                        mShopper.getUUID(), mannequins, stores)) {
                    Log.i(TAG, "Save mannequins");

                    mMannequinTable.save(mannequins.getValue(), stores.getValue());
                }
            } catch (Exception e) {
                e.printStackTrace();
                error = true;
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            StringArray beaconRefs = new StringArray();

            // Reads the shared list on the worker thread; scanForBeacons(false) stopped the LE
            // scan before starting this task.
            for (Beacon beacon : mBeaconsDiscovered) {
                beaconRefs.addItem(beacon.getBeaconName());
            }

            // With no beacons the gateway is not called and error stays false, so onPostExecute
            // reloads.
            if (beaconRefs.count() > 0) {
                getMannequins(beaconRefs);
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            // Cancellation stops the status timer and frees isDiscovering, but skips reload and
            // the error toast.
            countDownTimer.cancel();

            mProcessing = false;

            showScanningIndicator(false);
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i(TAG, "onPostExecute");

            updateStatus(RESET_STATUS);

            mProcessing = false;

            showScanningIndicator(false);

            // Cancelled after the status reset; if the lookup ends within MIN_DELAY, the timer's
            // beacon-count status never shows.
            countDownTimer.cancel();

            if (error) {
                Toast.makeText(getActivity().getApplicationContext(),
                        "failed to get looks", Toast.LENGTH_SHORT).show();
                updateStatus(RESET_STATUS);
            } else {
                reload();
            }
        }

        private CountDownTimer createCountDownTimer() {
            return new CountDownTimer(MIN_DELAY, MIN_DELAY + 1) {

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    updateStatus(mBeaconsDiscovered.size());
                }
            };
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.looks, menu);
        mRefreshMenuItem = menu.findItem(R.id.action_refresh);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The view icon names the layout a tap switches to: the page icon while in grid layout,
        // the grid icon otherwise.
        if (mShopper.getLooksLayoutGrid()) {
            menu.findItem(R.id.action_view).setIcon(
                    R.drawable.ic_page_arrangement);
        } else {
            menu.findItem(R.id.action_view).setIcon(
                    R.drawable.ic_grid_arrangement);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_refresh:
                // Swipe is disabled before the scan; scanComplete, reached through
                // showScanningIndicator(false), enables it again.
                enableSwiping(false);
                showScanningIndicator(true);
                scanForBeacons(true);
                break;
            case R.id.action_view:
                switchView();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        getActivity().getActionBar().setDisplayHomeAsUpEnabled(false);

        setActionBarTitle(R.string.looks_title);

        // Indicate that foreground scanning has started
        mLanvorixApplication.setForegroundScanning(true);

        // Only the application's first-start flag starts a scan on resume; otherwise the user
        // refreshes by hand.
        if (mLanvorixApplication.getFirstStart()) {
            scanForBeacons(true);
        }
    }

    /**
     * Flips the stored layout preference, shows the fragment for the new layout and invalidates
     * the menu so onPrepareOptionsMenu swaps the icon.
     */
    private void switchView() {
        mShopper.toggleLooksLayoutGrid();
        if (mShopper.getLooksLayoutGrid()) {
            showFragment(new LooksGridFragment(), false);
        } else {
            showFragment(new LooksPagesFragment(), false);
        }

        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog, Object tag) {
        // Ask the user to enable bluetooth
        if (DIALOG_BLUETOOTH.equals(dialog.getTag())) {
            Intent enableBtIntent = new Intent(
                    BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // resultCode is not checked: if the user declined, scanForBeacons finds Bluetooth still
        // off and shows the dialog again.
        if (requestCode == REQUEST_ENABLE_BT) {
            showScanningIndicator(true);
            enableSwiping(false);
            scanForBeacons(true);
        }
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog, Object tag) {

    }

}
