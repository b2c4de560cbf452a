package unnamed;

/** An app's stored measurement info, as MeasurementService2.getAppInfo gives it (the measurement SDK's package-private zzh). */
public interface AppInfo {
    String getAppInstanceId();
}
