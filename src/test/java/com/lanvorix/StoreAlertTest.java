/*
 * Builds BeaconService by hand and feeds it scan records, checking the store notification's text,
 * that a resumed MainActivity takes the alert on its looks button instead, that the Never choice
 * prevents or ends the Bluetooth LE scan, and the once-a-day rule with the drop of a store unseen
 * for 10 s. Each test looks its notification up by the first number of the scan record it sent.
 */
package com.lanvorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lanvorix.application.BeaconService;
import com.lanvorix.classes.Shopper;
import com.lanvorix.views.ToolbarButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

/** Store alerts from the background beacon scan. */
public class StoreAlertTest extends AppTest {

  @Test
  public void aStoreBeaconRaisesTheStoreAlert() throws Exception {
    register();
    startBeaconService();
    scan(scanRecord(1, 2));
    waitFor("the store alert", () -> notifications().getNotification(1) != null);
    Notification alert = notifications().getNotification(1);
    assertEquals("Welcome to Northgate Fashion: evening wear is upstairs",
        alert.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
  }

  @Test
  public void aResumedScreenTakesTheStoreAlertOnItsLooksButton() throws Exception {
    MainActivity main = startRegistered();
    main.findViewById(R.id.offersButton).performClick();
    idle(100);
    restoreManifestPriorities();
    startBeaconService();
    scan(scanRecord(2, 1));
    ToolbarButton looks = (ToolbarButton) main.findViewById(R.id.looksButton);
    // The alert is expected on the looks button even though offers is the screen shown, and
    // notification 2 must not be posted.
    waitFor("the looks alert", looks::getAlert);
    assertNull(notifications().getNotification(2));
  }

  @Test
  public void neverMeansNoScan() throws Exception {
    Shopper.getInstance(app).setNotifyMe(Shopper.NotifyMe.Never);
    startBeaconService();
    // With Never chosen before the service starts, no LE scan callback is registered.
    assertTrue(shadowOf(adapter()).getLeScanCallbacks().isEmpty());
  }

  @Test
  public void theScanEndsWhenNeverIsChosenMidWindowOrTheServiceStops() throws Exception {
    ServiceController<BeaconService> service = startBeaconService();
    assertFalse(shadowOf(adapter()).getLeScanCallbacks().isEmpty());
    // Choosing Never while a scan window is open must end the scan within 2 s of idling.
    Shopper.getInstance(app).setNotifyMe(Shopper.NotifyMe.Never);
    idle(2000);
    assertTrue(shadowOf(adapter()).getLeScanCallbacks().isEmpty());

    Shopper.getInstance(app).setNotifyMe(Shopper.NotifyMe.EveryTime);
    // Going back to EveryTime restarts the scan within 10 s; destroying the service then removes
    // it at once, and 12 s more idling shows nothing starts it again.
    idle(10000);
    assertFalse(shadowOf(adapter()).getLeScanCallbacks().isEmpty());
    service.destroy();
    assertTrue(shadowOf(adapter()).getLeScanCallbacks().isEmpty());
    idle(12000);
    assertTrue(shadowOf(adapter()).getLeScanCallbacks().isEmpty());
  }

  /**
   * Once a day per store, by default: a store still in range alerts once, is dropped with its
   * alert when unseen for 10 s, and does not alert again that day.
   */
  @Test
  public void aStoreAlertsOncePerDayAndDropsWhenUnseen() throws Exception {
    register();
    startBeaconService();
    scan(scanRecord(1, 1));
    waitFor("the store alert", () -> notifications().getNotification(1) != null);
    idle(10000);
    scan(scanRecord(1, 1));
    // After 10 s the store is seen in a second window, and the second GetMannequinLocationV4 call
    // shows it was looked up again.
    waitFor("the second window", () -> gateway.calls.get("GetMannequinLocationV4") == 2);
    idle(10000);
    Thread.sleep(10500); // the store's last sighting ages by the wall clock
    // An empty scan, with the store's last sighting now past 10 s, must cancel its notification.
    scan();
    waitFor("the stale store's alert cancelled", () -> notifications().getNotification(1) == null);
    idle(10000);
    scan(scanRecord(1, 1));
    waitFor("the third sighting", () -> gateway.calls.get("GetMannequinLocationV4") == 3);
    idle(100);
    // The third sighting on the same day brings back no alert.
    assertNull(notifications().getNotification(1));
  }

  /** Creates the service the app started, as the system would. */
  private ServiceController<BeaconService> startBeaconService() {
    Intent started = shadowApp().getNextStartedService();
    // The helper fails if the next started service is not BeaconService, and each call uses up one
    // recorded start.
    assertEquals(BeaconService.class.getName(), started.getComponent().getClassName());
    // startCommand(0, 1) delivers the intent with no flags and start ID 1.
    return Robolectric.buildService(BeaconService.class, started).create().startCommand(0, 1);
  }

  private ShadowNotificationManager notifications() {
    return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
  }
}
