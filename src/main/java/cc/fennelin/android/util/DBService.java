/*
 * Opens the app's SQLite database "fennelin.db" at version 1 through SQLiteOpenHelper, whose
 * onCreate builds the downtask table with the same column names DownHistoryModel lists, every text
 * column required.
 */
package cc.fennelin.android.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库服务类
 */

public class DBService extends SQLiteOpenHelper {

    public DBService(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public DBService(Context context) {
        super(context, "fennelin.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE downtask (id INTEGER PRIMARY KEY AUTOINCREMENT, name VARCHAR(200) NOT NULL, state VARCHAR(200) NOT NULL, time VARCHAR(200) NOT NULL, size VARCHAR(200) NOT NULL)");
    }

    /**
     * Empty, so raising the version leaves an existing table as it was.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
