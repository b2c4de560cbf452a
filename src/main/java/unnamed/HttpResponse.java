package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Response container that carries status, body and headers.
 */
public final class HttpResponse {
    public final byte[] body;
    public final int statusCode;
    public final boolean cached;
    public final List<HeaderEntry> headers;
    public final Map<String, String> headerMap;

    /**
     * Creates an instance from a header map.
     *
     * @param statusCode response status code
     * @param body raw response body bytes
     * @param headerMap unique-name header mapping
     * @param cached cache usage flag
     * @param ttl unused value
     */
    public HttpResponse(int statusCode, byte[] body, Map<String, String> headerMap, boolean cached, long ttl) {
        // The map is kept as given, so its lookups ignore name case only if the caller's map does.
        // The list follows that map's iteration order.
        this(statusCode, body, headerMap,
                toHeaderList(headerMap),
                cached, ttl);
    }

    /**
     * Creates an instance from a header list; the map view ignores name case.
     *
     * @param statusCode response status code
     * @param body raw response body bytes
     * @param headers ordered list of header entries
     * @param cached cache usage flag
     * @param ttl unused value
     */
    public HttpResponse(int statusCode, byte[] body, boolean cached, long ttl, List<HeaderEntry> headers) {
        // If header names repeat when case is ignored, the map keeps the last value and the list
        // keeps every entry.
        this(statusCode, body, toHeaderMap(headers), headers, cached, ttl);
    }

    public HttpResponse(int statusCode, byte[] body, Map<String, String> headerMap, List<HeaderEntry> headers, boolean cached, long ttl) {
        this.statusCode = statusCode;
        this.body = body;
        this.headerMap = headerMap;
        // Only the list is wrapped read-only, as a view over the caller's list. The map is stored
        // exactly as passed.
        this.headers = headers == null ? null : Collections.unmodifiableList(headers);
        this.cached = cached;
    }

    /**
     * Creates a minimal response with a fixed status code.
     *
     * @param body raw response body bytes
     * @param headers optional unique-name header mapping
     */
    public HttpResponse(byte[] body, Map<String, String> headers) {
        // Status is always 200, not cached, ttl 0.
        this(200, body, headers, toHeaderList(headers), false, 0L);
    }

    /**
     * A null map gives null and an empty map gives an empty immutable list, so callers must handle
     * both.
     */
    public static List<HeaderEntry> toHeaderList(Map<String, String> headers) {
        if (headers == null) {
            return null;
        }

        if (headers.isEmpty()) {
            return Collections.emptyList();
        }

        List<HeaderEntry> list = new ArrayList<>(headers.size());
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            list.add(new HeaderEntry(entry.getKey(), entry.getValue()));
        }
        return list;
    }

    private static Map<String, String> toHeaderMap(List<HeaderEntry> headers) {
        if (headers == null) {
            return null;
        }

        if (headers.isEmpty()) {
            return Collections.emptyMap();
        }

        // Keys are sorted case-insensitively, so "Content-Type" and "content-type" share one
        // entry. Map iteration order is therefore alphabetical, not the order received.
        Map<String, String> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (HeaderEntry entry : headers) {
            map.put(entry.getKey(), entry.getValue());
        }
        return map;
    }
}
