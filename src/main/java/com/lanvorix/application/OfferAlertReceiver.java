/*
 * Posts a notification carried inside a broadcast Intent. It posts only when the broadcast's
 * result code is still Activity.RESULT_OK, so an ordered-broadcast sender or an earlier receiver
 * that sets another code stops it.
 */
package com.lanvorix.application;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class OfferAlertReceiver extends BroadcastReceiver { 
	
	@Override
    public void onReceive(Context context, Intent intent) {
		if (getResultCode() == Activity.RESULT_OK) {
			// A missing id extra gives 0. Posting again with the same id replaces the notification
			// already shown under that id.
			int notifyId = intent.getIntExtra("com.lanvorix.NOTIFY_ID", 0);
			Notification notification = (Notification) intent.getParcelableExtra("com.lanvorix.NOTIFICATION");
			NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.notify(notifyId, notification);
		}
	}	

}
