/*
 * Keeps a local SQLite cache of mannequin looks. The static onCreate, onUpgrade and onDowngrade
 * methods define and migrate the mannequin table, the save methods upsert rows from server
 * objects, and the read methods return them through MannequinCursor. Rows carry two flags, InView
 * and Saved, which the list queries filter on. Every save sets InView to 1, so calling clearInView
 * and then a save leaves only that batch in view. Images and company logos are stored as blobs but
 * are never put into Look objects; getImage and getCompanyLogo read them one id at a time.
 */
package com.lanvorix.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lanvorix.classes.Look;
import com.lanvorix.ro.Mannequin;
import com.lanvorix.ro.MannequinV3;
import com.lanvorix.ro.MannequinsV3;
import com.lanvorix.ro.Store;
import com.lanvorix.ro.Stores;
import com.remobjects.sdk.ReferenceType;

import java.util.ArrayList;
import java.util.Date;

public class MannequinTable extends TableBase {

    private static final String TAG = MannequinTable.class.getSimpleName();

    public MannequinTable(Context context) {
        super(context);
    }

    protected static void onCreate(SQLiteDatabase db) {
        // Each _id appears at most once: UNIQUE with ON CONFLICT REPLACE makes an insert with an
        // existing id replace the whole old row, and any columns the insert leaves out go back to
        // their defaults.
        db.execSQL("CREATE TABLE mannequin ("
                + MannequinColumns.Id + " INTEGER, "
                + MannequinColumns.Description + " TEXT, "
                + MannequinColumns.Image + " BLOB, "
                + MannequinColumns.ImageTS + " INTEGER DEFAULT 0, "
                + MannequinColumns.Url + " TEXT, "
                + MannequinColumns.StoreID + " INTEGER DEFAULT 0, "
                + MannequinColumns.StoreRef + " TEXT, "
                + MannequinColumns.StoreName + " TEXT, "
                + MannequinColumns.ShareText + " TEXT DEFAULT '', "
                + MannequinColumns.CompanyLogo + " BLOB, "
                + MannequinColumns.Expiry + " INTEGER, "
                + MannequinColumns.Saved + " INTEGER DEFAULT 0, "
                + MannequinColumns.InView + " INTEGER DEFAULT 0, "
                + "UNIQUE (" + MannequinColumns.Id + ") ON CONFLICT REPLACE" + ")");
    }

    protected static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The cases have no break, so a database at version 1 runs every later ALTER in order, and
        // version 3 already has the current schema. If an ALTER fails, the table is dropped and
        // rebuilt with the full schema, losing its rows. The method then returns, because the
        // rebuilt table already has every column.
        switch (oldVersion) {
            case 1:
                try{
                    db.execSQL("ALTER TABLE mannequin ADD COLUMN " + MannequinColumns.ImageTS + " INTEGER DEFAULT 0");
                    db.execSQL("ALTER TABLE mannequin ADD COLUMN " + MannequinColumns.StoreID + " INTEGER DEFAULT 0");
                } catch(SQLException e){
                    e.printStackTrace();
                    recreate(db);
                    return;
                }
            case 2:
                try{
                    db.execSQL("ALTER TABLE mannequin ADD COLUMN " + MannequinColumns.ShareText + " TEXT DEFAULT ''");
                } catch(SQLException e){
                    e.printStackTrace();
                    recreate(db);
                    return;
                }
            case 3:
                return;
        }
    }

    /**
     * Any downgrade drops and rebuilds the table, so all cached mannequins, Saved flags and images
     * are lost.
     */
    protected static void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        recreate(db);
    }

    private static void recreate(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS mannequin");
        onCreate(db);
    }

    /**
     * These names serve as both the SQL column identifiers and the ContentValues keys. Changing
     * one changes the schema, and the new name would no longer match columns in databases created
     * earlier.
     */
    interface MannequinColumns {
        public static final String Id = "_id";
        public static final String Description = "descripton";
        public static final String Image = "image";
        public static final String ImageTS = "imageTS";
        public static final String Url = "url";
        public static final String StoreID = "storeID";
        public static final String StoreRef = "storeRef";
        public static final String StoreName = "storeName";
        public static final String ShareText = "shareText";
        public static final String CompanyLogo = "companyLogo";
        public static final String Expiry = "expiry";
        public static final String Saved = "saved";
        public static final String InView = "inView";
    }


    //
    //
    // insert and update data
    //
    //

    public void save(Mannequin mannequin) {
        // Updates the row with this id and inserts only when no row matched. Saved and ImageTS are
        // not in cv, so an existing row keeps them, while a new row gets their defaults of 0.
        ContentValues cv = new ContentValues();
        cv.put(MannequinColumns.Id, mannequin.getID());
        cv.put(MannequinColumns.Description, mannequin.getDescription());
        cv.put(MannequinColumns.Image, mannequin.getImage());
        cv.put(MannequinColumns.Url, mannequin.getURL());
        cv.put(MannequinColumns.StoreRef, mannequin.getStoreRef());
        cv.put(MannequinColumns.StoreName, mannequin.getStoreName());
        cv.put(MannequinColumns.CompanyLogo, mannequin.getCompanyLogo());
        // Expiry is stored as epoch milliseconds; expireSaved divides it by 1000 before comparing
        // dates.
        cv.put(MannequinColumns.Expiry, mannequin.getExpiryTS().getTime());
        cv.put(MannequinColumns.InView, 1);
        if (getWritableDatabase().update("mannequin", cv, MannequinColumns.Id + " =? ",
                new String[]{String.valueOf(mannequin.getID())}) == 0)
            getWritableDatabase().insert("mannequin", null, cv);
    }

    /**
     * Writes a server batch in one transaction. If any step throws, endTransaction runs without
     * setTransactionSuccessful, and every change in the batch is rolled back.
     */
    public void save(MannequinsV3 mannequins, Stores stores) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try{
            // One ContentValues is reused and cleared before each row, so no key from the previous
            // mannequin or store leaks into the next write.
            ContentValues cv = new ContentValues();
            for (int i=0; i<mannequins.count(); i++) {
                MannequinV3 mannequin = mannequins.getItemAtIndex(i);
                cv.clear();
                cv.put(MannequinColumns.Id, mannequin.getID());
                cv.put(MannequinColumns.Description, mannequin.getDescription());
                cv.put(MannequinColumns.Url, mannequin.getURL());
                cv.put(MannequinColumns.StoreID, mannequin.getStoreID());
                cv.put(MannequinColumns.StoreRef, mannequin.getStoreRef());
                cv.put(MannequinColumns.StoreName, mannequin.getStoreName());
                cv.put(MannequinColumns.ShareText, mannequin.getShareText());
                cv.put(MannequinColumns.Expiry, mannequin.getExpiryTS().getTime());
                cv.put(MannequinColumns.InView, 1);
                // Image and ImageTS are not in cv, so an existing row keeps its cached image at
                // this step, and a newly inserted row starts with no image and ImageTS 0.
                if (db.update("mannequin", cv, MannequinColumns.Id + " =? ",
                        new String[]{String.valueOf(mannequin.getID())}) == 0)
                    db.insert("mannequin", null, cv);
                else {
                    // For an existing row, the cached image is cleared only when its stored
                    // ImageTS differs from the server's or is NULL. Example: a stored 1000 against
                    // a server value of 2000 matches the WHERE clause and the image becomes NULL,
                    // while equal values leave it alone. ImageTS itself is not changed here;
                    // saveImage updates it.
                    cv.clear();
                    cv.putNull(MannequinColumns.Image);
                    db.update("mannequin", cv,
                            MannequinColumns.Id + " =? AND (" + MannequinColumns.ImageTS + " <> ? OR " + MannequinColumns.ImageTS + " IS NULL)",
                            new String[]{String.valueOf(mannequin.getID()), String.valueOf(mannequin.getImageTS().getTime())});
                }
            }
            // Logos are applied per store to every row with that StoreID. This runs after the
            // mannequin loop, so rows inserted just above receive them too. A row whose StoreID
            // matches no store in the list keeps its current logo.
            for (int i=0; i<stores.count(); i++) {
                Store store = stores.getItemAtIndex(i);
                cv.clear();
                cv.put(MannequinColumns.CompanyLogo, store.getCompanyLogo());
                db.update("mannequin", cv, MannequinColumns.StoreID + " =? ",
                        new String[]{String.valueOf(store.getID())});
            }
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }
    }

    /**
     * Stores a downloaded image with its timestamp, which the batch save later compares against
     * the server's ImageTS. This only updates, so nothing is written if no row has this id.
     */
    public void saveImage(Integer id, ReferenceType<byte[]> newImage, ReferenceType<java.util.Date> newImageTS) {
        ContentValues cv = new ContentValues();
        cv.put(MannequinColumns.Image, newImage.getValue());
        cv.put(MannequinColumns.ImageTS, newImageTS.getValue().getTime());
        getWritableDatabase().update("mannequin", cv, MannequinColumns.Id + " =? ", new String[]{String.valueOf(id)});
    }


    //
    //
    // get data
    //
    //

    public ArrayList<MannequinV3> getInView() {
        ArrayList<MannequinV3> mannequins = new ArrayList<MannequinV3>();
        // Returns every row whose InView is 1, in no defined order because the query has no ORDER
        // BY.
        MannequinCursor cursor = queryInView();
        while (cursor.moveToNext()) {
            mannequins.add(cursor.getLook());
        }
        if (cursor != null && !cursor.isClosed())
            cursor.close();
        return mannequins;
    }

    private MannequinCursor queryInView() {
        Cursor cursor = getReadableDatabase().query("mannequin", null,
                MannequinColumns.InView + " =1 ",
                null, null, null, null, null);
        return new MannequinCursor(cursor);
    }

    /**
     * Resets InView on every row; the rows stay in the table and keep their Saved flag.
     */
    public void clearInView() {
        ContentValues cv = new ContentValues();
        cv.put(MannequinColumns.InView, 0);
        getWritableDatabase().update("mannequin", cv, null, null);
    }

    /**
     * Returns null when no row has this id; otherwise returns the Look built from the first
     * matching row.
     */
    public Look get(int id) {
        MannequinCursor cursor = query(id);
        Look look = null;
        if (cursor.moveToNext())
            look = cursor.getLook();
        if (cursor != null && !cursor.isClosed())
            cursor.close();
        return look;
    }

    /**
     * Returns null when no row has this id.
     */
    public byte[] getImage(int id) {
        MannequinCursor cursor = query(id);
        byte[] image = null;
        if (cursor.moveToNext())
            image = cursor.getImage();
        if (cursor != null && !cursor.isClosed())
            cursor.close();
        return image;
    }

    /**
     * Reads the logo copied in from the Stores list by the batch save; returns null when no row
     * has this id.
     */
    public byte[] getCompanyLogo(int id) {
        MannequinCursor cursor = query(id);
        byte[] logo = null;
        if (cursor.moveToNext())
            logo = cursor.getLogo();
        if (cursor != null && !cursor.isClosed())
            cursor.close();
        return logo;
    }

    private MannequinCursor query(int id) {
        Cursor cursor = getReadableDatabase().query("mannequin", null,
                MannequinColumns.Id + " = ?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        return new MannequinCursor(cursor);
    }

    public void saveLook(int mannequinId, boolean save) {
        ContentValues cv = new ContentValues();
        // The boolean is bound as 1 or 0, which is the value querySaved's Saved =1 filter matches.
        cv.put(MannequinColumns.Saved, save);
        getWritableDatabase().update("mannequin", cv, MannequinColumns.Id + " =? ", new String[]{String.valueOf(mannequinId)});
    }

    public ArrayList<MannequinV3> getSaved() {
        // Expired rows are deleted before the query, so an expired look is never returned. The
        // delete does not check Saved, so expired unsaved mannequins are removed as well.
        expireSaved();
        ArrayList<MannequinV3> mannequins = new ArrayList<MannequinV3>();
        MannequinCursor cursor = querySaved();
        while (cursor.moveToNext()) {
            mannequins.add(cursor.getLook());
        }
        if (cursor != null && !cursor.isClosed())
            cursor.close();
        return mannequins;
    }

    private MannequinCursor querySaved() {
        Cursor cursor = getReadableDatabase().query("mannequin", null,
                MannequinColumns.Saved + " =1 ",
                null, null, null, null, null);
        return new MannequinCursor(cursor);
    }

    private void expireSaved(){
        // Expiry is in milliseconds, so it is divided by 1000 for SQLite's unixepoch modifier.
        // Because calendar-day strings (UTC) are compared with a strict >, a row is removed only
        // from the day after its expiry day, not at the expiry instant.
        getWritableDatabase().delete("mannequin",
                "date('now') > date(" + MannequinColumns.Expiry + " / 1000, 'unixepoch')", null);
    }


    //
    //
    // cursor class
    //
    //

    public static class MannequinCursor extends CursorWrapper {

        public MannequinCursor(Cursor cursor){
            super(cursor);
        }

        public Look getLook() {
            // Returns null unless the cursor is on a row. Image and logo blobs are left out of the
            // Look; getImage and getLogo read them separately.
            if (isBeforeFirst() || isAfterLast()) return null;

            Look look = new Look();
            look.setID(getInt(getColumnIndex(MannequinColumns.Id)));
            look.setDescription(getString(getColumnIndex(MannequinColumns.Description)));
            look.setStoreName(getString(getColumnIndex(MannequinColumns.StoreName)));
            look.setURL(getString(getColumnIndex(MannequinColumns.Url)));
            // Saved is stored as 0 or 1, and any value other than 1 reads as false.
            look.setSaved(getInt(getColumnIndex(MannequinColumns.Saved)) == 1);
            look.setShareText(getString(getColumnIndex(MannequinColumns.ShareText)));
            // Turns the stored epoch milliseconds back into a Date.
            look.setExpiryTS(new Date(getLong(getColumnIndex(MannequinColumns.Expiry))));
            return look;
        }

        public byte[] getImage() {
            // Returns null unless the cursor is on a row.
            if (isBeforeFirst() || isAfterLast()) return null;
            return getBlob(getColumnIndex(MannequinColumns.Image));
        }

        public byte[] getLogo() {
            if (isBeforeFirst() || isAfterLast()) return null;
            return getBlob(getColumnIndex(MannequinColumns.CompanyLogo));
        }
    }

}
