/*
 * SQLiteException subtype, built with no message or with a given error message.
 */
package com.melvenor.salatuk.util;

import android.database.sqlite.SQLiteException;

public class SQLiteAssetException extends SQLiteException {

    public SQLiteAssetException() {

    }

    public SQLiteAssetException(String error) {
        super(error);
    }
}
