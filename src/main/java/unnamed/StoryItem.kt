/*
 * Feed item that may hold a Story; createTime uses FeedItem's default.
 */
package unnamed

import pdb.app.repo.irl.Story

class StoryItem(val story: Story? = null) : FeedItem {

	override fun createTime(): Long {
		return super.createTime()
	}
}
