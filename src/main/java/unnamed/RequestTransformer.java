/*
 * Contract that adjusts a request builder and turns a raw response into a parsed result.
 */
package unnamed;

public interface RequestTransformer {
    RequestBuilder apply(RequestBuilder builder);

    ParsedResult createResult(RawResponse response);
}
