/*
 * Decides whether a content item may be shown based on its two ratings, and whether the filter is
 * on. isEnabled asks the remote config on every read, so the flag can change while the filter
 * lives.
 */
package unnamed

import unnamed.ContentItemFilter as Filter
import unnamed.ContentRating as Rating
import unnamed.RemoteConfig as FeatureFlags

class ContentFilter(config: ContentConfig) : Filter {
  override val isEnabled: Boolean
    get() = FeatureFlags.isContentFilterEnabled(null)

  // Rejected when either rating is numeric and at most 100
  override fun isAllowed(item: ContentItem): Boolean {
    val primaryRating = item.primaryRating
    // A primary rating that is not Numeric, or is Numeric above 100, falls through to the
    // secondary check. For example, primary 150 with secondary 80 is rejected, while primary 150
    // with a non-Numeric secondary is allowed.
    if (primaryRating !is Rating.Numeric || primaryRating.value > 100) {
      val secondaryRating = item.secondaryRating
      if (secondaryRating is Rating.Numeric && secondaryRating.value <= 100) {
        return false
      }
      return true
    }
    return false
  }

  companion object
}
