package com.lanvorix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.GridView;

import com.lanvorix.application.LanvorixApplication;
import com.lanvorix.classes.Shopper;
import com.lanvorix.data.DatabaseHelper;
import com.lanvorix.gateway.GatewayServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part for the app's tests: a device set up as a real one stands (network with
 * background data, Bluetooth on), the gateway stand-in on the address gateway_url names, and the
 * app started as Android starts it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
  protected Application app;
  protected GatewayServer gateway;
  /** The main screen the latest start opened, to leave and come back to. */
  protected ActivityController<MainActivity> mainController;

  @Before
  public void setUpDevice() throws Exception {
    app = RuntimeEnvironment.getApplication();
    // The app's singletons outlive a test in Robolectric's class loader; a new process has none.
    resetStatic(Shopper.class, "sShopper");
    resetStatic(DatabaseHelper.class, "sInstance");
    shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
        .setBackgroundDataSetting(true);
    shadowOf(adapter()).setEnabled(true);
    LanvorixApplication.getInstance().getDebugFolder().mkdirs();
    gateway = GatewayServer.start(app.getString(R.string.gateway_url));
  }

  @After
  public void tearDownDevice() {
    gateway.stop();
  }

  private static void resetStatic(Class<?> type, String name) throws Exception {
    Field field = type.getDeclaredField(name);
    field.setAccessible(true);
    field.set(null, null);
  }

  /** Launches the manifest's launcher activity, waits out the splash and opens what it starts. */
  protected MainActivity startApp() throws Exception {
    StartupActivity startup = launch();
    idle(900);
    mainController = Robolectric.buildActivity(MainActivity.class, nextStartedActivity(startup)).setup();
    return mainController.get();
  }

  protected StartupActivity launch() throws Exception {
    Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Class<?> type = Class.forName(launcher.getComponent().getClassName());
    return (StartupActivity) Robolectric.buildActivity(type.asSubclass(StartupActivity.class), launcher)
        .setup().get();
  }

  protected Intent nextStartedActivity(android.app.Activity activity) {
    return shadowOf(activity).getNextStartedActivity();
  }

  /** A registered shopper starts the app, on the looks screen whose first scan has begun. */
  protected MainActivity startRegistered() throws Exception {
    register();
    MainActivity main = startApp();
    idle(200);
    return main;
  }

  /** A registered shopper starts the app and its first scan finds these beacons. */
  protected MainActivity startNear(byte[]... records) throws Exception {
    MainActivity main = startRegistered();
    scan(records);
    GridView grid = (GridView) main.findViewById(R.id.looksGridView);
    waitFor("the looks", () -> grid.getAdapter().getCount() > 0);
    return main;
  }

  protected BluetoothAdapter adapter() {
    return ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
  }

  /** Hands the records to the scans the app runs, then lets their scan window close. */
  protected void scan(byte[]... records) {
    for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter()).getLeScanCallbacks()) {
      for (byte[] record : records) {
        callback.onLeScan(adapter().getRemoteDevice("00:11:22:33:44:55"), -60, record);
      }
    }
    idle(2000);
  }

  protected void register() {
    Shopper.getInstance(app).setRegistered();
  }

  /** Runs the main looper for that many milliseconds of the device's clock. */
  protected void idle(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  /** Runs the main looper until the condition holds, while background threads work. */
  protected void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
    long end = System.currentTimeMillis() + 10000;
    while (!condition.getAsBoolean()) {
      assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
  }

  protected Fragment shown(MainActivity activity) {
    return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
  }

  /** The scan record an iBeacon of the app's proximity UUID sends. */
  protected static byte[] scanRecord(int major, int minor) {
    byte[] record = {0x02, 0x01, 0x06, 0x1A, (byte) 0xFF, 0x4C, 0x00, 0x02, 0x15,
        (byte) 0xA4, (byte) 0xB5, 0x69, 0x38, 0x60, (byte) 0xC5, 0x47, (byte) 0xAB,
        (byte) 0x81, (byte) 0xC6, (byte) 0x82, (byte) 0xA4, 0x1B, (byte) 0xC1, 0x4D, 0x65,
        (byte) (major >> 8), (byte) major, (byte) (minor >> 8), (byte) minor, (byte) 0xC5};
    return record;
  }

  /**
   * Robolectric registers the manifest's receivers without their intent-filter priority; a device
   * keeps the one the manifest declares, so they get an ordered alert after the screen's receivers.
   */
  protected void restoreManifestPriorities() {
    for (ShadowApplication.Wrapper wrapper : shadowApp().getRegisteredReceivers()) {
      if (wrapper.broadcastReceiver.getClass().getPackage().getName().equals("com.lanvorix.application")) {
        wrapper.intentFilter.setPriority(-1);
      }
    }
  }

  protected ShadowApplication shadowApp() {
    return shadowOf(app);
  }
}
