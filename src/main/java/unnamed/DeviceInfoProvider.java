package unnamed;

/** Gives the device's information (AdRequestFactory). */
public interface DeviceInfoProvider {
    DeviceInfo getDeviceInfo();
}
