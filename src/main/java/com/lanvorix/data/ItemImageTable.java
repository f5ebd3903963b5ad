/*
 * Stores extra item images as blobs keyed by item id and image number. save inserts a row, and
 * because the unique pair resolves conflicts by replacement, saving the same pair again overwrites
 * the earlier image. getImage reads one blob back, or null if none exists. Upgrades leave this
 * table untouched, while downgrades drop and rebuild it.
 */
package com.lanvorix.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class ItemImageTable extends TableBase {
    private static final String TAG = ItemImageTable.class.getSimpleName();

    interface ItemImageColumns {
        public static final String ItemId = "itemID";
        public static final String ImageNo = "imageNo";
        public static final String Image = "image";
    }

    public ItemImageTable(Context context) {
        super(context);
    }

    protected static void onCreate(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ").append(DatabaseHelper.Tables.ItemImage).append(" (");
        sql.append(ItemImageColumns.ItemId).append(" INTEGER, ");
        sql.append(ItemImageColumns.ImageNo).append(" INTEGER, ");
        sql.append(ItemImageColumns.Image).append(" BLOB, ");

        // ON CONFLICT REPLACE turns a plain insert into an upsert: a second save for item 7, image
        // 2 deletes the old row and keeps the new one.
        sql.append("UNIQUE (")
                .append(ItemImageColumns.ItemId).append(", ").append(ItemImageColumns.ImageNo)
                    .append(") ON CONFLICT REPLACE)");
        db.execSQL(sql.toString());
    }

    protected static void onUpgrade(SQLiteDatabase databse, int oldVersion, int newVersion) {
    }

    /**
     * Rebuilding discards every stored image, so all of them must be fetched again.
     */
    protected static void onDowngrade(SQLiteDatabase databse, int oldVersion, int newVersion) {
        recreate(databse);
    }


    private static void recreate(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + DatabaseHelper.Tables.ItemImage);
        onCreate(db);
    }

    public void save(int itemId, int imageNo, byte[] image) {
        ContentValues cv = new ContentValues();
        cv.put(ItemImageColumns.ItemId, itemId);
        cv.put(ItemImageColumns.ImageNo, imageNo);
        cv.put(ItemImageColumns.Image, image);
        getWritableDatabase().insert(DatabaseHelper.Tables.ItemImage, null, cv);
    }

    public byte[] getImage(int itemId, int imageNo) {
        byte[] image = null;
        Cursor cursor = queryImage(itemId, imageNo);
        // Only the first match is read; the unique pair allows at most one row.
        if (cursor.moveToNext()) {
            image = cursor.getBlob(cursor.getColumnIndex(ItemImageColumns.Image));
        }
        if (cursor!=null && !cursor.isClosed())
            cursor.close();
        return image;
    }

    /**
     * The numbers are bound as string arguments and still match the INTEGER columns, because
     * SQLite applies the column's affinity when comparing.
     */
    private Cursor queryImage(int itemID, int imageNo) {
        return getReadableDatabase().query(DatabaseHelper.Tables.ItemImage, null,
                ItemImageColumns.ItemId+" = ? AND " + ItemImageColumns.ImageNo + " = ? ",
                new String[] { String.valueOf(itemID), String.valueOf(imageNo) }
                , null, null, null, null);
    }
}
