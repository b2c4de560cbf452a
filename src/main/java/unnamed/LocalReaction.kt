/*
 * Describes a reaction identified by a string key, whose icon comes from a table mapping names to
 * drawables, and which carries a one-shot animation flag. The companion builds one reaction from a
 * lookup map, or the full list in getNames order; every reaction it creates has an empty url.
 */
package unnamed

import androidx.collection.ArrayMap
import androidx.collection.arrayMapOf
import pdb.app.im.R

data class LocalReaction(val key: String, val url: String, val resId: Int? = null, private var needAnim: Boolean = false, val tag: String = "") : ReactionItem {

    /**
     * Returns the flag and clears it, so only the first call after creation sees true. needAnim is
     * in the primary constructor, so it also counts in equals and hashCode.
     */
    fun consumeAnim(): Boolean {
        val ori = needAnim
        needAnim = false
        return ori
    }

    companion object {
        /**
         * A null map falls back to the default table; a key missing from the chosen map still
         * yields a reaction, with a null resId.
         */
        fun fromMap(key: String, reactions: Map<String, Int>?, needAnim: Boolean, tag: String): LocalReaction {
            return (reactions ?: getReactionIcons())[key]?.let { create(key, needAnim, tag, it) } ?: LocalReaction(key, "", needAnim = needAnim, tag = tag)
        }

        private fun create(key: String, needAnim: Boolean, tag: String, it: Int): LocalReaction {
            return LocalReaction(key = key, url = "", resId = it, needAnim = needAnim, tag = tag)
        }

        /**
         * Order follows getNames rather than the table; a name missing from the table gets a null
         * resId.
         */
        fun getAll(): List<LocalReaction> {
            val sortMap = getReactionIcons()
            return getNames().map {
                val resId = sortMap[it]

                LocalReaction(key = it, url = "", resId = resId)
            }
        }

        fun getNames(): List<String> {
            return listOf(
                "like", "lol", "tears",
                "cry", "skull", "thumb_up",
                "thank", "love_smile", "fire",
                "gas", "sigh", "lol_rolling",
                "love_eyes", "smile"
            )
        }

        /**
         * Builds a new map on each call.
         */
        fun getReactionIcons(): ArrayMap<String, Int> {
            return arrayMapOf(
                "like" to R.drawable.ic_reaction_like,
                "thumb_up" to R.drawable.ic_reaction_thumb_up,
                "fire" to R.drawable.ic_reaction_fire,
                "thank" to R.drawable.ic_reaction_thank,
                "smile" to R.drawable.ic_reaction_smile,
                "lol" to R.drawable.ic_reaction_lol,
                "lol_rolling" to R.drawable.ic_reaction_lol_rolling,
                "love_smile" to R.drawable.ic_reaction_love_smile,
                "love_eyes" to R.drawable.ic_reaction_love_eyes,
                "tears" to R.drawable.ic_reaction_tears,
                "cry" to R.drawable.ic_reaction_cry,
                "gas" to R.drawable.ic_reaction_gas,
                "sigh" to R.drawable.ic_reaction_sigh,
                "skull" to R.drawable.ic_reaction_skull,
            )
        }
    }
}
