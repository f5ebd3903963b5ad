/*
 * Fires the app's scheduled alarms to run LanvorixSyncService, then checks the offers it stores,
 * the alert notification and the screen that alert opens, the in-app alert on a resumed screen,
 * and the offers pager with opening an offer's link and deleting an offer. Offers only arrive
 * through sync(), so each test calls it.
 */
package com.lanvorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lanvorix.application.LanvorixSyncService;
import com.lanvorix.data.OfferTable;
import com.lanvorix.views.ToolbarButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/** The offers screen, the offer sync and its alert. */
public class OffersTest extends AppTest {

  @Test
  public void syncSavesTheOffersAndTheAlertOpensThem() throws Exception {
    register();
    sync();
    // getOffers must return IDs 1 and 2 in that order, since lists compare element by element.
    assertEquals(Arrays.asList(1, 2), new OfferTable(app).getOffers());
    Notification notification = notificationManager().getNotification(LanvorixSyncService.NOTIFY_OFFER_ALERT_ID);
    assertNotNull(notification);

    // The notification's PendingIntent yields the Intent it saved, and MainActivity is built from
    // that Intent as a tap on the notification would.
    Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
    MainActivity main = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
    idle(100);
    assertEquals(OffersFragment.class, shown(main).getClass());
    assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter().getCount());

    // A later sync asks only for what changed since, and nothing has.
    ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    sync();
    // A total of two GetOffersV2 calls shows the second sync did reach the gateway, so the missing
    // alert means no offer had changed since the time the first sync returned.
    assertEquals(Integer.valueOf(2), gateway.calls.get("GetOffersV2"));
    assertNull(notificationManager().getNotification(LanvorixSyncService.NOTIFY_OFFER_ALERT_ID));
  }

  @Test
  public void aResumedScreenTakesTheOfferAlert() throws Exception {
    MainActivity main = startRegistered();
    restoreManifestPriorities();
    sync();
    // With MainActivity resumed, the alert lands on the offers button and no notification is
    // posted.
    assertTrue(((ToolbarButton) main.findViewById(R.id.offersButton)).getAlert());
    assertNull(notificationManager().getNotification(LanvorixSyncService.NOTIFY_OFFER_ALERT_ID));
  }

  @Test
  public void offersShowAsPagesAndTheShownOneCanBeDeleted() throws Exception {
    MainActivity main = startRegistered();
    main.findViewById(R.id.offersButton).performClick();
    idle(100);
    assertEquals(View.VISIBLE, main.findViewById(R.id.emptyLayout).getVisibility());

    sync();
    // Offers is clicked again after the sync so that the screen loads the offers now stored.
    main.findViewById(R.id.offersButton).performClick();
    idle(100);
    assertEquals(View.GONE, main.findViewById(R.id.emptyLayout).getVisibility());
    ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
    assertEquals(2, pager.getAdapter().getCount());
    View page = pager.getChildAt(0).findViewById(R.id.offerImageView);
    page.performClick();
    // Tapping the first offer's image starts an activity for its URL.
    assertEquals("https://shop.example.com/offers/1", nextStartedActivity(main).getDataString());

    // Page 1 is made current, so the delete removes the second offer and leaves offer 1 in the
    // table and one page in the pager.
    pager.setCurrentItem(1);
    idle(100);
    shadowOf(main).clickMenuItem(R.id.action_delete);
    idle(100);
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle(100);
    assertEquals(Arrays.asList(1), new OfferTable(app).getOffers());
    assertEquals(1, pager.getAdapter().getCount());
  }

  /** Fires the infrequent sync alarm as the system would and runs the service it starts. */
  private void sync() throws Exception {
    ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    // Clearing first makes getNextStartedService return the service each alarm starts, rather than
    // BeaconService, which is started at launch.
    shadowApp().clearStartedServices();
    for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
      // Sending the operation only records the started service, so the service is then built from
      // that intent and its work is run by hand.
      alarm.operation.send();
      Intent started = shadowApp().getNextStartedService();
      Robolectric.buildIntentService(LanvorixSyncService.class, started).create().handleIntent();
    }
    idle(100);
  }

  private org.robolectric.shadows.ShadowNotificationManager notificationManager() {
    return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
  }
}
