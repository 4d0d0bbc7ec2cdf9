/*
 * Adds nothing to UrlResult and only passes the JSON object to its constructor.
 */
package app.model;

import org.json.JSONObject;

public final class UrlResultPrimary extends UrlResult {

    public UrlResultPrimary(JSONObject data) {

        super(data);
    }
}
