/*
 * Opens ReactReplyStoryActivity with a story's ids, images and name as extras, and turns the
 * screen's reply back into a ReactReplyStoryResult.
 */
package pdb.app.user.irl.react

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class ReactReplyStoryContract : ActivityResultContract<ReactReplyStoryInput, ReactReplyStoryResult?>() {

	override fun parseResult(
		resultCode: Int,
		intent: Intent?
	): ReactReplyStoryResult? {
		// Only result code 9001 counts as a reply, so a cancel or any other code gives null.
		if (resultCode != 9001) {
			return null
		}
		return intent?.let {
			// A missing id or story_id makes the whole parse return null through the elvis
			// returns, while content may stay null and isSuperLike falls back to false.
			ReactReplyStoryResult(
				id = it.getStringExtra("id") ?: return null,
				storyId = it.getStringExtra("story_id") ?: return null,
				content = it.getStringExtra("content"),
				isSuperLike = it.getBooleanExtra("isSuperLike", false)
			)
		}
	}

	/** The screen reads the story image and name it shows, and the ids it hands back, from these extras. */
	override fun createIntent(context: Context, input: ReactReplyStoryInput): Intent {
		return Intent(context, ReactReplyStoryActivity::class.java)
			.putExtra("id", input.id)
			.putExtra("story_id", input.storyId)
			.putExtra("images", input.images)
			.putExtra("name", input.name)
	}
}
