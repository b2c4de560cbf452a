package unnamed

/** The remote config ([RemoteConfigHelper]) under the name some callers use. */
typealias GuideRepository = RemoteConfigHelper
