package ad.init;

import ads.core.db.AdRequest2;

/**
 * Runnable that passes one request to its sender, so the request runs on whichever thread executes
 * this task.
 */
final class AdRequestTask implements Runnable {

    private ReportSender owner;
    private AdRequest2 request;

    AdRequestTask(ReportSender owner, AdRequest2 request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void run() {
        owner.sendReport(request);
    }

}
