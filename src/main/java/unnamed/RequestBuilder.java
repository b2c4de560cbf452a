package unnamed;

/**
 * Builder for requests
 */
public interface RequestBuilder
{
    /**
     * Adds a tag to the request
     *
     * @param tag Tag string
     * @return RequestBuilder instance for method chaining
     */
    RequestBuilder withTag(String tag);

    /**
     * Sets the timeout for the request
     *
     * @param timeoutMs Request timeout
     * @return RequestBuilder instance for method chaining
     */
    RequestBuilder withTimeout(long timeoutMs);

    /**
     * Builds the configured request
     *
     * @return the built request
     */
    BuiltRequest build();

    /** RequestHandler's setters: the request's info, extras, callback and configuration. */
    void setRequest(AdRequestInfo request);

    void setExtras(android.os.Bundle extras);

    void setCallback(RequestCallbacks callback);

    void setConfig(RequestConfig config);
}
