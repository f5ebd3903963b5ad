/*
 * Keeps per-install shopper settings as a process-wide singleton backed by the default
 * SharedPreferences. The constructor loads every value into fields once, and on first run it
 * creates and stores a random UUID. After that, getters read the cached fields. Each setter
 * updates its field and writes the same key synchronously with commit, so memory and prefs stay in
 * step.
 */
package com.lanvorix.classes;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.UUID;

public class Shopper  {
    private static final String TAG = Shopper.class.getSimpleName();

    /**
     * Stored by ordinal, so reordering or inserting constants changes the meaning of values
     * already saved.
     */
    public enum NotifyMe {
        EveryTime,
        /** This option is the default */
        OncePerStorePerDay,
        Never
    }

    // save directly to prefs
    public static final String PREFS_UUID = "uuid";
    public static final String PREFS_REGISTERED = "registered";
    public static final String PREFS_NOTIFY_ME="notifyme";
    public static final String PREFS_LAST_OFFERS_TS = "offersTS";
    public static final String PREFS_LOOKS_LAYOUT_GRID = "looksLayoutGrid";

    private static volatile Shopper sShopper;
    private SharedPreferences mPrefs;

    private boolean mRegistered;
    private UUID mUUID;
    private NotifyMe mNotifyMe;
    private long mLastOffersTS;
    private boolean mLooksLayoutGrid;

    private Shopper(Context context) {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        mRegistered = mPrefs.getBoolean(PREFS_REGISTERED, false);
        String uuidString = mPrefs.getString(PREFS_UUID, "");
        if (uuidString.length()==0) {
            // first time we've run, so setup our uuid
            mUUID = UUID.randomUUID();
            mPrefs.edit().putString(PREFS_UUID, mUUID.toString()).commit();
        } else
            mUUID = UUID.fromString(uuidString);
        // A stored ordinal outside the enum's range makes this index throw. When nothing is
        // stored, OncePerStorePerDay is used.
        mNotifyMe = NotifyMe.values()[mPrefs.getInt(PREFS_NOTIFY_ME,
                NotifyMe.OncePerStorePerDay.ordinal())];
        mLastOffersTS = mPrefs.getLong(PREFS_LAST_OFFERS_TS, 0);
        // The grid layout is the default when nothing is stored.
        mLooksLayoutGrid = mPrefs.getBoolean(PREFS_LOOKS_LAYOUT_GRID, true);
    }

    /**
     * Double-checked locking on the volatile field creates exactly one instance even when first
     * calls run concurrently. Later calls ignore the context argument.
     */
    public static Shopper getInstance(Context context) {
        if (sShopper==null) {
            synchronized (Shopper.class) {
                if (sShopper==null)
                    sShopper = new Shopper(context.getApplicationContext());
            }
        }
        return sShopper;
    }

    public boolean isRegistered() {
        return mRegistered;
    }

    /**
     * Registration only ever moves to true; this class offers no way to clear it.
     */
    public void setRegistered() {
        mRegistered = true;
        mPrefs.edit().putBoolean(PREFS_REGISTERED, true).commit();
    }

    public UUID getUUID() {
        return mUUID;
    }

    public NotifyMe getNotifyMe() {
        return mNotifyMe;
    }
    public void setNotifyMe(NotifyMe notifyMe) {
        mNotifyMe = notifyMe;
        mPrefs.edit().putInt(PREFS_NOTIFY_ME, notifyMe.ordinal()).commit();
    }

    public long getLastOffersTS() {
        return mLastOffersTS;
    }
    public void setLastOffersTS(long lastOffersTS) {
        mLastOffersTS = lastOffersTS;
        mPrefs.edit().putLong(PREFS_LAST_OFFERS_TS, lastOffersTS).commit();
    }

    public boolean getLooksLayoutGrid() {
        return mLooksLayoutGrid;
    }

    public void toggleLooksLayoutGrid() {
        mLooksLayoutGrid = !mLooksLayoutGrid;
        mPrefs.edit().putBoolean(PREFS_LOOKS_LAYOUT_GRID, mLooksLayoutGrid).commit();
    }

}
