/*
 * Wraps one lazily opened MMKV instance behind typed getters and putters. The first getStore call
 * runs store$lambda$0. If opening fails, it initializes MMKV with the remembered activity or the
 * app context and tries again. Initialization hands loadNativeLibrary to MMKV as its library
 * loader, and that loader can fall back to a copy of the library taken from the assets.
 * runOncePerDay and consumeFirstRun build one-shot flags on the same store. The $default methods
 * are Kotlin default-argument bridges.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class MmkvStore {
    /**
     * Single receiver used by the static bridges, the lazy initializer and the block passed to
     * runOncePerDay.
     */
    public static final MmkvStore INSTANCE = new MmkvStore();
    /**
     * Nothing touches MMKV until the first getStore call. If the initializer throws, no value is
     * kept, so the next access runs it again.
     */
    public static final Lazy<MMKV> store = LazyKt.lazy(() -> MmkvStore.store$lambda$0());
    public static final int bufferSize = 8;
    /**
     * Held weakly so the store does not keep an Activity alive. It is read only when the first
     * open attempt fails.
     */
    public static WeakReference activityRef;

    /**
     * Bit 2 of the mask means the caller omitted the default. For example, mask 2 gives
     * getBoolean(key, false), while mask 0 keeps n. The trailing Object is ignored.
     */
    public static boolean getBoolean$default(MmkvStore pf, String string, boolean n, int n2, Object object) {
        n = (n2 & 2) != 0 ? false : n;
        return pf.getBoolean(string, n);
    }

    public static int getInt$default(MmkvStore pf, String string, int n, int n2, Object object) {
        // n2 is reused to hold the effective default. For example, mask 0 with n = 5 passes 5, and
        // mask 2 passes 0.
        n2 = (n2 & 2) != 0 ? 0 : n;
        return pf.getInt(string, n2);
    }

    public static long getLong$default(MmkvStore pf, String string, long l, int n, Object object) {
        l = (n & 2) != 0 ? 0L : l;
        return pf.getLong(string, l);
    }

    public static String getString$default(MmkvStore pf, String string, String string2, int n, Object object) {
        string2 = (n & 2) != 0 ? null : string2;
        return pf.getString(string, string2);
    }

    // Opening the store fails until MMKV is initialized; initialize it then and retry.
    public static final MMKV store$lambda$0() {
        MMKV mMKV;
        try {
            mMKV = MMKV.mmkvWithID("pdb", 1, "CRYPT_KEY_PLACEHOLDER");
        } catch (Throwable throwable) {
            MmkvStore mmkvStore = INSTANCE;
            Reference weakReference = activityRef;
            Context context;
            // Falls back to the application context when no reference was set or the activity has
            // been collected.
            if (weakReference == null || (context = (Activity) weakReference.get()) == null) {
                context = AppContext.getContext();
            }
            mmkvStore.initialize(context);
            // The retry is not guarded, so a second failure reaches the caller of getStore.
            mMKV = MMKV.mmkvWithID("pdb", 1, "CRYPT_KEY_PLACEHOLDER");
        }
        Intrinsics.f(mMKV);
        return mMKV;
    }

    // Loads the system copy of the library first and falls back to the one bundled in the assets.
    public static final void loadNativeLibrary(Context context, String libName) {
        try {
            if (Intrinsics.d(libName, "mmkv")) {
                try {
                    System.loadLibrary(libName);
                } catch (Throwable loadError) {
                    // The supported ABIs and the load error are logged before the fallback is
                    // tried.
                    String[] supportedAbis = Build.SUPPORTED_ABIS;
                    Logger.log(null, String.join(", ", supportedAbis));
                    Logger.logError(Logger.DEFAULT_TAG, loadError);
                    // Once copied, the file is reused on later launches and is not copied again.
                    File soFile = new File(context.getFilesDir(), "mmkv_1_3_3.so");
                    if (!soFile.exists()) {
                        String[] supported64BitAbis = Build.SUPPORTED_64_BIT_ABIS;
                        String assetName;
                        // The 64-bit asset is chosen whenever the device reports any 64-bit ABI.
                        if (supported64BitAbis.length != 0) {
                            assetName = "libmmkv_64.so";
                        } else {
                            assetName = "libmmkv_32.so";
                        }
                        Logger.log(null, "start load so " + assetName);
                        InputStream input = context.getAssets().open(assetName);
                        Throwable inputError = null;
                        try {
                            FileOutputStream output = new FileOutputStream(soFile);
                            Throwable outputError = null;
                            try {
                                Intrinsics.f(input);
                                // Copies with an 8192-byte buffer. closeFinally receives the
                                // pending error, so a failure while closing does not hide the copy
                                // failure.
                                ByteStreamsKt.copyTo(input, output, 8192);
                            } catch (Throwable copyError) {
                                outputError = copyError;
                                throw copyError;
                            } finally {
                                CloseableKt.closeFinally(output, outputError);
                            }
                        } catch (Throwable writeError) {
                            inputError = writeError;
                            throw writeError;
                        } finally {
                            CloseableKt.closeFinally(input, inputError);
                        }
                    }
                    // System.load requires an absolute path, unlike loadLibrary, which takes a
                    // bare name.
                    System.load(soFile.getAbsolutePath());
                }
            } else {
                System.loadLibrary(libName);
            }
        } catch (Throwable throwable) {
            // Rethrows the original throwable unwrapped. The throw keyword only satisfies the
            // compiler, because sneakyThrow never returns.
            throw sneakyThrow(throwable);
        }
    }

    public static final String loadNativeLibrary$lambda$2$lambda$1(long l) {
        return "MMKV init cost " + l;
    }

    public final void runOncePerDay(String key, Function1<MmkvStore, Unit> block) {
        // The current date is formatted as the day string.
        String daystr = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new java.util.Date());
        // The suffix keeps the day marker apart from any value the caller stores under key itself.
        String daykey = key + "_day_";
        // The first call on a new day stores that day's string and runs the block, and later calls
        // on the same day do nothing. The marker is written before the block runs, so a block that
        // throws is not retried that day.
        if (!Intrinsics.d(getString(daykey, null), daystr)) {
            putString(daykey, daystr);
            block.invoke(INSTANCE);
        }
    }

    /**
     * Returns false on the first call for a key and stores true. Every later call returns true.
     */
    public final boolean consumeFirstRun(String key) {
        boolean bl = this.getStore().decodeBool(key, false);
        if (!bl) {
            this.getStore().encode(key, true);
        }
        return bl;
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        return this.getStore().decodeBool(key, defaultValue);
    }

    public final MMKV getStore() {
        return (MMKV)store.getValue();
    }

    public final int getInt(String key, int defaultValue) {
        return this.getStore().decodeInt(key, defaultValue);
    }

    public final long getLong(String key, long defaultValue) {
        return this.getStore().decodeLong(key, defaultValue);
    }

    public final String getString(String key, String defaultValue) {
        return this.getStore().decodeString(key, defaultValue);
    }

    // The one-argument forms that Kotlin callers use, with the defaults of the $default bridges above.
    public final boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public final int getInt(String key) {
        return getInt(key, 0);
    }

    public final long getLong(String key) {
        return getLong(key, 0L);
    }

    public final String getString(String key) {
        return getString(key, null);
    }

    public final boolean containsKey(String key) {
        return this.getStore().containsKey(key);
    }

    public final void initialize(Context appContext) {
        long mmkvInitStart = System.currentTimeMillis();
        // Data lives under filesDir/mmkv, native loading goes through loadNativeLibrary, and
        // LevelNone turns off MMKV's own logging.
        MMKV.initialize(appContext, appContext.getFilesDir().getAbsolutePath() + "/mmkv", libName -> MmkvStore.loadNativeLibrary(appContext, libName), MMKVLogLevel.LevelNone);
        long mmkvInitCost = System.currentTimeMillis() - mmkvInitStart;
        // The elapsed milliseconds are captured, and the message is built only inside the lambda.
        Logger.logLazy(() -> MmkvStore.loadNativeLibrary$lambda$2$lambda$1(mmkvInitCost));
    }

    public final void putBoolean(String key, boolean value) {
        this.getStore().encode(key, value);
    }

    public final void putInt(String key, int value) {
        this.getStore().encode(key, value);
    }

    public final void putLong(String key, long value) {
        this.getStore().encode(key, value);
    }

    public final void putString(String key, String value) {
        this.getStore().encode(key, value);
    }

    /**
     * Returns the editor that MMKV's remove hands back, so calls can be chained.
     */
    public final SharedPreferences.Editor removeKey(String key) {
        return this.getStore().remove(key);
    }

    public final void setActivityRef(WeakReference weak) {
        activityRef = weak;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so any Throwable, checked or not, leaves as it
        // is.
        throw (T) thrown;
    }
}
