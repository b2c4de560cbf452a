// Stand-in for the ad response info of the Play services ads SDK's internals (not served by any
// registry): the gqi value unnamed.ParamsBuilder reports; no ad loads, so no response is made.
package unnamed;

public final class ResponseInfo {
    public final String gqiValue;

    public ResponseInfo(String gqiValue) {
        this.gqiValue = gqiValue;
    }
}
