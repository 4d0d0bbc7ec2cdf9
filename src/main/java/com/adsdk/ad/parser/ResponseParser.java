/*
 * Turns the media-config JSON into an AdResponse: it copies count, then adds one AdItem per key of
 * items, stored under that position id with its name and priority.
 */
package com.adsdk.ad.parser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import ad.data.AdResponse;
import app.task.JsonTask;

/**
 * Reads the media config: {"count": n, "items": {"position id": {"name": "...", "priority": n}}}.
 */
public final class ResponseParser extends JsonTask {

    @Override
    protected Object process(JSONObject jsonObject) throws JSONException {
        AdResponse response = new AdResponse();
        response.count = jsonObject.getInt("count");
        JSONObject items = jsonObject.getJSONObject("items");
        // The items are visited in the JSONObject's key order, which org.json does not define.
        for (Iterator<String> ids = items.keys(); ids.hasNext(); ) {
            String id = ids.next();
            JSONObject data = items.getJSONObject(id);
            AdResponse.AdItem item = new AdResponse.AdItem();
            item.name = data.getString("name");
            item.priority = data.getInt("priority");
            response.items.put(id, item);
        }
        return response;
    }
}
