package unnamed;

/** The device's information that an AdRequestInfo is made with. */
public interface DeviceInfo {
}
