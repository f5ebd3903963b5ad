/*
 * Sync job run by SyncServiceBase that downloads offers and announces new ones. It supplies one
 * infrequent task, DownloadOffers, and no frequent tasks. DownloadOffers asks the gateway for
 * offers changed since the timestamp stored under its task key, saves them to OfferTable, and then
 * stores the server's new timestamp. The alert is not posted here: showOfferAlert sends the built
 * notification in an ordered broadcast to receivers that hold PERM_PRIVATE.
 */
package com.lanvorix.application;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.lanvorix.MainActivity;
import com.lanvorix.R;
import com.lanvorix.data.OfferTable;
import com.lanvorix.ro.OffersV2;
import com.remobjects.sdk.ReferenceType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class LanvorixSyncService extends SyncServiceBase {
  public static final int NOTIFY_OFFER_ALERT_ID = 0;
  public static final String ACTION_OFFER_ALERT = "com.lanvorix.OFFER_ALERT";
  public static final String EXTRA_NOTIFY_ID = "com.lanvorix.NOTIFY_ID";
  public static final String EXTRA_NOTIFICATION = "com.lanvorix.NOTIFICATION";
  public static final String PERM_PRIVATE = "com.lanvorix.PRIVATE";

  interface SyncTasks {
    /**
     * Key under which the base class stores this task's last sync timestamp.
     */
    String DOWNLOAD_OFFERS = "task.download.offers";
  }

  private static final Uri NOTIFICATION_SOUND =
      RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

  @Override
  protected List<Task> frequentTasks() {
    return null;
  }

  @Override
  protected List<Task> infrequentTasks() {
    ArrayList<Task> tasks = new ArrayList<Task>();
    tasks.add(new DownloadOffers());

    return tasks;
  }

  private class DownloadOffers extends Task {
    @Override
    public String setTask() {
      return SyncTasks.DOWNLOAD_OFFERS;
    }

    @Override
    public void execute() {
      super.execute();

      // Without a stored shopper UUID, nothing is fetched and the timestamp stays where it was.
      String uuid = mPrefs.getString("uuid", "");
      // Milliseconds since the epoch, held as a BigDecimal and turned back into a Date for the
      // request.
      BigDecimal lastSyncTS = getLastVersion(getTask());

      ReferenceType<OffersV2> offers = new ReferenceType<OffersV2>();
      ReferenceType<Date> newLastSyncTS = new ReferenceType<Date>();

      if (uuid.length() > 0) {
        boolean success =
            RemoteService
                .getSync(getGatewayUrl())
                .GetOffersV2(new Date(lastSyncTS.longValue()), UUID.fromString(uuid), "", offers,
                    newLastSyncTS);

        // The timestamp advances only after a successful call, even when no offers came back, so a
        // failed call retries the same range next time.
        if (success) {
          if (offers.getValue().count() > 0) {
            OfferTable offersTable = new OfferTable(getApplicationContext());
            int countOfNewOffers = offersTable.saveOffers(offers.getValue());

            // Only offers that saveOffers counts as new raise an alert.
            if (countOfNewOffers > 0) {
              showOfferAlert();
            }
          }

          setLastVersion(getTask(), new BigDecimal(newLastSyncTS.getValue().getTime()));
        }
      }
    }
  }

  /**
   * Uses the fixed id 0 and request code 0, so each offer alert replaces the previous one and
   * carries only a flag, not a specific offer.
   */
  private void showOfferAlert() {
    Intent notificationIntent = new Intent(this, MainActivity.class);
    notificationIntent.putExtra(ACTION_OFFER_ALERT, true);
    PendingIntent contentIntent =
        PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

    Notification notification =
        new NotificationCompat.Builder(this)
            .setTicker(getResources().getString(R.string.notification_offer_ticker))
            .setSmallIcon(R.drawable.ic_notification)
            .setLargeIcon(
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_notification))
            .setContentTitle(getResources().getString(R.string.notification_offer_title))
            .setContentText(getResources().getString(R.string.notification_offer_content))
            .setOnlyAlertOnce(true).setSound(NOTIFICATION_SOUND).setContentIntent(contentIntent)
            .setAutoCancel(true).build();

    Intent broadcastIntent = new Intent(ACTION_OFFER_ALERT);
    broadcastIntent.putExtra(EXTRA_NOTIFY_ID, NOTIFY_OFFER_ALERT_ID);
    broadcastIntent.putExtra(EXTRA_NOTIFICATION, notification);
    sendOrderedBroadcast(broadcastIntent, PERM_PRIVATE, null, null, Activity.RESULT_OK, null, null);
  }

  @Override
  protected Notification buildNotification(String ticker, String title, int count, int maxCount) {
    return null;
  }
}
