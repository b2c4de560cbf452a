package unnamed

import pdb.app.repo.profile.ProfileData

/** Posted on the EventBus with a profile as it now stands, for the screens that show it. */
data class ProfileUpdateEvent(val profile: ProfileData)
