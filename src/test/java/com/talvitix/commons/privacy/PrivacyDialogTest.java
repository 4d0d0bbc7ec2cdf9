/*
 * Robolectric tests drive a privacy consent dialog that is shown on a fresh activity before each
 * test, with every listener answer recorded in a list. One test clicks the dialog's two link spans
 * in turn and checks which page each one starts, what title that page shows and which URL it
 * loads. Another test clicks agree. A third clicks disagree, which replaces the dialog with a
 * second one whose agree answer is the first to reach the listener.
 */
package com.talvitix.commons.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.webkit.WebView;
import android.widget.TextView;

import com.talvitix.commons.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {
    private Activity activity;
    private final List<String> answers = new ArrayList<>();

    @Before
    public void showDialog() {
        // The URLs are set through static setters before the dialog is built, so both link pages
        // can load them.
        PrivacyDialog.setAgreementUrl("https://example.com/agreement.html");
        PrivacyDialog.setPrivacyUrl("https://example.com/privacy.html");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        new PrivacyDialog(activity).setListener(new PrivacyDialog.PrivacyDialogListener() {
            @Override
            public void onAgree() {
                answers.add("agree");
            }

            @Override
            public void onDisagree() {
                answers.add("disagree");
            }
        }).showDialog();
        // Runs any work the dialog posted, so that it is the latest dialog by the time a test
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog shown() {
        // Returns the most recently shown dialog, which after a disagree click is the second
        // dialog, not the first.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks the span whose isAgreement matches, builds the activity that click started, and
     * returns its title, a space and its WebView's last loaded URL.
     */
    private String openLink(boolean agreement, Class<? extends Activity> page) {
        TextView msg = shown().findViewById(R.id.msg);
        AgreementLinkSpan[] spans = ((Spanned) msg.getText()).getSpans(0, msg.length(), AgreementLinkSpan.class);
        // The message holds exactly two spans, one for the agreement and one for the privacy
        // policy.
        assertEquals(2, spans.length);
        for (AgreementLinkSpan span : spans) {
            if (span.isAgreement == agreement) {
                span.onClick(msg);
            }
        }
        // Taking the next started intent removes it from the queue, so a second call sees only the
        // intent from its own click.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        // The page is built from the intent the span started, so whatever that intent carries
        // reaches the page.
        Activity opened = Robolectric.buildActivity(page, intent).setup().get();
        WebView web = opened.findViewById(R.id.privacy_web_view);
        return ((TextView) opened.findViewById(R.id.title)).getText() + " " + shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void eachLinkOpensItsOwnPage() {
        assertEquals("用户协议 https://example.com/agreement.html", openLink(true, AgreementActivity.class));
        assertEquals("隐私政策 https://example.com/privacy.html", openLink(false, PrivacyPolicyActivity.class));
    }

    @Test
    public void agreeReachesListener() {
        Dialog dialog = shown();
        dialog.findViewById(R.id.user_privacy_ok).performClick();
        assertEquals(List.of("agree"), answers);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void disagreeOpensSecondDialogWhoseAgreeReachesListener() {
        Dialog first = shown();
        first.findViewById(R.id.user_privacy_none).performClick();
        // Runs work posted by the click before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog second = shown();
        assertNotSame(first, second);
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        // Declining the first dialog reports nothing to the listener.
        assertTrue(answers.isEmpty());
        second.findViewById(R.id.user_privacy_ok).performClick();
        assertEquals(List.of("agree"), answers);
    }
}
