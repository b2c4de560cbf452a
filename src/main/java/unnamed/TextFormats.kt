package unnamed

import android.content.ContentResolver
import android.content.res.Resources

/**
 * A server name ("pdb_page", "community") as a title: words split at underscores and spaces, each
 * capitalised ("Pdb Page", "Community").
 */
fun String.formatTitle(): String =
    split('_', ' ').filter { it.isNotEmpty() }.joinToString(" ") { word ->
        word.replaceFirstChar { it.uppercaseChar() }
    }

/**
 * The android.resource:// URL of a drawable, which image loaders take like any other URL; null for
 * resource id 0 (no such drawable).
 */
fun Int.toDrawableUrl(resources: Resources): String? {
    if (this == 0) return null
    return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + resources.getResourcePackageName(this) +
        "/" + resources.getResourceTypeName(this) + "/" + this
}
