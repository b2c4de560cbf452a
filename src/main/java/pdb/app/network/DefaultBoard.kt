/*
 * Holds an id and a name, plus a nullable image and two nullable posting flags.
 */
package pdb.app.network

import androidx.annotation.Keep

import pdb.app.network.bean.Image

@Keep
data class DefaultBoard(
    val id: String,
    val name: String,
    val image: Image?,
    val canPostImage: Boolean?,
    val canPostAudio: Boolean?
)
