package unnamed;

import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class LocalHolder {
    public static final ProvidableCompositionLocal defaultLocal;

    static {
        defaultLocal = CompositionLocals.createLocal(null, 1, null);
    }

    public static final ProvidableCompositionLocal getDefaultLocal() {
        return LocalHolder.defaultLocal;
    }
}
