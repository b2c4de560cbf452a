package unnamed

import android.content.Context

/** Opens the app's store page, where a newer version is had. */
fun openAppUpdate(context: Context) = context.openLink("https://play.google.com/store/apps/details?id=${context.packageName}")
