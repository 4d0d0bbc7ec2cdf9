package ad.base.interstitial;

import android.graphics.Bitmap;

/**
 * What the interstitial dialog shows: title, description, the image (or a full image in its
 * place), close and skip, the countdown in seconds and the mark logo; the link settings pick the
 * button's word.
 */
public final class AdDialogParams {
    /**
     * These fields are read directly by AdDialog in this package; the setters are the way in from
     * outside it.
     */
    String title;
    String desc;
    boolean closeable;
    boolean skippable;
    /**
     * Only the value 2 matters here: it picks the download word unless secondaryOpen is set or the
     * open word applies.
     */
    int linkType;
    /**
     * Measured in seconds. Zero or less means no countdown and no automatic close.
     */
    int countdown;
    String markLogoUrl;
    int logoPosition;
    boolean primaryOpen;
    boolean secondaryOpen;
    int style;
    /**
     * When non-null, it replaces the image and leaves out the title, description and button.
     */
    Bitmap fullImage;
    Bitmap image;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setCloseable(boolean closeable) {
        this.closeable = closeable;
    }

    public void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public void setMarkLogoUrl(String markLogoUrl) {
        this.markLogoUrl = markLogoUrl;
    }

    public void setLogoPosition(int logoPosition) {
        this.logoPosition = logoPosition;
    }

    public void setPrimaryOpen(boolean primaryOpen) {
        this.primaryOpen = primaryOpen;
    }

    public void setSecondaryOpen(boolean secondaryOpen) {
        this.secondaryOpen = secondaryOpen;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setFullImage(Bitmap fullImage) {
        this.fullImage = fullImage;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }
}
