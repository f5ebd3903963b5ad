/*
 * Caches each mannequin's items in one table, including a main image blob and the timestamp it was
 * fetched for. save replaces a mannequin's item list inside one transaction by marking, upserting
 * and sweeping rows, and it clears a cached image when the incoming timestamp differs. saveImage
 * later stores a fetched image together with its timestamp. Reads go through ItemCursor, which
 * maps a row to ItemV4 or returns the image blob.
 */
package com.lanvorix.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lanvorix.ro.ItemV4;
import com.lanvorix.ro.ItemsV4;
import com.remobjects.sdk.ReferenceType;

import java.util.ArrayList;
import java.util.Date;

public class ItemTable extends TableBase {
    private static final String TAG = ItemTable.class.getSimpleName();

    interface ItemColumns {
        public static final String Id = "_id";
        public static final String MannequinId = "mannequinId";
        public static final String Description = "description";
        public static final String SKU = "sku";
        public static final String Price = "price";
        public static final String Url = "url";
        public static final String WhereInStore = "whereInStore";
        public static final String MainImage = "mainImage";
        public static final String MainImageTS = "mainImageTS";
        public static final String TotalImages = "totalImages";
        public static final String Valid = "valid";
        public static final String Weight = "weight";
        public static final String ShareText = "shareText";
    }

    public ItemTable(Context context) {
        super(context);
    }

    protected static void onCreate(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ").append(DatabaseHelper.Tables.Item).append(" (");
        sql.append(ItemColumns.Id).append(" INTEGER, ");
        sql.append(ItemColumns.MannequinId).append(" INTEGER, ");

        sql.append(ItemColumns.Description).append(" TEXT, ");
        sql.append(ItemColumns.SKU).append(" TEXT, ");
        sql.append(ItemColumns.Price).append(" TEXT, ");
        sql.append(ItemColumns.Url).append(" TEXT, ");

        sql.append(ItemColumns.WhereInStore).append(" TEXT, ");

        sql.append(ItemColumns.MainImage).append(" BLOB, ");
        sql.append(ItemColumns.MainImageTS).append(" INTEGER DEFAULT 0, "); // UTC
        sql.append(ItemColumns.TotalImages).append(" INTEGER, ");

        // Valid is a sweep marker used only by save: 1 marks items in the latest list, and 0 marks
        // rows about to be deleted.
        sql.append(ItemColumns.Valid).append(" INTEGER DEFAULT 0, ");

        // Weight is the primary sort key in queryItems, with lower values first.
        sql.append(ItemColumns.Weight).append(" INTEGER DEFAULT 0, ");
        sql.append(ItemColumns.ShareText).append(" TEXT DEFAULT '', ");

        // Because _id is unique with ON CONFLICT REPLACE, inserting an existing id replaces the
        // whole row, image included.
        sql.append("UNIQUE (")
                .append(ItemColumns.Id)
                .append(") ON CONFLICT REPLACE)");
        db.execSQL(sql.toString());
    }

    protected static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // each version falls through to the later upgrades; on failure the table is recreated
        try {
            // Example: from version 1 both cases run and add four columns; from 2 only the last
            // two are added; from 3 nothing runs. If any statement throws, recreate drops every
            // cached item.
            switch (oldVersion) {
                case 1:
                    db.execSQL("ALTER TABLE " + DatabaseHelper.Tables.Item +
                            " ADD COLUMN " + ItemColumns.MainImageTS
                            + " INTEGER DEFAULT 0");
                    db.execSQL("ALTER TABLE " + DatabaseHelper.Tables.Item +
                            " ADD COLUMN " + ItemColumns.Valid
                            + " INTEGER DEFAULT 0");
                case 2:
                    db.execSQL("ALTER TABLE " + DatabaseHelper.Tables.Item +
                            " ADD COLUMN " + ItemColumns.Weight
                            + " INTEGER DEFAULT 0");
                    db.execSQL("ALTER TABLE " + DatabaseHelper.Tables.Item +
                            " ADD COLUMN " + ItemColumns.ShareText
                            + " TEXT DEFAULT ''");
            }
        }catch (SQLException se) {
            se.printStackTrace();
            recreate(db);
        }
    }

    protected static void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        recreate(database);
    }

    private static void recreate(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + DatabaseHelper.Tables.Item);
        onCreate(db);
    }

    /**
     * Precondition: items is non-null. Running this twice with the same list leaves the same rows,
     * except that images are cleared where timestamps changed.
     */
    public void save(ItemsV4 items, int mannequinId) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();

        try {
            ContentValues cv = new ContentValues();
            // Step one marks all of this mannequin's rows invalid; each row seen again below is
            // set back to 1.
            cv.put(ItemColumns.Valid, 0);
            db.update(DatabaseHelper.Tables.Item,
                    cv,
                    ItemColumns.MannequinId+" =? ",
                    new String[] {String.valueOf(mannequinId)});

            for (int i=0;i<items.count();i++) {
                ItemV4 item = items.getItemAtIndex(i);
                cv.clear();
                cv.put(ItemColumns.MannequinId, mannequinId);
                cv.put(ItemColumns.Id, item.getID());
                cv.put(ItemColumns.Description, item.getDescription());
                cv.put(ItemColumns.SKU, item.getSKU());
                cv.put(ItemColumns.Price, item.getPrice());
                cv.put(ItemColumns.Url, item.getURL());
                cv.put(ItemColumns.WhereInStore, item.getWhereInStore());
                cv.put(ItemColumns.TotalImages, item.getTotalImages());
                cv.put(ItemColumns.Weight, item.getWeight());
                cv.put(ItemColumns.ShareText, item.getShareText());
                cv.put(ItemColumns.Valid, 1);
                // Updates by id first and inserts only when no row matched. The update matches on
                // id alone, so an item stored under another mannequin is moved to this one. New
                // rows start with no image and MainImageTS 0.
                if (db.update(DatabaseHelper.Tables.Item,
                        cv,
                        ItemColumns.Id + " =? ",
                        new String[]{String.valueOf(item.getID())})==0) {
                    db.insert(DatabaseHelper.Tables.Item,
                            null,
                            cv);
                } else {
                    // Example: a stored MainImageTS of 1000 and an incoming 2000 clears the blob
                    // so it is fetched again, while equal values keep it. MainImageTS itself
                    // changes only in saveImage.
                    cv.clear();
                    // existing item record, so clear the image to force a reload
                    cv.putNull(ItemColumns.MainImage);
                    // only if the image has been changed
                    db.update(DatabaseHelper.Tables.Item,
                            cv,
                            ItemColumns.Id + " =? AND ("
                                +ItemColumns.MainImageTS +" <> ? OR "+ ItemColumns.MainImageTS +" IS NULL)",
                            new String[] {String.valueOf(item.getID()),
                                String.valueOf(item.getMainImageTS().getTime())});
                }
            }

            // items still marked as not valid are no longer in the list, so delete them
            db.delete(DatabaseHelper.Tables.Item, ItemColumns.MannequinId+" =? AND "+
                            ItemColumns.Valid+" =0 ",
                    new String[] {String.valueOf(mannequinId)});

            // Without this call, endTransaction rolls back, so an exception anywhere above leaves
            // the table as it was.
            db.setTransactionSuccessful();
        }finally {
            db.endTransaction();
        }
    }

    /**
     * Writes the image and its timestamp in one update, so the comparison in save always sees the
     * timestamp that belongs to the stored blob. newImageTS must hold a non-null Date. If itemId
     * is not stored, no row changes.
     */
    public void saveImage(Integer itemId,
                              ReferenceType<byte[]> newImage,
                              ReferenceType<Date> newImageTS) {
        ContentValues cv = new ContentValues();
        cv.put(ItemColumns.MainImage, newImage.getValue());
        cv.put(ItemColumns.MainImageTS, newImageTS.getValue().getTime());
        getWritableDatabase().update(DatabaseHelper.Tables.Item
                ,cv,ItemColumns.Id+" =? "
                ,new String[] {String.valueOf(itemId)});
    }

    public ArrayList<ItemV4> getItems(int mannequinId) {
        ArrayList<ItemV4> items = new ArrayList<>();
        ItemCursor cursor = queryItems(mannequinId);
        // Rows arrive ordered by weight and then by description, so items of equal weight come out
        // alphabetically.
        while (cursor.moveToNext()) {
            items.add(cursor.getItem());
        }
        if (cursor!=null && !cursor.isClosed())
            cursor.close();
        return items;
    }

    /**
     * Returns null when no row has this id.
     */
    public ItemV4 getItem(int id) {
        ItemV4 item = null;
        ItemCursor cursor = queryItem(id);
        if (cursor.moveToNext()) {
            item = cursor.getItem();
        }
        if (cursor!=null && !cursor.isClosed())
            cursor.close();
        return item;
    }

    /**
     * Returns null both when the item is missing and when its image was never stored or was
     * cleared by save.
     */
    public byte[] getImage(int id) {
        byte[] image = null;
        ItemCursor cursor = queryImage(id);
        if (cursor.moveToNext()) {
            image = cursor.getImage();
        }
        if (cursor!=null && !cursor.isClosed())
            cursor.close();
        return image;
    }

    private ItemCursor queryItems(int mannequinId) {
        Cursor wrapped = getReadableDatabase().query(DatabaseHelper.Tables.Item,
                null, ItemColumns.MannequinId+" = ?",
                new String[] {String.valueOf(mannequinId)}
                , null, null, ItemColumns.Weight + " ASC, "+ItemColumns.Description+ " ASC", null);
        return new ItemCursor(wrapped);
    }

    private ItemCursor queryItem(int id) {
        Cursor wrapped = getReadableDatabase().query(DatabaseHelper.Tables.Item,
                null, ItemColumns.Id+" = ?",
                new String[] {String.valueOf(id)}
                , null, null, null, null);
        return new ItemCursor(wrapped);
    }

    /**
     * Runs the same query as queryItem; ItemCursor.getImage then takes the blob column from the
     * full row.
     */
    private ItemCursor queryImage(int id) {
        Cursor wrapped = getReadableDatabase().query(DatabaseHelper.Tables.Item,
                null, ItemColumns.Id+" = ?",
                new String[] {String.valueOf(id)}
                , null, null, null, null);
        return new ItemCursor(wrapped);
    }

    public static class ItemCursor extends CursorWrapper {
        public ItemCursor(Cursor c) {
            super(c);
        }

        /**
         * Returns null unless the cursor is positioned on a row. Only the listed columns are
         * copied, so mannequin id, weight, validity and image data are not set on the returned
         * item.
         */
        public ItemV4 getItem() {
            if (isBeforeFirst() || isAfterLast())
                return null;
            ItemV4 item = new ItemV4();
            item.setID(getInt(getColumnIndex(ItemColumns.Id)));
            item.setDescription(getString(getColumnIndex(ItemColumns.Description)));
            item.setSKU(getString(getColumnIndex(ItemColumns.SKU)));
            item.setPrice(getString(getColumnIndex(ItemColumns.Price)));
            item.setWhereInStore(getString(getColumnIndex(ItemColumns.WhereInStore)));
            item.setURL(getString(getColumnIndex(ItemColumns.Url)));
            item.setTotalImages(getInt(getColumnIndex(ItemColumns.TotalImages)));
            item.setShareText(getString(getColumnIndex(ItemColumns.ShareText)));
            return item;
        }

        public byte[] getImage() {
            if (isBeforeFirst() || isAfterLast())
                return null;
            return getBlob(getColumnIndex(ItemColumns.MainImage));
        }

    }
}
