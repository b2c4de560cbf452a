// Stand-in for the Stream chat client's privacy setting models (the client is not served), which
// io.getstream.chat.android.PrivacySettings holds: whether the user's typing and reads are shown.
package unnamed

data class TypingIndicatorsSetting(val enabled: Boolean = true)

data class ReadReceiptsSetting(val enabled: Boolean = true)
