/*
 * Holds a user's self-reported personality type and cognitive functions. It turns the type into a
 * four-letter status where every letter is marked fully certain.
 */
package pdb.app.repo.profile

import androidx.annotation.Keep
import pdb.app.repo.Personality

@Keep
data class SelfReportedMBTI(
  val mbti: Personality,
  val functions: CognitiveFunctions
) {

  /**
   * Takes characters 0 to 3 of the personality string in order; a shorter string gives empty
   * letters, e.g. "INT" leaves lifestyle as "". Every percent is fixed at 100.
   */
  fun toMbtiLetterStatus(): MbtiLetterStatus {
    return MbtiLetterStatus(
      energy = LetterInfo(
        letter = mbti.personality.getOrNull(0)?.toString() ?: "",
        percent = 100.0
      ),
      information = LetterInfo(
        letter = mbti.personality.getOrNull(1)?.toString() ?: "",
        percent = 100.0
      ),
      decisions = LetterInfo(
        letter = mbti.personality.getOrNull(2)?.toString() ?: "",
        percent = 100.0
      ),
      lifestyle = LetterInfo(
        letter = mbti.personality.getOrNull(3)?.toString() ?: "",
        percent = 100.0
      )
    )
  }
}
