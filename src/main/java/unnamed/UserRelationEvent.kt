package unnamed

/** The user-list sheets' name for [RelationEvent]. */
typealias UserRelationEvent = RelationEvent
