/*
 * Language lists for learning and speaking, with their caps.
 */
package pdb.app.network.bean

import androidx.annotation.Keep

@Keep
data class SelectedLanguages(
    val maxLearningLanguages: Int,
    val maxSpeakingLanguages: Int,
    val learning: List<Language>,
    val speaking: List<Language>
) {
    /**
     * Null when both lists are empty, else learning entries then speaking ones.
     */
    val languages: List<Language>?
        get() = if (isNotSet()) null else learning + speaking

    fun isNotSet() = learning.isEmpty() && speaking.isEmpty()
}
