/*
 * Posts the notification carried in a broadcast Intent under the id from the same Intent. It posts
 * only while the broadcast result code is Activity.RESULT_OK, so an ordered sender or earlier
 * receiver can stop it.
 */
package com.lanvorix.application;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StoreAlertReceiver extends BroadcastReceiver { 
	
	@Override
    public void onReceive(Context context, Intent intent) {
		if (getResultCode() == Activity.RESULT_OK) {
			// A missing id extra gives 0. A later post with the same id replaces the notification
			// already showing.
			int notifyId = intent.getIntExtra("com.lanvorix.NOTIFY_ID", 0);
			Notification notification = (Notification) intent.getParcelableExtra("com.lanvorix.NOTIFICATION");
			NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.notify(notifyId, notification);
		}
	}	

}
