package unnamed

// The chat banners about the other user under the names the chat screen uses.
typealias UserIdHolder = AgeNotice
typealias UserReportBanner = OtherNotSetBirthState
typealias AbuseBanner = AgeWarning
typealias MessageListItem = MessageModel
