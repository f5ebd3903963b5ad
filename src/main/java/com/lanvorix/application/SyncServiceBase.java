/*
 * Runs background sync work on an IntentService worker thread, driven by two repeating alarms.
 * start stores the gateway URL and schedules one alarm for frequent work and one for infrequent
 * work. Each alarm tags its intent with an action code. onHandleIntent checks the network, loads
 * preferences, asks the subclass for the matching Task list and runs it through executeTasks.
 * While tasks run, a progress notification built by the subclass is shown, and the last-sync time
 * is stored once the list finishes. mPrefs is assigned only in onHandleIntent, so the version
 * helpers work only while a run is in progress.
 */
package com.lanvorix.application;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.SocketTimeoutException;
import java.util.Date;
import java.util.List;

public abstract class SyncServiceBase extends IntentService {
	
    /**
     * Also prefixes the preference keys below, so the keys change if this class is renamed.
     */
    protected static final String TAG = SyncServiceBase.class.getSimpleName();

	// Notification.
	public static final int NOTIFY_SYNCING_ID = 0;
	private static final String SYNCING = "Syncing";
	/**
	 * Progress for buildNotification: mIndex is the 1-based position of the running task and
	 * mTotal is the list size.
	 */
	private int mIndex, mTotal;	

	// Intent extras.
	private static final String EXTRA_ACTION = "uk.co.codegate.syncservice.action";
	
	// Intent actions.
	private final static int FREQUENT_TASKS = 0;
	/**
	 * Each code is both the action extra value and the PendingIntent request code. Intents that
	 * differ only in extras count as the same PendingIntent, so the distinct request codes keep
	 * the two alarms apart.
	 */
	private final static int INFREQUENT_TASKS = 1;
	
	// Storage.
	public final static String PREFS_GATEWAY_URL = TAG + ".gatewayUrl";
	public final static String PREFS_LAST_SYNC = TAG + ".lastSync";
	
    /**
     * A unit of sync work. The label comes from setTask, and the work is done in execute.
     */
    protected abstract class Task {
    	
    	private String mTask = null;
    	
    	public Task() {
        	// setTask runs inside this constructor, before any field initialisers of the subclass.
        	// Its return value must not depend on those fields.
        	mTask = setTask();        		
    	}
    	
    	public abstract String setTask();

    	protected String getTask() {
    		return mTask;
    	}
    	
    	/**
    	 * No-op by default. Exceptions thrown here reach executeTasks, which logs them and moves
    	 * on, or stops on a socket timeout.
    	 */
    	protected void execute() {}    	
    	
    }
	
	protected SharedPreferences mPrefs;
	private String mGatewayUrl;
	private int mGatewayPort;
	
	public SyncServiceBase() {
		// The name labels the worker thread that runs onHandleIntent.
		super(TAG);
	}
	
	// Schedules repeating alarms that start the given service for the frequent and infrequent tasks.
	public static void start(Context context, Class<?> clazz, String gatewayUrl, int frequentTasksInterval, int infrequentTasksInterval) {

        // Store gateway url in settings.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// commit writes synchronously, so the URL is stored before the first alarm can start the
		// service.
		prefs.edit().putString(PREFS_GATEWAY_URL, gatewayUrl).commit();

        // Start frequent tasks.
		Intent frequentTasksIntent = new Intent(context, clazz);
		frequentTasksIntent.putExtra(EXTRA_ACTION, FREQUENT_TASKS);
		// Flags 0 returns the existing PendingIntent when an equal one already exists, so calling
		// start again reuses it.
		PendingIntent frequentTasksPendingIntent = PendingIntent.getService(context, FREQUENT_TASKS, frequentTasksIntent, 0);
		
        // Start infrequent tasks.
		Intent infrequentTasksIntent = new Intent(context, clazz);
		infrequentTasksIntent.putExtra(EXTRA_ACTION, INFREQUENT_TASKS);
		PendingIntent infrequentTasksPendingIntent = PendingIntent.getService(context, INFREQUENT_TASKS, infrequentTasksIntent, 0);
		
		// Set intervals.
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Both alarms first fire now and then repeat at their own interval in milliseconds.
		// Setting an alarm for the same PendingIntent cancels the earlier alarm, so calling start
		// again reschedules rather than duplicates.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), frequentTasksInterval, frequentTasksPendingIntent);
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), infrequentTasksInterval, infrequentTasksPendingIntent);
		
	}
    
	@Override
	protected void onHandleIntent(Intent intent) {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// With background data off or no active network, the whole run is skipped and the
		// last-sync time is left unchanged.
		boolean isNetworkAvailable = cm.getBackgroundDataSetting() && cm.getActiveNetworkInfo() != null;

	    // Only run sync service if there is a network connection.
		if (isNetworkAvailable) {
			
		    // Get preferences object.
			mPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			
		    // Get service url from preferences.
			mGatewayUrl = mPrefs.getString(PREFS_GATEWAY_URL, "");
			
			List<Task> tasks = null;
		    		
			// Define tasks.
			int action = intent.getIntExtra(EXTRA_ACTION, 0);
			switch(action) {
			case FREQUENT_TASKS:
				tasks = frequentTasks();
				break;
			case INFREQUENT_TASKS:
				tasks = infrequentTasks();
				break;
			}
			
			// Execute tasks.
			if (tasks != null) {
				try {
					executeTasks(tasks);
					// Reached only when executeTasks returns normally. Per-task failures and the
					// timeout break are handled inside it, so this line usually runs.
					mPrefs.edit().putLong(PREFS_LAST_SYNC, new Date().getTime()).commit();
				} 
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
    }
    
    protected final String getGatewayUrl() {
    	return mGatewayUrl;
    }
    
    protected final int getGatewayPort() {
    	return mGatewayPort;
    }
    
    /**
     * Missing or unparseable values fall back to 0. For example, an absent key reads as "", the
     * BigDecimal constructor throws, and the result is 0. A stored "1.25" gives 1.25.
     */
    protected final BigDecimal getLastVersion(String key) {
		BigDecimal result = new BigDecimal(0);
    	try {
			String lastVersion = mPrefs.getString(key, "");
			result = new BigDecimal(lastVersion);
		} 
    	catch (Exception e) {}
    	return result;
    }
    
    protected final void setLastVersion(String key, BigDecimal version) {    		
    	// Stored as text with toString, which getLastVersion parses back.
    	mPrefs.edit().putString(key, version.toString()).commit();
    }
    
    private void updateNotification() {
    	showNotification(true, "Tasks");
    }
    
    private void cancelNotification() {
    	showNotification(false, "");
    }
    
    /**
     * A notification is built even when cancelling. If the subclass returns null, neither notify
     * nor cancel happens.
     */
    private void showNotification(boolean show, String text) {	
    	NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
    	Notification notification = buildNotification(SYNCING, text, mIndex, mTotal);
    	if (notification != null) {
    		if (show) {
    			notificationManager.notify(NOTIFY_SYNCING_ID, notification);
    		}
    		else {
    			notificationManager.cancel(NOTIFY_SYNCING_ID);    			
    		}
    	}
    }
    
    private final void executeTasks(List<Task> tasks) {
    	
    	// mIndex is reset for each run. Both counters are read by showNotification on every step.
    	mIndex = 0;
		mTotal = tasks.size();
		
    	if (tasks != null) {
    		try {
    			for (Task task : tasks) {
    				try {
    					// Incremented before the notification is updated, so three tasks show 1/3,
    					// 2/3 and 3/3.
    					mIndex++;
    					updateNotification();
            			task.execute();
            		}
            		catch (Exception ste) {
            			// Stop running the remaining tasks on a timeout.
            			if (ste.getClass() == SocketTimeoutException.class) {
            				break;
            			}
            			ste.printStackTrace();
            		}
    			}
            }
            finally {
            	// Runs after a normal finish, a timeout break or an escaping error, so the
            	// progress notification is always removed.
            	cancelNotification();
            }
    	}
    }
    
    /**
     * Subclass builds the progress notification from title, message and index of total. Returning
     * null suppresses both showing and cancelling.
     */
    protected abstract Notification buildNotification(String title, String message, int index, int total);
    
    /**
     * Work run on each frequent alarm. Returning null skips the run.
     */
    protected abstract List<Task> frequentTasks();
    
    protected abstract List<Task> infrequentTasks();
    
    /**
     * partUri names a file in the app's private storage. The file is decoded to a Bitmap and
     * re-encoded as JPEG at quality 100. The result is null if the file cannot be opened or
     * decoded.
     */
    protected byte[] getImageAsByteArray(String partUri) {
    	byte[] result = null;
    	   
        // Get image from storage.
        FileInputStream imageStream = null;        		        
        try {
        	imageStream = openFileInput(partUri);
    	}
    	catch (Exception e) {
    		e.printStackTrace();
    	}
        
    	// If there is an image stream.
        if (imageStream != null) {
	        Bitmap bmp = BitmapFactory.decodeStream(imageStream);
	        try {
	        	// The stream is closed right after decoding, whether or not decoding succeeded.
	        	imageStream.close();
	        } catch (IOException e) {
	        	e.printStackTrace();
	        }
	        if (bmp != null) {
	        	ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	        	bmp.compress(Bitmap.CompressFormat.JPEG, 100, buffer);
	        	result = buffer.toByteArray();
	        }
        }
                	 	                        
        // Return image bytes.
        return result;
    	    	
    }
    
}
