package unnamed

/** Posted on the EventBus when a web page's personality test reports its result ([mbti]). */
data class MbtiResultEvent(val mbti: String)
