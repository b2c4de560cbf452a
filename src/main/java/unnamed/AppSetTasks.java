package unnamed;

import android.content.Context;

import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Task;

/** Asks Play services for the app's app set id with a client made for the call. */
public final class AppSetTasks {
    public static Task<AppSetIdInfo> a(Context context) {
        return AppSet.getClient(context).getAppSetIdInfo();
    }
}
