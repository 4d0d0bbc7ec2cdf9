/*
 * Template for JSON handlers: callers use the final run, which delegates to the subclass's process
 * and returns its result, with its exceptions passing through unchanged.
 */
package app.task;

import ad.request.AppException;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonTask extends TaskBase {
    public final Object run(JSONObject jsonObject) throws AppException, JSONException {
        return process(jsonObject);
    }

    /**
     * 处理json报文，由子类实现
     *
     * @param jsonObject json报文对象
     */
    protected abstract Object process(JSONObject jsonObject)
            throws AppException, JSONException;
}
