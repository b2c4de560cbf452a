package unnamed

/** Posted on the [EventBus] when the web MBTI test reports its result type ([mbti], "INTJ"). */
data class MbtiResultEvent(val mbti: String)
