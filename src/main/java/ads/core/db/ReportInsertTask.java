/*
 * Runnable that writes one report row to the report table on whichever thread runs it, logs start
 * and end times, and closes the helper's database afterwards.
 */
package ads.core.db;

import ads.util.VivoLog;

// Inserts a report record and stores the new row id on it.
final class ReportInsertTask implements Runnable {

    private DbHelper dbHelper;
    private AdRequest2 report;

    ReportInsertTask(DbHelper dbHelper, AdRequest2 report) {
        this.dbHelper = dbHelper;
        this.report = report;
    }

    @Override
    public final void run() {
        VivoLog.logError("DBManager", "start :" + System.currentTimeMillis());
        // A null report returns before the try, so the database is neither opened nor closed.
        if (report == null) {
            return;
        }
        try {
            VivoLog.logError("DBManager", "insertReportData, url: " + report.getUrl() + " acCoop: " + report.getAcCoop() + " detail:" + report.getDetail());
            // insert returns the new row id, or -1 when the row could not be written, and that
            // value is stored on the report in either case.
            long rowId = dbHelper.getDatabase().insert("vivo_report_url", null, DbHelper.toContentValues(report));
            report.setRowId(rowId);
            VivoLog.logError("DBManager", "end :" + System.currentTimeMillis());
        } catch (Exception e) {
            VivoLog.logDebug("DBManager", "insertReportData Exception : " + e);
        } finally {
            // Closes the database after success and after any exception alike.
            dbHelper.closeDatabase();
        }
    }
}
