package ad.request;

import java.util.Map;

/**
 * Request carrying a type code and message; subclasses turn a source into T and supply headers.
 */
public abstract class ApiRequest<T> extends Base {
    private final int code;
    private final String message;

    public ApiRequest(int requestType, String requestMsg) {
        code = requestType;
        message = requestMsg;
    }

    public final int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Throws AppException when the source cannot be parsed.
     */
    public abstract T parse(ResponseBody source) throws AppException;

    public abstract Map<String, String> getHeaders();
}
