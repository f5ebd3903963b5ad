/*
 * Process-wide application object holding the settings and shared flags that the services and
 * screens use. onCreate reads the gateway URL and the scan timings; stored preferences override
 * the defaults of 2000 and 10000 ms. It then starts the sync service with its two intervals and
 * the beacon service, and it publishes itself for getInstance only at the very end. The started,
 * foreground-scanning and first-start flags are in-memory fields that start fresh in every
 * process.
 */
package com.lanvorix.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.lanvorix.R;
import com.lanvorix.data.DatabaseHelper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

public class LanvorixApplication extends Application {
  public static final String PACKAGE_PREFIX = "com.lanvorix.";
  public static final String ACTION_FOREGROUND_SCANNING = "com.lanvorix.FOREGROUND_SCANNING";

  public static final String EXTRA_LOOK_SAVED = "com.lanvorix.LOOK_SAVED";
  public static final String ACTION_SAVED_LOOK = "com.lanvorix.SAVED_LOOK_ALERT";

  public static final String PREFS_SCAN_PERIOD = "scanPeriod";
  public static final String PREFS_BETWEEN_SCAN_PERIOD = "betweenScanPeriod";

  private static final int SCAN_PERIOD = 2000; // in milliseconds
  private static final long BETWEEN_SCAN_PERIOD = 10000; // in milliseconds

  private static final String TAG = "lanvorix";

  private static LanvorixApplication sLanvorixApplication;
  private SharedPreferences mPrefs;

  private boolean mStarted;

  private String mGatewayUrl;

  private int mScanPeriod;
  private long mBetweenScanPeriod;

  private boolean mForegroundScanning;
  private boolean mFirstStart = true;

  private static final File mDebugFolder =
      new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
          + "lanvorix");

  private Intent mBeaconServiceIntent;

  public static LanvorixApplication getInstance() {
    return sLanvorixApplication;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    try {
      if (!mDebugFolder.exists()) {
        mDebugFolder.mkdir();
      }
    } catch (Exception ex) {
    }

    mStarted = false;
    mGatewayUrl = getResources().getString(R.string.gateway_url);

    mPrefs = PreferenceManager.getDefaultSharedPreferences(this);

    mScanPeriod = mPrefs.getInt(PREFS_SCAN_PERIOD, SCAN_PERIOD);
    mBetweenScanPeriod = mPrefs.getLong(PREFS_BETWEEN_SCAN_PERIOD, BETWEEN_SCAN_PERIOD);

    // The resource intervals are in minutes and are converted to milliseconds; a value of 15, for
    // example, becomes 15 * 1000 * 60 = 900000.
    LanvorixSyncService.start(getApplicationContext(), LanvorixSyncService.class, mGatewayUrl,
        getResources().getInteger(R.integer.frequent_sync_interval) * 1000
            * 60, getResources().getInteger(R.integer.infrequent_sync_interval)
            * 1000 * 60);

    // The beacon service therefore starts whenever the application process starts.
    mBeaconServiceIntent = new Intent(this, BeaconService.class);
    startService(mBeaconServiceIntent);

    try {
      // Through reflection, this makes the shared ViewConfiguration report no permanent menu key.
      // Any failure, such as the field not existing, is ignored.
      ViewConfiguration config = ViewConfiguration.get(this);
      Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
      if (menuKeyField != null) {
        menuKeyField.setAccessible(true);
        menuKeyField.setBoolean(config, false);
      }
    } catch (Exception ex) {
    }

    // Assigned last, so getInstance() returns null until onCreate has finished.
    sLanvorixApplication = this;
  }

  public void setStarted() {
    mStarted = true;
  }

  public boolean isStarted() {
    return mStarted;
  }

  public String getVersion() {
    String version = "Unknown";

    try {
      version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
    } catch (Exception ex) {
      Log.e(TAG, "getVersion: " + ex.getMessage());
    }

    return version;
  }

  public String getGatewayUrl() {
    return mGatewayUrl;
  }

  public int getScanPeriod() {
    return mScanPeriod;
  }

  /**
   * commit writes synchronously. BeaconService reads the period each time it opens a window, so
   * the new value applies from the next window on.
   */
  public void setScanPeriod(int scanPeriod) {
    mScanPeriod = scanPeriod;

    mPrefs.edit().putInt(PREFS_SCAN_PERIOD, scanPeriod).commit();
  }

  public long getBetweenScanPeriod() {
    return mBetweenScanPeriod;
  }

  public void hideSoftInput(Window window) {
    InputMethodManager imm =
        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    // Does nothing when no view in the window has focus.
    if (window.getCurrentFocus() != null) {
      imm.hideSoftInputFromWindow(window.getCurrentFocus().getWindowToken(), 0);
    }
  }

  public File getDebugFolder() {
    return mDebugFolder;
  }

  /**
   * Copies the database into the external debug folder and reports the outcome in a toast; a null
   * destination produces no toast.
   */
  public void debug() {
    try {
      String dest =
          DatabaseHelper.getInstance(getApplicationContext()).copyToPublic(mDebugFolder);
      if (dest != null) {
        Toast.makeText(getApplicationContext(), "copied database to " + dest, Toast.LENGTH_SHORT)
            .show();
      }
    } catch (IOException ex) {
      Toast.makeText(getApplicationContext(), "failed to copy database: " + ex.getMessage(),
          Toast.LENGTH_SHORT).show();
    }
  }

  public boolean isForegroundScanning() {
    return mForegroundScanning;
  }

  /**
   * Returns true only on the first call in each process, and false from then on.
   */
  public boolean getFirstStart() {
    boolean ret = false;

    if (mFirstStart) {
      mFirstStart = false;
      ret = true;
    }

    return ret;
  }

  public void setForegroundScanning(boolean foregroundScanning) {
    mForegroundScanning = foregroundScanning;
  }
}
