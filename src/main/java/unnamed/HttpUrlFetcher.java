/*
 * Fetches a URL for Lottie with a plain GET. The connection is wrapped by Firebase Performance
 * monitoring, opened with connect, and handed to DefaultLottieFetchResult without reading any of
 * the response here. Malformed URLs and connection failures surface as IOException.
 */
package unnamed;

import com.airbnb.lottie.network.DefaultLottieFetchResult;
import com.airbnb.lottie.network.LottieFetchResult;
import com.airbnb.lottie.network.LottieNetworkFetcher;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUrlFetcher implements LottieNetworkFetcher {

    @Override
    public LottieFetchResult fetchSync(String path) throws IOException {
        HttpURLConnection connection =
                (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(path).openConnection());
        connection.setRequestMethod("GET");
        connection.connect();
        return new DefaultLottieFetchResult(connection);
    }
}
