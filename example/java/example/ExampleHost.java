/*
 * Runs, as a Robolectric-driven activity, the start-up an app using the ad library performs:
 * onCreate prepares the helper, shows the privacy dialog and starts the ad SDK and install
 * monitor, then ExampleRun calls showVivoBanner and showVivoInterstitial. Both ads report through
 * listeners built by printer, which print each callback and append it to the shared events list
 * that ExampleRun polls to know when to take the next screenshot.
 */
package example;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ad.banner2.BannerAd;
import ad.banner2.BannerParams;
import ad.data.AdError;
import ad.init.AdManager;
import app.ad.callback.AdEventListener;
import app.ad.interstitial.InterstitialAdController;
import app.ad.interstitial.InterstitialParams;
import app.install.AppInstallMonitor;
import com.talvitix.commons.CommonHelper;
import com.talvitix.commons.privacy.PrivacyDialog;

/**
 * The example host: does at start what an app using this library does.
 */
public class ExampleHost extends Activity {
    /**
     * Passed to AdManager.init; BaseAd falls back to AdManager's media id as a position's app id
     * when the params carry none.
     */
    static final String VIVO_MEDIA_ID = "vivo-media";

    FrameLayout root;
    /**
     * Read by ExampleRun's await on the test thread while callbacks add to it, so a copy-on-write
     * list lets both proceed without locking. Entries carry the listener's prefix, e.g. "receive"
     * for the banner and "interstitial show" for the interstitial.
     */
    final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Held in a field so the received callback, which runs later, can reach the controller to show
     * it.
     */
    private InterstitialAdController interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new FrameLayout(this);
        setContentView(root);

        CommonHelper.init(this);
        System.out.println("run count: " + CommonHelper.getRunCount());
        System.out.println("base app id: " + CommonHelper.getBaseAppId(this));

        PrivacyDialog.setAgreementUrl("https://example.com/agreement.html");
        PrivacyDialog.setPrivacyUrl("https://example.com/privacy.html");
        // The listener only prints the choice; the ad set-up below runs whether or not the user
        // agrees.
        new PrivacyDialog(this).setListener(new PrivacyDialog.PrivacyDialogListener() {
            @Override
            public void onAgree() {
                System.out.println("privacy: agree");
            }

            @Override
            public void onDisagree() {
                System.out.println("privacy: disagree");
            }
        }).showDialog();

        AdManager.getInstance().init(getApplication(), VIVO_MEDIA_ID);
        AppInstallMonitor.getInstance().register(getApplication());
    }

    /** Shows a vivo banner in a container at the bottom of the screen, printing its events. */
    void showVivoBanner() {
        // A WRAP_CONTENT container pinned with Gravity.BOTTOM inside the FrameLayout root, so the
        // banner sits at the screen's foot.
        FrameLayout bottom = new FrameLayout(this);
        root.addView(bottom, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // The banner's received action is empty: its view is attached here at once, not on
        // receipt.
        BannerAd banner = new BannerAd(this, new BannerParams.Builder("vivo-banner").build(), printer("banner", "", () -> { }));
        // The view is only added when the banner supplies one.
        if (banner.getView() != null) {
            bottom.addView(banner.getView());
        }
    }

    /** Loads a vivo interstitial (InterstitialAdController) and shows it once received, printing its events. */
    void showVivoInterstitial() {
        // The lambda reads the field when onAdReceive fires, so the field must be assigned before
        // loadAd can lead to that callback.
        interstitial = new InterstitialAdController(this,
                new InterstitialParams.InterstitialParamsBuilder("vivo-interstitial").build(),
                printer("interstitial", "interstitial ", () -> interstitial.showAd()));
        interstitial.loadAd();
    }

    /** Prints the events of one vivo ad and keeps them (after the prefix); received runs when it has come. */
    private AdEventListener printer(String ad, String prefix, Runnable received) {
        // onAdReceive records the event before running received, so for the interstitial
        // "interstitial receive" is listed before showAd is called.
        return new AdEventListener() {
            @Override public void onAdFailed(AdError error) { event("failed " + error); }
            @Override public void onAdReceive() { event("receive"); received.run(); }
            @Override public void onAdClick() { event("click"); }
            @Override public void onAdClosed() { event("closed"); }
            @Override public void onAdShow() { event("show"); }

            private void event(String event) {
                events.add(prefix + event);
                // The printed line uses the ad name without the prefix; only the stored entry
                // carries it.
                System.out.println("vivo " + ad + ": " + event);
            }
        };
    }
}
