package unnamed

import pdb.app.repo.profile.ProfileCard

/** The profiles found for a keyword, shown together in one row (view type 2). */
data class TopProfiles(val profiles: List<ProfileCard>) : TopCell {
    override val viewType: Int get() = 2
}
