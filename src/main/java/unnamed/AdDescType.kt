package unnamed

/** What a feed's ad holder writes as the ad's line: an MBTI type, or else a recent-activity line. */
enum class AdDescType { MBTI, ACTIVE }
