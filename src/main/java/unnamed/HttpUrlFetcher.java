package unnamed;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUrlFetcher implements UrlFetcher {

    @Override
    public FetchResponse fetch(String path) throws IOException {
        HttpURLConnection connection =
                (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(path).openConnection());
        connection.setRequestMethod("GET");
        connection.connect();
        return new HttpFetchResponse(connection);
    }
}
