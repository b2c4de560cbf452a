package unnamed

/**
 * An adapter of profile rows that tells its rows how to show names and analyses: localized names
 * while analysisVisible is set, and the default analysis line when showDefaultAnalysis is set.
 */
interface AnalysisHost {
    var analysisVisible: Boolean
    val showDefaultAnalysis: Boolean
}
