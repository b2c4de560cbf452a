/*
 * Wraps an OkHttp callback so that each call records a network metric before the outcome reaches
 * the wrapped callback. On failure it fills in the URL and method from the request when they are
 * present, sets the timing fields, logs the metric as an error, then forwards the exception. On
 * response it reads the elapsed time first and lets FirebasePerfOkHttpClient send the metric
 * before forwarding.
 */
package unnamed;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.firebase.perf.util.Timer;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class PerfTracingCallback implements Callback {

    public final Callback delegate;
    public final Timer timer;
    public final long payloadSize;
    public final NetworkMetricBuilder metrics;

    public PerfTracingCallback(Callback delegate, MetricTransport builder, Timer timer, long payloadSize) {
        this.delegate = delegate;
        this.metrics = NetworkMetricBuilder.builder(builder);
        this.payloadSize = payloadSize;
        this.timer = timer;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Request request = call.request();
        if (request != null) {
            HttpUrl url = request.url();

            if (url != null) {
                metrics.setUrl(url.url().toString());
            }
            if (request.method() != null) {
                metrics.setHttpMethod(request.method());
            }
        }

        metrics.setRequestStartTimeMicros(payloadSize);
        metrics.setTimeToResponseCompletedMicros(timer.getDurationMicros());
        NetworkMetricLogger.logError(metrics);
        delegate.onFailure(call, e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The duration is taken before the metric is sent and before the delegate runs, so neither
        // step counts toward the recorded time.
        long endTime = timer.getDurationMicros();
        FirebasePerfOkHttpClient.sendNetworkMetric(response, metrics, payloadSize, endTime);
        delegate.onResponse(call, response);
    }
}
