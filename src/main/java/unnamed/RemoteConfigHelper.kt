/*
 * Reads Firebase Remote Config and shares it with the app. fetchConfig sets the fetch interval and
 * starts a fetch. When the fetch completes, it publishes the instance into a state flow and copies
 * some ad and UI flags into MMKV and WrapperComposeView. The typed getters read the published
 * instance, or the default Firebase instance before one is published, and fall back when a value
 * is missing or not positive. Some getters always read Firebase.remoteConfig directly, and
 * configFlow re-emits every published value.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pdb.app.compose.WrapperComposeView
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

object RemoteConfigHelper {
    /**
     * Stays null until the first fetch listener runs, and then holds the instance.
     */
    private val remoteConfigState: MutableStateFlow<FirebaseRemoteConfig?> = MutableStateFlow(null)

    private val remoteConfigStateFlow: StateFlow<FirebaseRemoteConfig?> = remoteConfigState

    /**
     * A StateFlow replays its current value, so collectors get a config at once, even before any
     * fetch.
     */
    private val configFlow: Flow<FirebaseRemoteConfig> = ConfigFlow(remoteConfigStateFlow)

    fun getStateFlow(): StateFlow<FirebaseRemoteConfig?> {
        return remoteConfigStateFlow
    }

    fun getConfigFlow(): Flow<FirebaseRemoteConfig> {
        return configFlow
    }

    /** The remote config, each time it is (re)fetched. */
    fun configFlow(): Flow<FirebaseRemoteConfig> = configFlow

    fun configUpdates(): Flow<FirebaseRemoteConfig> = configFlow

    fun getBoolean(key: String, def: Boolean = false): Boolean {
        val config = getConfig()
        // VALUE_SOURCE_STATIC means the key has neither a remote nor an in-app default, so def is
        // returned instead of Firebase's static false.
        if (config.getValue(key).source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) return def
        return config.getBoolean(key)
    }

    fun getLong(key: String, def: Long): Long {
        val value = getConfig().getLong(key)
        // Firebase returns 0 for an unset long, so unset, zero and negative values all fall back:
        // 0 gives def, and 5 gives 5.
        return if (value.compareTo(0L) > 0) value else def
    }

    fun getString(key: String, def: String = ""): String {
        return getConfig().getString(key).orDefault { def }
    }

    fun getImeRatio(): Double {
        val value = Firebase.remoteConfig.getDouble("hybirdImeRatio")
        // A value that is unset or not positive falls back to the fixed ratio; for example 0.0
        // gives 0.666…, and 0.5 stays 0.5.
        return if (value > 0) value else 0.6666666666666666
    }

    fun isFeedsAdDisabled(): Boolean {
        return Firebase.remoteConfig
            .getBoolean("disableFeedsAd")
    }

    fun isHomeSaveStateEnabled(): Boolean {
        return Firebase.remoteConfig
            .getBoolean("homeSaveStateEnable")
    }

    // a negative value gives 0
    // a value of 0 gives the default of 3
    // any other value is returned as configured
    fun getMaxRequestSentMsgCount(): Long {
        var v = Firebase.remoteConfig
            .getLong("maxRequestSentMsgCount")
        if (v < 0L) {
            v = 0L
        } else if (v == 0L) {
            v = 3L
        }

        return v
    }

    fun fetchConfig(isDebug: Boolean) {
        // // 计时开始
        val timeMillis = System.currentTimeMillis()
        // // 获取配置
        val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings {
            // // 设置配置中心数据拉取间隔
            val sec = if (isDebug) 12L * 60L
            else 120L * 60L
            // The interval is 720 seconds in debug builds and 7200 seconds otherwise.
            this.setMinimumFetchIntervalInSeconds(sec)
        })

        // // 拉取配置中心数据
        remoteConfig.fetch()
            .addOnCompleteListener { task ->
                if (isDebug) {
                    val all = Firebase.remoteConfig.all

                    for ((key, value) in all) {
                        Logger.verboseLazy("RemoteConfig") {
                            "RemoteConfig [${
                                key
                            }] -> ${value.asString()}"
                        }
                    }
                }
                // Inside an OnCompleteListener the task is already complete, so this block runs
                // whether the fetch succeeded or failed.
                if (task.isComplete) {
                    remoteConfigState.value = Firebase.remoteConfig
                    val adInterval = Firebase.remoteConfig
                        .getLong("AdIntervalDisplayCount")
                    if (adInterval > 0) {
                        // Only positive counts are stored, so an unset key leaves the earlier
                        // stored value. toInt keeps only the low 32 bits of larger longs.
                        MmkvStore.store.value.putInt("AdIntervalDisplayCount", adInterval.toInt())
                    }
                    val adIntervalMin = Firebase.remoteConfig
                        .getLong("AdIntervalMin")
                    if (adIntervalMin > 0) {
                        MmkvStore.store.value.putInt("AdIntervalMin", adIntervalMin.toInt())
                    }
                    // This flag is written every time, so an unset key stores false.
                    MmkvStore.store.value.putBoolean(
                        "enableNativeAd",
                        Firebase.remoteConfig.getBoolean("enableNativeAd")
                    )
                    // The flag is inverted: when disableTestCompose is true, test compose is
                    // turned off.
                    WrapperComposeView.setTestComposeEnabled(
                        !Firebase.remoteConfig
                            .getBoolean("disableTestCompose")
                    )
                }

                // // 配置中心数据拉取结束
                AnalyticsTracker.logEvent("RemoteConfigReady")
                // The ready event is logged on both outcomes, and the exception, if any, is logged
                // after it.
                task.exception?.let { exception ->
                    Logger.exception(throwable = exception)
                }
            }
        // // 计时结束
        val cost = System.currentTimeMillis() - timeMillis
        Logger.verboseLazy("RemoteConfig") { "init remote config cost = $cost" }
    }

    private fun getConfig(): FirebaseRemoteConfig {
        // Before the first fetch completes, this falls back to Firebase.remoteConfig.
        return remoteConfigStateFlow.value ?: Firebase.remoteConfig
    }

    // 将 StateFlow 包成 Flow，空值时使用默认实例
    private class ConfigFlow(
        private val upstream: Flow<FirebaseRemoteConfig?>
    ) : Flow<FirebaseRemoteConfig> {

        override suspend fun collect(collector: FlowCollector<FirebaseRemoteConfig>) {
            upstream.collect(object : FlowCollector<FirebaseRemoteConfig?> {
                override suspend fun emit(value: FirebaseRemoteConfig?) {
                    // Null becomes FirebaseRemoteConfig.getInstance(), not the RemoteConfigs instance
                    // that getConfig falls back to.
                    val config = value ?: FirebaseRemoteConfig.getInstance()
                    collector.emit(config)
                }
            })
        }
    }
}
