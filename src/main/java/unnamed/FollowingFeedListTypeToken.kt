/*
 * Captures List<FeedData> as a runtime type so Gson can deserialize following feed lists.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import pdb.app.repo.community.FeedData

class FollowingFeedListTypeToken : TypeToken<List<FeedData>>()
