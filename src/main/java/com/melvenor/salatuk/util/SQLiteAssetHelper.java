package com.melvenor.salatuk.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An SQLiteOpenHelper whose database ships ready-made as assets/databases/&lt;name&gt;. The first
 * open copies it into the app's databases folder; a copy whose stored version is lower than the
 * requested one is replaced by the asset again.
 */
public class SQLiteAssetHelper extends SQLiteOpenHelper {

    private static final String ASSET_DB_PATH = "databases";

    private final Context mContext;
    private final String mName;
    private final int mNewVersion;
    // Set once the copy in the databases folder has been checked against the asset.
    private boolean mChecked;

    public SQLiteAssetHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        mContext = context;
        mName = name;
        mNewVersion = version;
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        if (!mChecked) {
            File dbFile = mContext.getDatabasePath(mName);
            if (!dbFile.exists() || getStoredVersion(dbFile) < mNewVersion)
                copyDatabaseFromAssets(dbFile);
            mChecked = true;
        }
        return super.getWritableDatabase();
    }

    // The tables come with the asset, so there is nothing to create.
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    // A newer version is handled by copying the asset again before the database is opened.
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private int getStoredVersion(File dbFile) {
        SQLiteDatabase db = null;
        try {
            db = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            return db.getVersion();
        } catch (Exception e) {
            return 0;
        } finally {
            if (db != null)
                db.close();
        }
    }

    private void copyDatabaseFromAssets(File dbFile) {
        String assetPath = ASSET_DB_PATH + "/" + mName;
        InputStream in = null;
        OutputStream out = null;
        try {
            in = mContext.getAssets().open(assetPath);
            dbFile.getParentFile().mkdirs();
            out = new FileOutputStream(dbFile);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0)
                out.write(buffer, 0, n);
        } catch (IOException e) {
            throw new SQLiteAssetException("Missing " + assetPath + " file in assets or unable to copy it: " + e.getMessage());
        } finally {
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
