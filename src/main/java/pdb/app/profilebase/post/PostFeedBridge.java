/*
 * Passes the given post through the Intrinsics.i check with the label "feed", then stores it as
 * the comment-detail view model's shared source.
 */
package pdb.app.profilebase.post;

import unnamed.Intrinsics;

import pdb.app.repo.community.CommunityPost;

public abstract class PostFeedBridge {
    public static final void forwardFeed(CommunityPost feed) {
        Intrinsics.i(feed, "feed");
        PostCommentDetailViewModel.Companion.setSharedSource(feed);
    }
}
