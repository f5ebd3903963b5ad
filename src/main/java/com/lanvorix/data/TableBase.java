/*
 * Gives every table class its database access through the shared DatabaseHelper from
 * DatabaseHelper.getInstance, exposing the readable and writable database handles to subclasses.
 */
package com.lanvorix.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public abstract class TableBase {

    private DatabaseHelper mDatabaseHelper;

    public TableBase(Context context) {
        mDatabaseHelper = DatabaseHelper.getInstance(context);
    }

    protected SQLiteDatabase getReadableDatabase() {
        return mDatabaseHelper.getReadableDatabase();
    }

    protected SQLiteDatabase getWritableDatabase() {
        return mDatabaseHelper.getWritableDatabase();
    }

}
