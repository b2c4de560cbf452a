/*
 * Collects string parameters for a ParamsReporter request, then either builds a URL from them or
 * hands them to the reporter's sender on the reporter's executor. Setters return this, so calls
 * can be chained.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ParamsBuilder {
    public final ParamsReporter builder;
    public final Map params;

    public ParamsBuilder(ParamsReporter builder) {
        this.builder = builder;
        // ConcurrentHashMap because sendAsync and logAsync read the map on executor threads; it
        // also rejects null keys and values, which putParam filters out first.
        this.params = new ConcurrentHashMap();
    }

    public static ParamsBuilder withBuilderParams(ParamsBuilder self) {
        ParamsReporter builder = self.builder;
        self.params.putAll(ParamsReporter.getBaseParams(builder));
        return self;
    }

    public final ParamsBuilder addGqiParam(ResponseInfo gqiInfo) {
        putParam("gqi", gqiInfo.gqiValue);
        return this;
    }

    public final ParamsBuilder addRequestParams(Config config) {
        putParam("aai", config.aaiParam);
        putParam("request_id", config.requestId);
        putParam("ad_format", Config.adFormatName(config.adFormat));
        return this;
    }

    public final ParamsBuilder putParam(String key, String value) {
        // Null or empty keys and values are dropped silently; a repeated key replaces the earlier
        // value.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
        return this;
    }

    public final String buildUrl() {
        return ParamsReporter.getSender(builder).buildUrl(params);
    }

    public final void sendAsync() {
        ParamsReporter.getExecutor(builder).execute(() -> ParamsReporter.getSender(builder).send(params));
    }

    public final void logAsync() {
        ParamsReporter.getExecutor(builder).execute(() -> ParamsReporter.getSender(builder).log(params));
    }
}
