/*
 * Builds a two-button dialog body entirely in code: a message area on top, a thin gray line, then
 * a row holding a left and a right button split by a centred vertical line. All child views are
 * created and laid out in the constructor, so the public setters only change text, colour or click
 * handlers of existing views and can be called in any order. The white rounded backgrounds round
 * the message's top corners and each button's outer bottom corner, so together they form one
 * rounded outline.
 */
package app.ui.choice;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ad.base.interstitial.AdReporter;
import ads.sdk.core.util.IdUtils;
import app.theme.ColorPalette;

public final class TwoButtonDialogView extends LinearLayout {

    private Button leftButton;
    private TextView messageView;
    private Button rightButton;

    public TwoButtonDialogView(Context context) {
        super(context);
        setOrientation(VERTICAL);

        // A height of 0 plus a weight lets LinearLayout share the leftover height by weight. With
        // weight 2 here and 1 for the button row, a 303 px view minus the 3 px line leaves 300 px,
        // split as 200 px for the message and 100 px for the buttons.
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT
                , 0);

        messageView = new TextView(context);
        messageView.setId(IdUtils.generateId());
        messageView.setTextColor(Color.BLACK);
        messageView.setLineSpacing(5, 1);
        messageView.setTextSize(18);
        messageView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // This call replaces the gravity set just above, so the text ends up centred both
        // horizontally and vertically.
        messageView.setGravity(Gravity.CENTER);
        // Sizes are given in dp and converted to pixels through AdReporter.dpToPx, so they scale
        // with screen density.
        int leftRightPadding = AdReporter.dpToPx(getContext(), 25f);
        int topBottomPadding = AdReporter.dpToPx(getContext(), 30f);
        int radius = AdReporter.dpToPx(getContext(), 10f);
        messageView.setPadding(leftRightPadding, topBottomPadding, leftRightPadding, topBottomPadding);
        // GradientDrawable takes x and y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the two top corners are rounded here.
        float[] corners = {radius, radius, radius, radius, 0, 0, 0, 0};
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.WHITE);
        shape.setCornerRadii(corners);
        applyBackground(messageView, shape);
        textViewParams.weight = 2;

        addView(messageView, textViewParams);

        ImageView horizontalDivider = new ImageView(context);
        horizontalDivider.setId(IdUtils.generateId());
        horizontalDivider.setImageDrawable(new ColorDrawable(ColorPalette.GRAY));
        addView(horizontalDivider, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 3));

        RelativeLayout buttonLayout = new RelativeLayout(context);
        buttonLayout.setId(IdUtils.generateId());

        LinearLayout.LayoutParams buttonGroupParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                0);

        buttonGroupParams.weight = 1;
        addView(buttonLayout, buttonGroupParams);

        ImageView verticalDivider = new ImageView(context);
        verticalDivider.setId(IdUtils.generateId());
        verticalDivider.setBackgroundColor(ColorPalette.GRAY);
        verticalDivider.setImageDrawable(new ColorDrawable(ColorPalette.GRAY));
        // The divider is 3 raw pixels wide and centred in the row; each button fills one side of
        // it, so the two halves come out equal.
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(3, LayoutParams.MATCH_PARENT);
        dividerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        buttonLayout.addView(verticalDivider, dividerParams);

        leftButton = new Button(context);
        leftButton.setTextColor(ColorPalette.GRAY);
        leftButton.setId(IdUtils.generateId());
        leftButton.setGravity(Gravity.CENTER);
        leftButton.setTextSize(18);
        // Only the last pair, bottom-left, is non-zero, which rounds the dialog's lower left
        // corner.
        float[] leftCorners = {0, 0, 0, 0, 0, 0, radius, radius};
        GradientDrawable leftShape = new GradientDrawable();
        leftShape.setColor(Color.WHITE);
        leftShape.setCornerRadii(leftCorners);
        leftShape.setStroke(0, app.theme.ColorPalette.LIGHT_GRAY);

        applyBackground(leftButton, leftShape);
        RelativeLayout.LayoutParams leftButtonParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT
                , LayoutParams.MATCH_PARENT);

        // MATCH_PARENT width combined with LEFT_OF confines the button to the area left of the
        // divider, so this rule needs the divider's id assigned earlier.
        leftButtonParams.addRule(RelativeLayout.LEFT_OF, verticalDivider.getId());
        buttonLayout.addView(leftButton, leftButtonParams);
        rightButton = new Button(context);
        rightButton.setTextColor(ColorPalette.RED);
        rightButton.setId(IdUtils.generateId());
        rightButton.setGravity(Gravity.CENTER);
        rightButton.setTextSize(18);
        float[] rightCorners = {0, 0, 0, 0, radius, radius, 0, 0};
        GradientDrawable rightShape = new GradientDrawable();
        rightShape.setColor(Color.WHITE);
        rightShape.setCornerRadii(rightCorners);
        rightShape.setStroke(0, app.theme.ColorPalette.LIGHT_GRAY);

        applyBackground(rightButton, rightShape);
        RelativeLayout.LayoutParams rightButtonParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT
                , LayoutParams.MATCH_PARENT);

        rightButtonParams.addRule(RelativeLayout.RIGHT_OF, verticalDivider.getId());
        buttonLayout.addView(rightButton, rightButtonParams);
    }

    /**
     * View.setBackground exists only from API 16 (JELLY_BEAN); older devices fall back to
     * setBackgroundDrawable with the same drawable.
     */
    private static void applyBackground(View view, GradientDrawable background) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(background);
        } else {
            view.setBackgroundDrawable(background);
        }
    }

    public final void setLeftClickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public final void setMessage(String message) {
        messageView.setText(message);
    }

    public final void setRightClickListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    public final void setLeftText(String text) {
        leftButton.setText(text);
    }

    public final void setRightText(String text) {
        rightButton.setText(text);
    }

    /**
     * Color.parseColor accepts strings such as "#FF0000" or "#80FF0000" and throws
     * IllegalArgumentException for text it cannot parse.
     */
    public final void setRightTextColor(String color) {
        rightButton.setTextColor(Color.parseColor(color));
    }
}
