package unnamed

/** Where an event about an analysis comes from: its source, and the reply and row it touches. */
interface AnalysisSource {
    val replyId: String?
    val position: Int
    val sourceId: String
}
