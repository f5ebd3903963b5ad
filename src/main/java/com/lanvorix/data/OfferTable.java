/*
 * Caches offers from the server in a SQLite table keyed by _id, holding each offer's image blob,
 * expiry time and URL. saveOffers applies a batch in one transaction, deleting offers flagged as
 * deleted and inserting or replacing the rest. getOffers prunes expired rows and lists the
 * remaining ids, and getOffer then loads one offer's image and URL. OfferCursor turns the current
 * row into an OfferV2, optionally with only its id.
 */
package com.lanvorix.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lanvorix.ro.OfferV2;
import com.lanvorix.ro.OffersV2;

import java.util.ArrayList;
import java.util.Date;

public class OfferTable extends TableBase {

    private static final String TAG = OfferTable.class.getSimpleName();

    public OfferTable(Context context) {
        super(context);
    }

    protected static void onCreate(SQLiteDatabase db) {
        // UNIQUE with ON CONFLICT REPLACE lets saveOffers use a plain insert: an offer whose id is
        // already stored replaces the old row.
        db.execSQL("CREATE TABLE offer ("
                + OfferColumns.Id + " INTEGER, "
                + OfferColumns.Image + " BLOB, "
                + OfferColumns.Expiry + " INTEGER, "
                + OfferColumns.Url + " TEXT DEFAULT '', "
                + "UNIQUE (" + OfferColumns.Id + ") ON CONFLICT REPLACE" + ")");
    }

    protected static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Versions 1 and 2 both lack the url column and share one ALTER. If it fails, the table is
        // rebuilt with the full schema, losing its rows, and control falls into the version 3
        // case, which needs no change.
        switch (oldVersion) {
            case 1:
            case 2:
                try{
                    db.execSQL("ALTER TABLE offer "
                            + "ADD COLUMN " + OfferColumns.Url + " TEXT DEFAULT '' ");
                } catch(SQLException e){
                    e.printStackTrace();
                    recreate(db);
                }
            case 3:
                break;
        }
    }

    /**
     * Any downgrade drops and rebuilds the table, discarding all cached offers.
     */
    protected static void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        recreate(db);
    }

    private static void recreate(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS offer");
        onCreate(db);
    }

    interface OfferColumns {
        public static final String Id = "_id";
        public static final String Image = "image";
        public static final String Expiry = "expiry";
        public static final String Url = "url";
    }


    //
    //
    // insert and delete methods
    //
    //

    public int saveOffers(OffersV2 offers) {
        // Counts only non-deleted offers whose expiry is still in the future when saved, including
        // ones already stored and sent again. Example: a batch with one deleted offer, one past
        // expiry and one future expiry returns 1.
        int newOffers = 0;
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try{
            for (int i = 0; i < offers.count(); i++) {
                OfferV2 offer = offers.getItemAtIndex(i);
                if (offer.getDeleted()) {
                    // Deleting an id that is not stored removes nothing and is not an error.
                    db.delete("offer", OfferColumns.Id + " =? ", new String[]{String.valueOf(offer.getID())});
                }
                else {
                    ContentValues cv = new ContentValues();
                    cv.put(OfferColumns.Id, offer.getID());
                    cv.put(OfferColumns.Image, offer.getOfferImage());
                    cv.put(OfferColumns.Expiry, offer.getExpiryTS().getTime());
                    cv.put(OfferColumns.Url, offer.getURL());
                    db.insert("offer", null, cv);
                    if (offer.getExpiryTS().getTime() > new java.util.Date().getTime())
                        newOffers++;
                }
            }
            // Without this call, endTransaction rolls back every delete and insert of the batch.
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }
        return newOffers;
    }

    private void removeExpiredOffers(){
        // Uses >= on calendar days (UTC), so an offer is removed already on its expiry day itself.
        getWritableDatabase().delete("offer",
                "date('now') >= date(" + OfferColumns.Expiry + " / 1000, 'unixepoch')", null);
    }

    // removes expired offers, then returns the ids of the remaining ones
    public ArrayList<Integer> getOffers() {
        removeExpiredOffers();
        ArrayList<Integer> offers = new ArrayList<Integer>();
        OfferCursor cursor = queryOffers();
        while (cursor.moveToNext())
            offers.add(cursor.getOffer(true).getID());
        if (cursor != null && !cursor.isClosed())
            cursor.close();
        return offers;
    }

    public OfferV2 getOffer(int id) {
        // The result starts as an empty OfferV2, so an unknown id returns an object with nothing
        // set rather than null. Expiry is never copied into the result.
        OfferV2 offer = new OfferV2();
        OfferCursor cursor = queryOfferImage(id);
        if (cursor.moveToNext())
            offer = cursor.getOffer(false);
        if (cursor != null && !cursor.isClosed())
            cursor.close();
        return offer;
    }

    private OfferCursor queryOfferImage(int id) {
        Cursor cursor = getReadableDatabase().query("offer", null,
                OfferColumns.Id + " = ?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        return new OfferCursor(cursor);
    }

    private OfferCursor queryOffers() {
        Cursor cursor = getReadableDatabase().query("offer", null,
                null,
                null, null, null, OfferColumns.Id + " ASC", null);
        return new OfferCursor(cursor);
    }

    public void deleteOffer(int id) {
        getWritableDatabase().delete("offer", OfferColumns.Id + " = ? ", new String[]{String.valueOf(id)});
    }


    //
    //
    // cursor class
    //
    //

    public static class OfferCursor extends CursorWrapper {

        public OfferCursor(Cursor cursor){
            super(cursor);
        }

        /**
         * Returns null unless the cursor is on a row. With idOnly set, the image blob and URL are
         * not read and stay unset.
         */
        public OfferV2 getOffer(boolean idOnly) {
            OfferV2 offer;
            if (isBeforeFirst() || isAfterLast())
                offer =  null;
            else {
                offer = new OfferV2();
                offer.setID(getInt(getColumnIndex(OfferColumns.Id)));
                if (!idOnly) {
                    offer.setOfferImage(getBlob(getColumnIndex(OfferColumns.Image)));
                    offer.setURL(getString(getColumnIndex(OfferColumns.Url)));
                }
            }
            return offer;
        }
    }

}
