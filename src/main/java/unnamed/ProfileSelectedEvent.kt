package unnamed

import pdb.app.repo.profile.ProfileCard

/** Posted on the EventBus when the profile selector sheet hands back the profile that was picked. */
data class ProfileSelectedEvent(val profile: ProfileCard)
