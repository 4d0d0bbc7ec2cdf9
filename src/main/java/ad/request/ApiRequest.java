package ad.request;

import java.util.Map;

/**
 * Request carrying a type code and URL; subclasses turn a source into T and supply headers.
 */
public abstract class ApiRequest<T> extends Base {
    private final int type;
    private final String url;

    public ApiRequest(int type, String url) {
        this.type = type;
        this.url = url;
    }

    public final int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Throws AppException when the source cannot be parsed.
     */
    public abstract T parse(ResponseBody source) throws AppException;

    public abstract Map<String, String> getHeaders();
}
