package unnamed

/** The analytics events ([AnalyticsTracker]) under the name some callers use. */
typealias Analytics = AnalyticsTracker
