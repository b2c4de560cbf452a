package unnamed;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class LocalHolder {
    public static final ProvidableCompositionLocal defaultLocal;

    static {
        // compositionLocal() with its default: a static local whose default value is null.
        defaultLocal = CompositionLocalKt.staticCompositionLocalOf(() -> null);
    }

    public static final ProvidableCompositionLocal getDefaultLocal() {
        return LocalHolder.defaultLocal;
    }
}
