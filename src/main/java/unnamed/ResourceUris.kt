package unnamed

import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri

/** Addresses of the app's own resources. */
object ResourceUris {
    /** The `android.resource://` address of a raw resource, or null when [resources] holds no [id]. */
    fun rawUri(id: Int, resources: Resources): Uri? = try {
        Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .authority(resources.getResourcePackageName(id))
            .appendPath(resources.getResourceTypeName(id))
            .appendPath(resources.getResourceEntryName(id))
            .build()
    } catch (e: Resources.NotFoundException) {
        null
    }
}
