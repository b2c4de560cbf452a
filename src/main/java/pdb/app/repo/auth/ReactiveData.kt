/*
 * Auth session payload parsed from JSON and usable as a BoardEvent. When built through the
 * constructor, token defaults to the current millisecond time, so otherwise equal instances
 * differ.
 */
package pdb.app.repo.auth

import androidx.annotation.Keep
import unnamed.BoardEvent
import com.google.gson.annotations.SerializedName as JsonField

@Keep
data class ReactiveData(
    @JsonField("auth")
    val auth: String,
    @JsonField("deleteDate")
    val deleteDate: Long,
    @JsonField("expireDate")
    val expireDate: Long,
    @JsonField("user")
    val user: User,

    val token: Long = System.currentTimeMillis()
) : BoardEvent()
