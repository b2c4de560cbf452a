package unnamed

import androidx.compose.runtime.staticCompositionLocalOf
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as StringResolver

/** The remote config that a composition reads its remote wording from; null before the first fetch. */
val LocalStringResolver = staticCompositionLocalOf<StringResolver?> { null }

val defaultStringResolver: StringResolver? get() = RemoteConfigHelper.getStateFlow().value
