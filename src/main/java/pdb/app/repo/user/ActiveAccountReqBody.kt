/*
 * Request body carrying an auth value, with the device field defaulting to android.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import unnamed.ReqBody

@Keep
data class ActiveAccountReqBody(
    val auth : String,
    val device: String = "android",
) : ReqBody
