/*
 * Stores the context, executor, settings, version info, storage, signal reporter and helper
 * objects that ads initialization uses. When run as a Callable, it passes itself to a new
 * AdsInitializer, starts that initializer and returns it. The static getters read each stored
 * dependency from an instance passed in as an argument. All fields are final, so they are set once
 * in the constructor and shared unchanged by anything that reads them through the getters.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.zza;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class AdsInitCallable implements Callable {
    public final Context context;
    public final Executor executor;
    public final AdSettings settings;
    public final VersionInfoParcel versionInfo;
    public final zza internalAds;
    public final AdStorage storage;
    public final AdSignalReporter eventBus;
    public final WorkerHelper workerHelper;
    public final AdDependencies dependencies;
    public final AdTasks tasks;

    /**
     * Each argument except defaultFetcher goes into the final field of the same role, and the
     * parameter order here is the order callers must follow.
     */
    public AdsInitCallable(Context context, Executor executor, AdSettings settings, VersionInfoParcel versionInfo, zza internalAds, DefaultFetcher defaultFetcher, AdStorage storage, AdSignalReporter eventBus, WorkerHelper workerHelper, AdDependencies dependencies, AdTasks tasks) {
        this.context = context;
        this.executor = executor;
        this.settings = settings;
        this.versionInfo = versionInfo;
        this.internalAds = internalAds;
        this.storage = storage;
        this.eventBus = eventBus;
        this.workerHelper = workerHelper;
        this.dependencies = dependencies;
        this.tasks = tasks;
    }

    /**
     * Each static getter takes the instance as an argument rather than using this, and returns the
     * stored field without a copy or a null check.
     */
    public static Context getContext(AdsInitCallable instance) {
        return instance.context;
    }

    public static AdSettings getSettings(AdsInitCallable instance) {
        return instance.settings;
    }

    public static zza getInternalAds(AdsInitCallable instance) {
        return instance.internalAds;
    }

    public static VersionInfoParcel getVersionInfo(AdsInitCallable instance) {
        return instance.versionInfo;
    }

    public static WorkerHelper getWorkerHelper(AdsInitCallable instance) {
        return instance.workerHelper;
    }

    public static AdStorage getStorage(AdsInitCallable instance) {
        return instance.storage;
    }

    public static AdDependencies getDependencies(AdsInitCallable instance) {
        return instance.dependencies;
    }

    public static AdTasks getTasks(AdsInitCallable instance) {
        return instance.tasks;
    }

    public static AdSignalReporter getEventBus(AdsInitCallable instance) {
        return instance.eventBus;
    }

    public static Executor getExecutor(AdsInitCallable instance) {
        return instance.executor;
    }

    @Override
    public final Object call() {
        AdsInitializer initializer = new AdsInitializer(this);
        initializer.start();
        return initializer;
    }
}
