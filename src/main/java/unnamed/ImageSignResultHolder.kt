/*
 * Subclassing TypeToken keeps the full Result<ImageSign> type at runtime, so Gson can deserialize
 * it despite erasure.
 */
package unnamed

import com.google.gson.reflect.TypeToken

import pdb.app.network.Result
import pdb.app.repo.post.ImageSign

class ImageSignResultHolder : TypeToken<Result<ImageSign>>()
