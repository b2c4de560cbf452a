package unnamed

/**
 * A personality type in one typing system, e.g. personality "INTJ" in system "MBTI".
 */
interface TypingInfo {
    val personality: String
    val system: String
}
