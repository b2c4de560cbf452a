package pdb.app.repo.profile

import androidx.annotation.Keep
import pdb.app.repo.Personality

@Keep
data class SelfReportedMBTI(
  val mbti: Personality,
  val functions: CognitiveFunctions
) {

  /**
   * Every letter is reported at a full 100.0 rate since the type is self-reported; a personality
   * string shorter than four characters yields empty letters rather than throwing.
   */
  fun toMbtiLetterStatus(): MbtiLetterStatus {
    return MbtiLetterStatus(
      eSide = LetterInfo(
        letter = mbti.personality.getOrNull(0)?.toString() ?: "",
        rate = 100.0
      ),
      sSide = LetterInfo(
        letter = mbti.personality.getOrNull(1)?.toString() ?: "",
        rate = 100.0
      ),
      fSide = LetterInfo(
        letter = mbti.personality.getOrNull(2)?.toString() ?: "",
        rate = 100.0
      ),
      pSide = LetterInfo(
        letter = mbti.personality.getOrNull(3)?.toString() ?: "",
        rate = 100.0
      )
    )
  }
}
