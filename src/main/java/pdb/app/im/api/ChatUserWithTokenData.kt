/*
 * Holds chat credentials and profile fields read from JSON, and exposes them through the TokenUser
 * interface. Callers set timestamp, and isGoodFromCache checks it for freshness.
 */
package pdb.app.im.api

import androidx.annotation.Keep

import pdb.app.network.bean.Image

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import unnamed.TokenUser

@Keep
data class ChatUserWithTokenData(
  @SerializedName("apiKey")
  val apiKey: String,
  @SerializedName("avatar")
  val avatar: Image?,
  @SerializedName("id")
  val id: String,
  @SerializedName("name")
  val name: String,
  @SerializedName("token")
  val token: String,
  @Expose(serialize = false, deserialize = false)
  var timestamp: Long = 0,
) : TokenUser {

  override fun cover(): String? {
    return avatar?.picURL
  }

  override fun id(): String {
    return id
  }

  // Cached data stays valid for 30 minutes
  fun isGoodFromCache(): Boolean {
    // 1800000 ms is 30 minutes. With the default timestamp of 0 the check is false, so an object
    // whose timestamp was never set is never fresh.
    return System.currentTimeMillis() - timestamp < 1800000L
  }

  override fun token(): String {
    return token
  }

  override fun username(): String {
    return name
  }
}
