package unnamed;

/** Told of an ad's messages (with their kind), its error and its completion. */
public interface AdMessageListener {
    void onMessage(int kind, String data);

    void onAdError(com.google.android.gms.ads.internal.client.zze errorData);

    void onCompleted();
}
