/*
 * Builds and runs an interstitial ad dialog: a 300dp-wide white panel with the ad image, an
 * optional mark logo on the image's bottom-end corner and, unless a full image is given, a title,
 * a description and an action button. A close label and a countdown/skip label sit in the top
 * corners. setDelay can hold the close label back, and onStart starts a one-second tick on a
 * main-looper handler, which onStop clears. The close label, skip, the countdown's end and back
 * all go through close(), which reports the image's screen bounds to the optional listener and
 * then dismisses.
 */
package ad.base.interstitial;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvitix.commons.R;

import ads.util.AdLayoutUtils;
import app.model.AdClickInfo;
import app.view.touch.OnTrackedClickListener;
import app.view.touch.TrackedButton;
import app.view.touch.TrackedImageView;

/**
 * The interstitial's dialog: the image (or the full image alone) with title, description and the
 * action button, the mark logo on the image, the close button (shown after the delay) and the
 * countdown with skip. Clicks on the image and the button go to the tracked-click listener; closing
 * (the close button, skip, the countdown's end or back) tells the dialog-click listener the image's
 * bounds on screen, then dismisses.
 */
public final class AdDialog extends Dialog {
    private final AdDialogParams params;
    /**
     * Posts run on the UI thread, so the delayed callbacks can touch views. onStop removes
     * everything posted here.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TrackedImageView image;
    private final TextView closeView;
    private final TextView timerView;
    private DialogClickListener dialogClickListener;
    /**
     * Seconds left on the countdown. onStart resets it from params.countdown and tick decrements
     * it, so it ends at 0 or -1.
     */
    private int remaining;

    public AdDialog(Context context, AdClickInfo clickInfo, AdDialogParams params, OnTrackedClickListener listener) {
        super(context);
        this.params = params;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        root.addView(column);

        FrameLayout imageFrame = new FrameLayout(context);
        image = new TrackedImageView(context);
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The full image takes precedence; the text and button below are only built when it is
        // null.
        image.setImageBitmap(params.fullImage != null ? params.fullImage : params.image);
        image.setListener(listener);
        imageFrame.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout markLogo = new LinearLayout(context);
        // Translucent black (alpha 0x66, about 40%) so the logo stays readable over any image.
        markLogo.setBackgroundColor(0x66000000);
        markLogo.setGravity(Gravity.CENTER_VERTICAL);
        // The logo container is attached only when layoutMarkLogo returns true; otherwise the
        // image has no overlay.
        if (AdLayoutUtils.layoutMarkLogo(context, params.markLogoUrl, context.getString(R.string.vivo_ad_mark),
                params.logoPosition, markLogo)) {
            imageFrame.addView(markLogo, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        }
        column.addView(imageFrame);

        // The full image stands alone; otherwise title, description and the button follow it.
        if (params.fullImage == null) {
            // 12dp in pixels; at density 2.0, dpToPx gives (int)(12*2+0.5) = 24.
            int pad = AdReporter.dpToPx(context, 12f);
            TextView title = text(context, params.title, 18f, Color.BLACK);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setPadding(pad, pad, pad, 0);
            column.addView(title);
            TextView desc = text(context, params.desc, 14f, Color.GRAY);
            desc.setPadding(pad, pad / 2, pad, pad);
            column.addView(desc);
            TrackedButton button = new TrackedButton(context);
            // Without click info the installed check is skipped and counts as not installed.
            boolean installed = clickInfo != null && AdReporter.isAppInstalled(context, clickInfo.getPackageName());
            // The label is "open" if primaryOpen is set or the app is installed. Otherwise it is
            // "download" for linkType 2 without secondaryOpen, else "detail". For example,
            // linkType 2 with secondaryOpen, not installed, gives "detail".
            button.setText(params.primaryOpen || installed ? R.string.vivo_ad_open
                    : params.linkType == 2 && !params.secondaryOpen ? R.string.vivo_ad_download : R.string.vivo_ad_detail);
            button.setTextColor(Color.WHITE);
            button.setGravity(Gravity.CENTER);
            button.setBackgroundColor(0xFF3F7CFF);
            button.setListener(listener);
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonParams.setMargins(pad, 0, pad, pad);
            column.addView(button, buttonParams);
        }

        closeView = text(context, context.getString(R.string.vivo_ad_close), 16f, Color.WHITE);
        closeView.setBackgroundColor(0x66000000);
        // A non-closeable ad never shows the label, since setDelay only acts when closeable.
        closeView.setVisibility(params.closeable ? View.VISIBLE : View.GONE);
        closeView.setOnClickListener(v -> close());
        root.addView(closeView, corner(context, Gravity.TOP | Gravity.END));
        timerView = text(context, null, 12f, Color.WHITE);
        timerView.setBackgroundColor(0x66000000);
        // The label is always clickable, but a tap closes only a skippable ad.
        timerView.setOnClickListener(v -> {
            if (params.skippable) {
                close();
            }
        });
        root.addView(timerView, corner(context, Gravity.TOP | Gravity.START));

        // The transparent window background lets only the white panel show, not the default dialog
        // frame.
        setContentView(root, new ViewGroup.LayoutParams(AdReporter.dpToPx(context, 300f), ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private static TextView text(Context context, String text, float sp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        return view;
    }

    private static FrameLayout.LayoutParams corner(Context context, int gravity) {
        int margin = AdReporter.dpToPx(context, 8f);
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        layout.setMargins(margin, margin, margin, margin);
        return layout;
    }

    public void setDialogClickListener(DialogClickListener listener) {
        this.dialogClickListener = listener;
    }

    /** A closeable ad shows its close button only after these seconds. */
    public void setDelay(int seconds) {
        // INVISIBLE keeps the label's space while hidden. The delay counts from this call, not
        // from showing. seconds*1000L is long math; 5 gives 5000 ms.
        if (params.closeable && seconds > 0) {
            closeView.setVisibility(View.INVISIBLE);
            handler.postDelayed(() -> closeView.setVisibility(View.VISIBLE), seconds * 1000L);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resetting here restarts the countdown each time the dialog starts.
        remaining = params.countdown;
        tick();
    }

    /** Shows the seconds left (and skip); when a countdown runs out, the dialog closes. */
    private void tick() {
        // With countdown 3 and skip on, the label reads 3s, 2s, 1s with the skip word, and the
        // fourth tick, three seconds in, sees 0 and closes. With countdown 0 this check never
        // fires.
        if (params.countdown > 0 && remaining == 0) {
            close();
            return;
        }
        String text = (remaining > 0 ? remaining + "s " : "") + (params.skippable ? getContext().getString(R.string.vivo_ad_skip) : "");
        timerView.setText(text);
        // The label is hidden when no seconds remain and the ad is not skippable.
        timerView.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
        // Post-decrement tests the old value. At 0 no further tick is posted and remaining drops
        // to -1.
        if (remaining-- > 0) {
            handler.postDelayed(this::tick, 1000L);
        }
    }

    @Override
    public void onBackPressed() {
        close();
    }

    private void close() {
        if (dialogClickListener != null) {
            // Filled with the image's left and top on screen. An image at (40, 200) sized 300x250
            // reports 40, 200, 340, 450.
            int[] at = new int[2];
            image.getLocationOnScreen(at);
            dialogClickListener.onDialogClick(at[0], at[1], at[0] + image.getWidth(), at[1] + image.getHeight());
        }
        // Dismisses whether or not a listener is set.
        dismiss();
    }

    @Override
    protected void onStop() {
        // Stops pending ticks and the delayed close reveal. Otherwise a tick could call close
        // after the dialog is gone.
        handler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    /** Told when the dialog closes, with the image's bounds on screen. */
    public interface DialogClickListener {
        void onDialogClick(int left, int top, int right, int bottom);
    }
}
