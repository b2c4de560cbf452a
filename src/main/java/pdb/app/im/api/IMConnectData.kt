/*
 * Connection hint model whose enableConnect decides whether the IM link should open.
 */
package pdb.app.im.api

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class IMConnectData(
    @SerializedName("lastConnectDate")
    val lastConnectDate: Long,
    @SerializedName("shouldPreConnect")
    val shouldPreConnect: Boolean
) {
    /**
     * 是否使能IM链接
     */
    fun enableConnect(): Boolean {
        // 1000*60*60*24*7 = 604,800,000 ms (7 days), which fits in Int. A lastConnectDate 8 days
        // old gives false unless shouldPreConnect is true.
        return shouldPreConnect || System.currentTimeMillis() - lastConnectDate < 1000 * 60 * 60 * 24 * 7
    }
}
