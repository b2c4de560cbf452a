package unnamed

import pdb.app.repo.irl.IRLTrack
import pdb.app.repo.irl.Story

/** Posted on the EventBus when the story editor published or updated a story. */
data class StoryEvent(val story: Story)

/** Posted when the story made during onboarding was published. */
data class StoryAdded(val story: Story)

/** Posted when a story passed the server's detection and was uploaded. */
data class StoryUploadedEvent(val story: Story)

/** Posted when the user's story music was saved. */
data class TrackUpdatedEvent(val track: IRLTrack)

/** A story the server took without its face and content detection. */
data class ByPassDetection(val story: Story)
