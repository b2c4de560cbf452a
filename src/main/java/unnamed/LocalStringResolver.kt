package unnamed

import androidx.compose.runtime.staticCompositionLocalOf
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** The remote config that a composition reads its remote wording from; null before the first fetch. */
val LocalStringResolver = staticCompositionLocalOf<FirebaseRemoteConfig?> { null }

val defaultStringResolver: FirebaseRemoteConfig? get() = RemoteConfigHelper.getStateFlow().value
