package app.model;

import org.json.JSONObject;

/**
 * Adds nothing to FetchFailTask; only the constructor is passed through.
 */
public final class LinkResult extends FetchFailTask {

    public LinkResult(JSONObject data) {
        super(data);
    }
}
