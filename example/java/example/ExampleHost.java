package example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import ad.init.AdManager;
import app.install.AppInstallMonitor;
import com.talvitix.commons.CommonHelper;
import com.talvitix.commons.privacy.PrivacyDialog;

/**
 * The example host: does at start what an app using this library does.
 */
public class ExampleHost extends Activity {
    static final String VIVO_MEDIA_ID = "vivo-media";

    FrameLayout root;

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
}
