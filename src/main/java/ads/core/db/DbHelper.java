/*
 * Keeps the reports not yet sent in one SQLite table behind a single process-wide helper.
 * getDatabase and closeDatabase count users under the helper's lock, so the first caller opens the
 * database and it closes when the count falls back to zero. delete and queryAll each pair one
 * getDatabase with one closeDatabase in a finally block. Rows map to and from AdRequest2 by
 * column: url, ac_coop and detail, with _id as the report's row id.
 */
package ads.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The report store: table vivo_report_url holds the reports not yet sent. getDatabase and
 * closeDatabase count the users, so threads share one open database that closes with the last.
 */
public final class DbHelper extends SQLiteOpenHelper {

    private static final String TABLE = "vivo_report_url";
    /**
     * Created on the first getInstance under the class lock, from the application context, so the
     * helper holds no activity.
     */
    private static DbHelper instance;

    /**
     * Callers holding the database from getDatabase that have not yet called closeDatabase; each
     * getDatabase must be matched by exactly one closeDatabase.
     */
    private int openCount;
    private SQLiteDatabase database;

    private DbHelper(Context context) {
        super(context, "vivo_ad_report.db", null, 1);
    }

    public static synchronized DbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, ac_coop TEXT, detail TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized SQLiteDatabase getDatabase() {
        // Post-increment means only the call that finds the count at 0 opens the database: 0 to 1
        // opens, 1 to 2 reuses the open one.
        if (openCount++ == 0) {
            database = getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        // Pre-decrement closes only when the last holder leaves: 2 to 1 keeps it open, 1 to 0
        // closes it.
        if (--openCount == 0) {
            database.close();
        }
    }

    public static ContentValues toContentValues(AdRequest2 report) {
        ContentValues values = new ContentValues();
        values.put("url", report.getUrl());
        values.put("ac_coop", report.getAcCoop());
        values.put("detail", report.getDetail());
        return values;
    }

    /** Stores the report and sets its row id. */
    public void insert(AdRequest2 report) {
        // run() is called directly, so the insert happens on the calling thread before insert
        // returns.
        new ReportInsertTask(this, report).run();
    }

    public void delete(AdRequest2 report) {
        try {
            // Matches by _id; a report whose row id is still -1 was never stored and matches no
            // row, since AUTOINCREMENT ids start at 1.
            getDatabase().delete(TABLE, "_id = ?", new String[]{String.valueOf(report.getRowId())});
        } finally {
            closeDatabase();
        }
    }

    /** The reports stored and not yet sent, oldest first. */
    public List<AdRequest2> queryAll() {
        List<AdRequest2> reports = new ArrayList<>();
        // AUTOINCREMENT ids only grow, so ordering by _id gives insertion order; the cursor closes
        // before the finally block releases the database.
        try (Cursor cursor = getDatabase().query(TABLE, null, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                // Null columns select all columns in CREATE TABLE order: 0 _id, 1 url, 2 ac_coop,
                // 3 detail.
                AdRequest2 report = new AdRequest2(cursor.getString(1), cursor.getString(2));
                report.setTag(cursor.getString(3));
                report.setRowId(cursor.getLong(0));
                reports.add(report);
            }
        } finally {
            closeDatabase();
        }
        return reports;
    }
}
