package unnamed;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.common.base.Function;

/** Makes the app set id signal of Play services' AppSetIdInfo. */
public final class AppSetIdInfoMapper implements Function<AppSetIdInfo, AppSetIdResult> {
    @Override
    public AppSetIdResult apply(AppSetIdInfo info) {
        return new AppSetIdResult(info.getId(), info.getScope());
    }
}
