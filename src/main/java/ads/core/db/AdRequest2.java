package ads.core.db;

import android.net.Uri;

import java.util.Map;

/**
 * One report: the URL to send, kept in the table vivo_report_url (row id) until it has been sent.
 * The tag says what the report is about and is stored as its detail.
 */
public final class AdRequest2 {

    /**
     * -1 until the row is stored; delete matches this value against _id.
     */
    private long rowId = -1;
    private String url;
    private String acCoop;
    private String detail;

    public AdRequest2(String url, String acCoop) {
        this.url = url;
        this.acCoop = acCoop;
    }

    /**
     * The URL with the parameters appended to its query, each value encoded.
     */
    public static String buildUrl(String url, Map<String, String> params) {
        // Query parameters already in the URL stay, and appended ones follow, so a key already
        // present is repeated, not replaced.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }

    public String getUrl() {
        return url;
    }

    public String getAcCoop() {
        return acCoop;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * The tag is stored as detail, the column name it is kept under.
     */
    public void setTag(String tag) {
        detail = tag;
    }

    public long getRowId() {
        return rowId;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }
}
