package ad.init;

import java.util.List;

import ad.request.UrlChecker;
import ads.core.db.AdRequest2;
import ads.core.db.DbHelper;
import ads.util.TaskExecutor;

/**
 * Sends the reports: each is stored in vivo_report_url, sent to its URL and removed once the server
 * has taken it; one that fails stays there and is sent again at the next init.
 */
public final class ReportSender {

    private static final ReportSender instance = new ReportSender();

    public static ReportSender getInstance() {
        return instance;
    }

    /**
     * Sends on the TaskExecutor; sendReport itself runs on the caller's thread.
     */
    public void send(AdRequest2 request) {
        TaskExecutor.execute(new AdRequestTask(this, request));
    }

    /**
     * Sends the stored reports one after another on the calling thread.
     */
    void resendStored() {
        List<AdRequest2> stored = DbHelper.getInstance(AppContext.getInstance().getContext()).queryAll();
        for (AdRequest2 request : stored) {
            sendReport(request);
        }
    }

    void sendReport(AdRequest2 request) {
        DbHelper db = DbHelper.getInstance(AppContext.getInstance().getContext());
        // A negative row id is taken as not yet stored. The report is stored before sending, so a
        // failed send leaves it for the next init.
        if (request.getRowId() < 0) {
            db.insert(request);
        }
        // The row is removed only when the URL answers; otherwise it stays stored.
        if (UrlChecker.isReachable(request.getUrl())) {
            db.delete(request);
        }
    }
}
