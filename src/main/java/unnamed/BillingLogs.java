package unnamed;

import com.android.billingclient.api.c;

public abstract class BillingLogs {
    static {
        // Reading the field makes sure its class is initialized.
        int value = Version.value;
    }

    public static String truncatedExceptionInfo(Exception e) {
        if (e == null) {
            return null;
        }
        try {
            String str = e.getClass().getSimpleName() + ":" + Strings.nullToEmpty(e.getMessage());
            int i2 = Log3.value;
            return str.length() > 40 ? str.substring(0, 40) : str;
        } catch (Throwable th) {
            Log3.warn("BillingLogger", "Unable to get truncated exception info", th);
            return null;
        }
    }

    public static LogPayload createLogPayload(int i, int i2, c billingResult) {
        try {
            PayloadBuilder2 logPayloadBuilder = LogPayload.newBuilder();
            PayloadDetailsBuilder payloadDetailsBuilder = PayloadDetails.newBuilder();
            payloadDetailsBuilder.setResponseCode(billingResult.b());
            payloadDetailsBuilder.setDebugMessage(billingResult.a());
            payloadDetailsBuilder.setSource(i);
            logPayloadBuilder.setDetails(payloadDetailsBuilder);
            logPayloadBuilder.setType(i2);
            return (LogPayload) logPayloadBuilder.build();
        } catch (Exception e) {
            Log3.warn("BillingLogger", "Unable to create logging payload", e);
            return null;
        }
    }

    public static LogPayload createLogPayloadWithDetail(int i, int i2, c billingResult, String str) {
        try {
            PayloadDetailsBuilder payloadDetailsBuilder = PayloadDetails.newBuilder();
            payloadDetailsBuilder.setResponseCode(billingResult.b());
            payloadDetailsBuilder.setDebugMessage(billingResult.a());
            payloadDetailsBuilder.setSource(i);
            if (str != null) {
                payloadDetailsBuilder.setDetail(str);
            }
            PayloadBuilder2 logPayloadBuilder = LogPayload.newBuilder();
            logPayloadBuilder.setDetails(payloadDetailsBuilder);
            logPayloadBuilder.setType(i2);
            return (LogPayload) logPayloadBuilder.build();
        } catch (Throwable th) {
            Log3.warn("BillingLogger", "Unable to create logging payload", th);
            return null;
        }
    }

    public static CountPayload createCountPayload(int i) {
        try {
            CountPayloadBuilder countPayloadBuilder = CountPayload.newBuilder();
            countPayloadBuilder.setCount(i);
            return (CountPayload) countPayloadBuilder.build();
        } catch (Exception e) {
            Log3.warn("BillingLogger", "Unable to create logging payload", e);
            return null;
        }
    }
}
