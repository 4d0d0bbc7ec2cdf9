/*
 * Adds nothing to UrlResult; its constructor only forwards the JSON object to the parent
 * constructor.
 */
package app.model;

import org.json.JSONObject;

public final class UrlResultSecondary extends UrlResult {

    public UrlResultSecondary(JSONObject data) {
        super(data);
    }
}
