package unnamed;

import io.getstream.chat.android.models.Device;
import io.getstream.chat.android.models.PushProvider;

public abstract class ChatMappers {

    /**
     * Maps a device object to the client's [Device] model.
     *
     * @return The [Device] representation of a [PushDeviceInfo].
     */
    public static final Device toDevice(PushDeviceInfo deviceInfo) {
        NullChecks.checkParameter(deviceInfo, "<this>");
        return new Device(deviceInfo.getToken(), toPushProvider(deviceInfo.getProviderType()), deviceInfo.getProviderName());
    }

    /**
     * Maps a push provider type to the client's [PushProvider] model.
     *
     * @return The [PushProvider] representation of a [PushProviderType].
     */
    public static final PushProvider toPushProvider(PushProviderType pushProviderType) {

        return switch (pushProviderType) {
            case FIREBASE -> PushProvider.FIREBASE;
            case HUAWEI -> PushProvider.HUAWEI;
            case XIAOMI -> PushProvider.XIAOMI;
            case UNKNOWN -> PushProvider.UNKNOWN;
            default -> throw new kotlin.NoWhenBranchMatchedException();
        };
    }

}
