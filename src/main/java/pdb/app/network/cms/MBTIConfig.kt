/*
 * Pairs an MBTI type string with an archetype name and icon string.
 */
package pdb.app.network.cms

import androidx.annotation.Keep

@Keep
data class MBTIConfig(val mbti: String, val archetype: String, val icon: String)
