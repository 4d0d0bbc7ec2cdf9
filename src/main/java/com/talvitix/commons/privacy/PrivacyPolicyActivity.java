/*
 * Shows the privacy policy page. It inflates the shared privacy page layout, sets the policy
 * title, and finishes when the back image is tapped. It loads into the WebView the URL stored
 * earlier with PrivacyDialog.setPrivacyUrl. That URL is static state, so it has to be set before
 * this activity is started.
 */
package com.talvitix.commons.privacy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvitix.commons.R;

public class PrivacyPolicyActivity extends Activity {
    /**
     * Reads the process-wide static value held by PrivacyDialog, not anything passed in the
     * starting Intent.
     */
    private String getUrl() {
        return PrivacyDialog.getPrivacyUrl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ido_privacy_policy);
        ImageView backView = this.findViewById(R.id.ido_user_project_back);
        WebView webView = this.findViewById(R.id.privacy_web_view);
        TextView titleView = this.findViewById(R.id.title);
        titleView.setText(this.getString(R.string.activity_about_privacy_policy_title));
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The page load starts only after the title and the back handler are set up.
        webView.loadUrl(this.getUrl());
    }
}
