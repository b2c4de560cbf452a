package pdb.app.repo.community

/** A post of a feed, as the feed adapters and their callers name it. */
typealias Feed = CommunityPost
