// Stand-in for the CSI ping sender of the Play services ads SDK's internals (not served by any
// registry): builds a ping's URL from its base URL and the parameters, and logs the parameters
// to the Ads tag; no ping is sent, as no ads SDK is served.
package unnamed;

import android.net.Uri;
import android.util.Log;

import java.util.Map;

public final class ParamsSender {
    private final String baseUrl;

    public ParamsSender(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String buildUrl(Map params) {
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
        for (Object entry : params.entrySet()) {
            Map.Entry param = (Map.Entry) entry;
            builder.appendQueryParameter(String.valueOf(param.getKey()), String.valueOf(param.getValue()));
        }
        return builder.build().toString();
    }

    public void send(Map params) {
    }

    public void log(Map params) {
        Log.d("Ads", "CSI " + params);
    }
}
