package app.model;

import org.json.JSONObject;

/**
 * Adds nothing to UrlResult; only the constructor is passed through.
 */
public final class LinkResult extends UrlResult {

    public LinkResult(JSONObject data) {
        super(data);
    }
}
