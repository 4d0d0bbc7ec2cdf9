package ad.callback;

/**
 * The outcome of an ad click's report: taken (onFinished), or answered with another result.
 */
public interface AdCallback {
    void onFinished();

    /**
     * Carries the answer when the report was not simply taken.
     */
    void onLoadResult(String result);
}
