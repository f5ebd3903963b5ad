/*
 * Runs a repeating Bluetooth LE scan cycle in the background and turns the nearest matching beacon
 * into store alerts. onCreate starts the cycle with scanForBeacons(true). Each step posts the next
 * one on mHandler, so scan windows of the application's scan period alternate with pauses of its
 * between-scan period. During a window, BeaconCallback keeps in mClosestBeacon the matching beacon
 * with the smallest proximity value. Closing the window hands that beacon to ProcessBeaconTask,
 * which looks up its store on the gateway, decides whether to alert, and drops stores not seen
 * recently. mClosestBeacon, mLastStoreId, mStores and mNotifications are shared by the scan
 * callback, the handler's thread and the background task.
 */
package com.lanvorix.application;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.format.DateUtils;
import android.util.Log;

import com.lanvorix.MainActivity;
import com.lanvorix.R;
import com.lanvorix.classes.Beacon;
import com.lanvorix.classes.Shopper;
import com.lanvorix.classes.Store;
import com.lanvorix.ro.DeviceType;
import com.lanvorix.ro.LocationV2;
import com.remobjects.sdk.ReferenceType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BeaconService extends Service {
  /**
   * Serves both as the ordered broadcast's action and as the extra key that carries the store id
   * in the intent that opens MainActivity.
   */
  public static final String ACTION_STORE_ALERT = "com.lanvorix.STORE_ALERT";
  public static final String EXTRA_NOTIFY_ID = "com.lanvorix.NOTIFY_ID";
  public static final String EXTRA_NOTIFICATION = "com.lanvorix.NOTIFICATION";
  public static final int NOTIFY_STORE_ALERT_ID = 1;
  /**
   * Receivers of the store-alert broadcast must hold this permission, and so must senders to the
   * foreground-scanning receiver.
   */
  public static final String PERM_PRIVATE = "com.lanvorix.PRIVATE";

  private static final String TAG = BeaconService.class.getSimpleName();

  private static final Uri NOTIFICATION_SOUND =
      RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

  /**
   * A store last seen more than 10 * 1000 = 10000 ms ago is pruned by ProcessBeaconTask, and its
   * notification is cancelled.
   */
  private static final long STORE_STALE = 10 * DateUtils.SECOND_IN_MILLIS;

  private LanvorixApplication mLanvorixApplication;
  private Shopper mShopper;

  private BluetoothManager mBluetoothManager;
  private BluetoothAdapter mBluetoothAdapter;
  private ConnectivityManager mConnectivityManager;
  private BeaconCallback mBeaconCallback;

  private Handler mHandler;
  private OnForegroundScanning mOnForegroundScanning;
  /**
   * Cleared after each window is processed, so every window picks its closest beacon from scratch.
   */
  private Beacon mClosestBeacon;

  /**
   * Stores seen within STORE_STALE; a store counts as newly arrived only when it is absent from
   * this list.
   */
  private ArrayList<Store> mStores;
  /**
   * Holds, per store, the record from its latest arrival; the once-per-day rule compares against
   * its last-seen date.
   */
  private ArrayList<Store> mNotifications;

  /**
   * -1 means the last processed window yielded no store; otherwise it is the id compared against
   * the next store to suppress repeat alerts.
   */
  private int mLastStoreId = -1;

  @Override
  public void onCreate() {
    super.onCreate();

    mLanvorixApplication = LanvorixApplication.getInstance();

    mOnForegroundScanning = new OnForegroundScanning();

    mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
    mBluetoothAdapter = mBluetoothManager.getAdapter();

    mBeaconCallback = new BeaconCallback();
    mHandler = new Handler();

    mStores = new ArrayList<Store>();
    mNotifications = new ArrayList<Store>();

    mShopper = Shopper.getInstance(getApplicationContext());

    // With a null scheduler, onReceive runs on the main thread, which is the same thread that
    // drives the scan cycle.
    registerReceiver(mOnForegroundScanning,
        new IntentFilter(LanvorixApplication.ACTION_FOREGROUND_SCANNING), PERM_PRIVATE, null);

    // Opens the first window at once; every later window is started by the runnables that
    // scanForBeacons posts.
    scanForBeacons(true);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    unregisterReceiver(mOnForegroundScanning);

    // Ends the scan cycle: no further window opens, and an open one stops.
    mHandler.removeCallbacksAndMessages(null);
    if (mBluetoothAdapter != null) {
      mBluetoothAdapter.stopLeScan(mBeaconCallback);
    }
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // A sticky service is recreated after the system kills it, and onCreate then restarts the scan
    // cycle; the intent's contents are not read.
    return Service.START_STICKY;
  }

  private boolean bluetoothReady() {
    return (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled());
  }

  @SuppressWarnings("deprecation")
  private boolean networkReady() {
    // Requires both the background-data setting and an active network, since each processed beacon
    // needs a gateway call.
    return (mConnectivityManager.getBackgroundDataSetting() && mConnectivityManager
        .getActiveNetworkInfo() != null);
  }

  private boolean scanningOK() {
    // The NotifyMe setting Never turns scanning off while the timer cycle keeps running.
    return bluetoothReady() && networkReady() && mShopper.getNotifyMe() != Shopper.NotifyMe.Never;
  }

  /**
   * With enable true, it posts the window's end after getScanPeriod() and then starts scanning.
   * With false, it posts the next window after getBetweenScanPeriod(), stops scanning and
   * processes the result. With the defaults of 2000 and 10000 ms, a full cycle takes 12 s. The
   * next step is posted before any checks, so the cycle keeps going even when scanning is skipped.
   */
  private void scanForBeacons(final boolean enable) {
    if (enable) {
      mHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          scanForBeacons(false);
        }
      }, mLanvorixApplication.getScanPeriod());

      // When the checks fail, no scan starts, but the posted stop still runs and schedules the
      // following window.
      if (scanningOK() && !mLanvorixApplication.isForegroundScanning()) {
        mBluetoothAdapter.startLeScan(mBeaconCallback);
      }
    } else {
      mHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          scanForBeacons(true);
        }
      }, mLanvorixApplication.getBetweenScanPeriod());

      // While the app scans in the foreground, stopping is handled by OnForegroundScanning. The
      // window's scan stops even if the network or NotifyMe changed while it was open.
      if (bluetoothReady() && !mLanvorixApplication.isForegroundScanning()) {
        mBluetoothAdapter.stopLeScan(mBeaconCallback);
      }

      if (mClosestBeacon == null) {
        Log.i(TAG, "no beacon found");
        // Resetting to -1 makes the next store found count as a change of store under the
        // not-once-per-day rule.
        mLastStoreId = -1;
      } else {
        Log.i(TAG, "closest beacon: " + mClosestBeacon.getBeaconName());
      }

      // The task runs even with a null beacon, so stale stores are still pruned after every
      // window.
      new ProcessBeaconTask().execute(new Beacon[] {mClosestBeacon});
      mClosestBeacon = null;
    }
  }

  /**
   * When the app announces foreground scanning, this stops the service's own LE scan. While
   * isForegroundScanning() stays true, scanForBeacons neither starts nor stops a scan.
   */
  private class OnForegroundScanning extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (mBluetoothAdapter != null && mBeaconCallback != null) {
        mBluetoothAdapter.stopLeScan(mBeaconCallback);
      }
    }
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  /**
   * Skips unparsable records, unknown proximity and other proximity UUIDs. Only a strictly smaller
   * proximity replaces the current pick: readings of 2 then 1 keep the second, while 1 then 1 keep
   * the first.
   */
  private class BeaconCallback implements BluetoothAdapter.LeScanCallback {
    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
      Beacon beacon = Beacon.fromScanData(scanRecord, rssi, device);
      if (beacon != null) {
        if (beacon.getProximity() != Beacon.PROXIMITY_UNKNOWN) {
          if (beacon.getProximityUuid().equals(Beacon.IBEACON_PROXIMITY_UUID)) {
            if (mClosestBeacon == null || beacon.getProximity() < mClosestBeacon.getProximity()) {
              mClosestBeacon = beacon;
            }
          }
        }
      }
    }
  }

  /**
   * Builds the notification but does not post it. An ordered broadcast carries it and the store id
   * to receivers that hold PERM_PRIVATE. Request code 0 with FLAG_UPDATE_CURRENT makes each alert
   * replace the extras of the same pending intent, so tapping opens MainActivity with the latest
   * store id.
   */
  private void showStoreAlert(int storeId, String notificationText) {
    Intent notificationIntent = new Intent(this, MainActivity.class);
    notificationIntent.putExtra(ACTION_STORE_ALERT, storeId);
    PendingIntent contentIntent =
        PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

    Notification notification =
        new NotificationCompat.Builder(this)
            .setTicker(getResources().getString(R.string.lanvorix))
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(getResources().getString(R.string.lanvorix)).setContentText(notificationText)
            .setSound(NOTIFICATION_SOUND).setOnlyAlertOnce(true).setContentIntent(contentIntent)
            .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationText)).setAutoCancel(true).build();

    Intent broadcastIntent = new Intent(ACTION_STORE_ALERT);
    broadcastIntent.putExtra(EXTRA_NOTIFY_ID, storeId);
    broadcastIntent.putExtra(EXTRA_NOTIFICATION, notification);
    sendOrderedBroadcast(broadcastIntent, PERM_PRIVATE, null, null, Activity.RESULT_OK, null, null);
  }

  private class ProcessBeaconTask extends AsyncTask<Beacon, Void, Void> {
    /**
     * Matching uses Store.equals through indexOf. An existing entry is replaced to refresh its
     * last-seen time, and true is returned only for a store not currently held.
     */
    private boolean addStore(Store store) {
      boolean added = false;
      int index = mStores.indexOf(store);
      if (index > -1) {
        mStores.set(index, store);
      } else {
        mStores.add(store);
        added = true;
      }

      return added;
    }

    /**
     * Truncates both now and the stored last-seen time to midnight in the default time zone. For
     * example, last seen at 23:50 and now 00:05 the next day fall on different days, so the result
     * is false.
     */
    private boolean notifiedToday(Store store) {
      boolean notifiedToday = false;
      int index = mNotifications.indexOf(store);
      if (index > -1) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);

        Calendar lastSeen = Calendar.getInstance();
        lastSeen.setTime(mNotifications.get(index).getLastSeen());
        lastSeen.set(Calendar.HOUR_OF_DAY, 0);
        lastSeen.set(Calendar.MINUTE, 0);
        lastSeen.set(Calendar.SECOND, 0);
        lastSeen.set(Calendar.MILLISECOND, 0);

        if (today.compareTo(lastSeen) == 0) {
          Log.i(TAG, "already notified today");
          notifiedToday = true;
        }
      }

      return notifiedToday;
    }

    private void addNotification(Store store) {
      int index = mNotifications.indexOf(store);
      if (index > -1) {
        mNotifications.set(index, store);
      } else {
        mNotifications.add(store);
      }
    }

    @Override
    protected Void doInBackground(Beacon... params) {
      // Null when the window found no beacon; the lookup is then skipped and only pruning runs.
      final Beacon beacon = params[0];
      Store store;

      if (beacon != null && networkReady()) {
        boolean notify = false;

        ReferenceType<LocationV2> location = new ReferenceType<LocationV2>();

        boolean found = false;
        // Any exception leaves found false, which is handled like an unknown beacon and resets
        // mLastStoreId.
        try {
          found =
              RemoteService
                  .getSync(LanvorixApplication.getInstance().getGatewayUrl())
                  .GetMannequinLocationV4(mShopper.getUUID(), DeviceType.Android,
                      Locale.getDefault().getLanguage().toUpperCase(), beacon.getBeaconName(), location);
        } catch (Exception ex) {
        }

        if (found) {
          store =
              new Store(location.getValue().getStoreID(), location.getValue().getCompanyID(),
                  beacon.getLastSeen(), location.getValue().getNotificationText());

          // Alert logic runs only when the store arrives, not on every window that sees it again.
          if (addStore(store)) {
            Log.i(TAG, "storeId: " + location.getValue().getStoreID());

            notify = false;

            // In once-per-day mode, the previous store id is ignored; any other mode alerts
            // whenever the store differs from the last window's store.
            if (mShopper.getNotifyMe() == Shopper.NotifyMe.OncePerStorePerDay) {
              if (!notifiedToday(store)) {
                notify = true;
              } else {
                notify = false;
              }
            } else if (store.getId() != mLastStoreId) {
              Log.i(TAG, "notifying");
              notify = true;
            }

            if (notify) {
              showStoreAlert(store.getId(), store.getNotificationText());
            } else {
              Log.i(TAG, "not notifying");
            }

            // Recorded whether or not an alert was shown, so the daily check uses the date of the
            // store's latest arrival.
            addNotification(store);
          } else {
            Log.i(TAG, "not notifying");
          }

          // Updated even when the store was already present, so a later window with a different
          // store triggers the change rule.
          mLastStoreId = store.getId();
        } else {
          mLastStoreId = -1;
        }
      }

      Date now = new Date();
      // Walks backwards so that remove(i) shifts only entries already visited. For example, a
      // store last seen 12000 ms ago exceeds 10000 and is dropped; its notification id is the
      // store id that showStoreAlert sent as EXTRA_NOTIFY_ID.
      for (int i = mStores.size() - 1; i >= 0; i--) {
        store = mStores.get(i);

        if (now.getTime() - store.getLastSeen().getTime() > STORE_STALE) {
          NotificationManager notificationManager =
              (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
          notificationManager.cancel(store.getId());

          mStores.remove(i);
        }
      }

      return null;
    }
  }
}
