/*
 * Carries the result of a send: its SendInfo plus optional images and audio info. audioPaths
 * prefers the audio list passed here and falls back to the one inside sendInfo. In both cases it
 * keeps only entries whose metadata is non-null. equals, hashCode and toString cover the three
 * constructor values.
 */
package unnamed

import pdb.app.profilebase.comment.SendInfo
import pdb.app.repo.audios.AudioInfo

class SendResult (
  val sendInfo: SendInfo,
  val sendImages: List<*>? = null,
  val audioMetadata: List<AudioInfo>? = null
) {
  val audioPaths: List<String>?
    get() {
      // A non-null list here wins even when it is empty, giving an empty result with no fallback
      // to sendInfo.
      if (audioMetadata != null) {
        return audioMetadata.mapNotNull { it.metadata }
      }
      // This local shadows the property. Elements of sendInfo's list that are not AudioInfo are
      // dropped along with those whose metadata is null.
      val audioMetadata = sendInfo.audioMetadata
      if (audioMetadata != null) {
        return audioMetadata.mapNotNull { (it as? AudioInfo)?.metadata }
      }
      return null
    }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SendResult) return false
    if (sendInfo != other.sendInfo) return false
    if (sendImages != other.sendImages) return false
    if (audioMetadata != other.audioMetadata) return false

    return true
  }

  override fun hashCode(): Int {
    var result = sendInfo.hashCode()
    result = 31 * result + (sendImages?.hashCode() ?: 0)
    result = 31 * result + (audioMetadata?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "SendResult(sendInfo=$sendInfo, sendImages=$sendImages, audioMetadata=$audioMetadata)"
  }
}
