/*
 * Owns the lanvorix.db file. A lazily created singleton opens it at schema version 3 and passes
 * each lifecycle callback on to the four table classes. copyToPublic writes a byte-for-byte copy
 * of the database file into another folder. The table classes build their SQL from the Tables name
 * constants.
 */
package com.lanvorix.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Single helper for lanvorix.db. It forwards create, upgrade and downgrade to each table class in a
 * fixed order.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Table names shared by the table classes for DDL and queries.
     */
    public interface Tables {
        public static final String Item = "item";
        public static final String ItemImage = "itemImage";
        public static final String Mannequin = "mannequin";
        public static final String Offer = "offer";
    }

    private static final String TAG= DatabaseHelper.class.getSimpleName();
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade with the stored old number, so
     * every table class's upgrade code must handle that number.
     */
    private static final int VERSION = 3;
    private static final String DB_NAME = "lanvorix.db";
    private static DatabaseHelper sInstance;

    /**
     * Not synchronized. The first call builds the helper from the application context; later calls
     * return that instance and ignore the argument.
     */
    public static DatabaseHelper getInstance(Context context) {
        if (sInstance==null) {
            sInstance = new DatabaseHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    private File mDatabasePath;

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
        // Resolved once here because copyToPublic reads the raw file instead of going through the
        // open database.
        mDatabasePath = context.getDatabasePath(getDatabaseName());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        OfferTable.onCreate(db);
        MannequinTable.onCreate(db);
        ItemTable.onCreate(db);
        ItemImageTable.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        OfferTable.onUpgrade(db, oldVersion, newVersion);
        MannequinTable.onUpgrade(db, oldVersion, newVersion);
        ItemTable.onUpgrade(db, oldVersion, newVersion);
        ItemImageTable.onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        OfferTable.onDowngrade(db, oldVersion, newVersion);
        MannequinTable.onDowngrade(db, oldVersion, newVersion);
        ItemTable.onDowngrade(db, oldVersion, newVersion);
        ItemImageTable.onDowngrade(db, oldVersion, newVersion);
    }

    /**
     * Copies in 1 KB chunks until read reports the end of the stream and overwrites any file of
     * the same name. It returns the destination path; e.g. folder /x gives /x/lanvorix.db.
     */
    public String copyToPublic(File destinationFolder)  throws IOException {
        String destPathFileName = destinationFolder.toString() + File.separator + getDatabaseName();

        // Both streams close even when opening or copying fails.
        try (InputStream in = new FileInputStream(mDatabasePath);
                OutputStream out = new FileOutputStream(destPathFileName)) {
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0){
                out.write(buf, 0, len);
            }
        }

        return destPathFileName;
    }
}
