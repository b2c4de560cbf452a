/*
 * Defines a community feed post: its author, board, text, votes, comments, media and a possible
 * referenced post. Implementors must supply identity, author name, content, title, timestamp and
 * the comment and vote counts. Most other members are defaults that forward to
 * CommunityPostDefaults, which answers null, false or nothing, so such a feature is simply absent
 * until an implementor overrides it. Two fallbacks derive their value from other members: postId()
 * returns id() and headerSubtitle() returns authorUsername(). usernameWithMbti() builds styled
 * name text from author() and authorUsername(), and Companion supplies the prompts shown when a
 * post has no comments.
 */
package pdb.app.repo.community;

import android.content.Context;
import android.text.SpannedString;

import java.util.List;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.repo.board.Board;
import pdb.app.repo.common.ColorWithMode;
import pdb.app.repo.common.VoteType;
import pdb.app.repo.post.PostReply;
import pdb.app.repo.user.UserItem;
import pdb.app.wording.R;

import unnamed.AiAuthor;
import unnamed.ListEntity;
import unnamed.SpanDividersKt;
import unnamed.UpdatePostBusEvent;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface CommunityPost extends ListEntity {
    /**
     * Shared single instance, so the empty-comment prompts can be reached through the interface
     * itself.
     */
    CommunityPostEmptyPrompts Companion = CommunityPostEmptyPrompts.INSTANCE;

    default List audios() { return CommunityPostDefaults.audios(this); }

    UserItem author();

    /**
     * Null unless overridden; getCoverUrl in the defaults picks between this value and
     * boardCoverUrl().
     */
    default String authorCoverUrl() { return null; }

    default String authorUserId() { return CommunityPostDefaults.authorUserId(this); }

    String authorUsername();

    default boolean beenCommentedByMe() { return CommunityPostDefaults.beenCommentedByMe(this); }

    default Board board() { return CommunityPostDefaults.board(this); }

    default String boardCoverUrl() { return null; }

    default String boardId() { return CommunityPostDefaults.boardId(this); }

    default String boardName() { return CommunityPostDefaults.boardName(this); }

    default boolean canPin() { return CommunityPostDefaults.canPin(this); }

    int commentCount();

    default ColorWithMode commentCountColor() { return CommunityPostDefaults.commentCountColor(this); }

    String content();

    default String headerCover() { return null; }

    default String headerSubtitle() { return CommunityPostDefaults.headerSubtitle(this); }

    default List<PostReply> hotReplies() { return CommunityPostDefaults.hotReplies(this); }

    /**
     * Forwards to the aiAuthor fallback, which returns null, so no AI author is set unless an
     * implementor overrides this.
     */
    default AiAuthor specifiedAIFriend() { return CommunityPostDefaults.aiAuthor(this); }

    String id();

    default boolean isAIReplies() { return CommunityPostDefaults.isAIReplies(this); }

    default boolean isBoardDetailScene() { return CommunityPostDefaults.isBoardDetailScene(this); }

    default boolean isDeleted() { return false; }

    boolean isVoteDown();

    boolean isVoteUp();

    /**
     * Falls back to id(), so a post without a separate post id is addressed by its own id.
     */
    default String postId() { return CommunityPostDefaults.postId(this); }

    default List postImages() { return CommunityPostDefaults.postImages(this); }

    default CommunityPost referFeed() { return CommunityPostDefaults.referFeed(this); }

    default String referFeedId() { return CommunityPostDefaults.referFeedId(this); }

    default String relationPrompt() { return CommunityPostDefaults.relationPrompt(this); }

    CharSequence richContent();

    default boolean showQuoteBoard() { return CommunityPostDefaults.showQuoteBoard(this); }

    default String timePrompt() { return CommunityPostDefaults.timePrompt(this); }

    long timestamp();

    String title();

    /**
     * The default does nothing, so comment counts only change in implementors that override this.
     */
    default void updateCommentCount(int count) { CommunityPostDefaults.updateCommentCount(this, count); }

    /**
     * The default only rejects a null event with an exception and leaves the title and content
     * unchanged.
     */
    default void updateTitleContent(UpdatePostBusEvent updatePostBusEvent) { CommunityPostDefaults.updateTitleContent(this, updatePostBusEvent); }

    /**
     * The default only rejects a null vote type and leaves the vote counts and flags unchanged.
     */
    default void updateVote(VoteType voteType) { CommunityPostDefaults.updateVote(this, voteType); }

    default CharSequence usernameWithMbti(Context context, Function1<? super PBDTextView.PBDTextViewBuilder, Unit> modifier) { return CommunityPostDefaults.buildUsernameWithMbti(this, context, modifier); }

    int voteDownCount();

    int voteUpCount();

    public static abstract class CommunityPostDefaults {
        public static String headerSubtitle(CommunityPost cp) {
            return cp.authorUsername();
        }

        /**
         * Picks the author cover when isBoardDetailScene() is true and the board cover otherwise;
         * with both defaults in place, the scene check is false and the result is boardCoverUrl(),
         * which is null.
         */
        public static String getCoverUrl(CommunityPost cp) {
            return cp.isBoardDetailScene()
                    ? cp.authorCoverUrl()
                    : cp.boardCoverUrl();
        }

        public static boolean showQuoteBoard(CommunityPost post) {
            return false;
        }

        public static boolean canPin(CommunityPost post) {
            return false;
        }

        public static List audios(CommunityPost post) {
            return null;
        }

        public static AiAuthor aiAuthor(CommunityPost post) {
            return null;
        }

        public static String timePrompt(CommunityPost post) {
            return null;
        }

        public static void updateCommentCount(CommunityPost post, int count) {
        }

        public static void updateTitleContent(CommunityPost post, UpdatePostBusEvent updatePostBusEvent) {
            Intrinsics.checkNotNullParameter(updatePostBusEvent, "updatePostBusEvent");
        }

        public static ColorWithMode commentCountColor(CommunityPost post) {
            return null;
        }

        public static void updateVote(CommunityPost post, VoteType voteType) {
            Intrinsics.checkNotNullParameter(voteType, "voteType");
        }

        public static String authorUserId(CommunityPost post) {
            return null;
        }

        public static String boardName(CommunityPost post) {
            return null;
        }

        public static boolean isAIReplies(CommunityPost post) {
            return false;
        }

        public static boolean isBoardDetailScene(CommunityPost post) {
            return false;
        }

        public static List postImages(CommunityPost post) {
            return null;
        }

        public static String boardId(CommunityPost post) {
            return null;
        }

        public static String scenePrompt(CommunityPost post) {
            return null;
        }

        public static List hotReplies(CommunityPost post) {
            return null;
        }

        /**
         * Reads id() through the interface, so an override of id() also changes this result.
         */
        public static String postId(CommunityPost post) {
            return post.id();
        }

        public static Board board(CommunityPost post) {
            return null;
        }

        public static String referFeedId(CommunityPost post) {
            return null;
        }

        public static boolean beenCommentedByMe(CommunityPost post) {
            return false;
        }

        public static CommunityPost referFeed(CommunityPost post) {
            return null;
        }

        public static String relationPrompt(CommunityPost post) {
            return null;
        }

        /**
         * Builds the display name followed by the personality type. With neither an author nor a
         * modifier, it returns the raw authorUsername() as plain text with no styling. In every
         * other case, for example an author with name null, username "sam" and an empty
         * personality string, the text is just "sam", styled only by the modifier. An author named
         * "Ana" with a non-empty personality string gives "Ana", then a divider, then that string.
         */
        public static CharSequence buildUsernameWithMbti(CommunityPost post, Context context, Function1<? super PBDTextView.PBDTextViewBuilder, Unit> modifier) {
            Intrinsics.checkNotNullParameter(context, "context");

            var author = post.author();
            if (author == null && modifier == null) {
                return post.authorUsername();
            }

            // Starts the builder with empty text and a callback that only calls the no-op run();
            // it returns Unit to satisfy the Kotlin Function0 contract.
            final var builder = new PBDTextView.PBDTextViewBuilder("", (Function0<Unit>) () -> {
                run();
                return Unit.INSTANCE;
            });

            if (modifier != null) {
                // The modifier runs before any text is appended, so the builder settings it
                // applies are already in place when the name and personality are appended.
                modifier.invoke(builder);
            }

            var mbti = author != null ? author.personalities() : null;
            // Uses the author's own name when present, otherwise falls back to the post's author
            // username, which also covers an author-less post that has a modifier.
            builder.append(author == null || (author.name()) == null
                    ? post.authorUsername()
                    : author.name());

            // The personality types follow the name after a separator
            if (mbti != null && mbti.length() != 0) {
                // The divider is built from the given context, which is why context must not be
                // null even when no personality is shown.
                SpanDividersKt.appendDivider(builder, context);
                builder.append(mbti);
            }

            // Copies the built text into an immutable SpannedString, keeping the spans applied by
            // the builder.
            final var result = new SpannedString(builder);

            return result;


        }

        /**
         * Empty body used only as the builder callback above.
         */
        static final void run() {
        }
    }


    public static final class CommunityPostEmptyPrompts {

        /**
         * Returns a new array of eight localized prompts in a fixed order each time; they are
         * resolved through the given context, so they follow its resources and locale.
         */
        public final String[] getEmptyCommentPrompts(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            return new String[]{
                    context.getString(R.string.feed_empty_comment_prompt_1),
                    context.getString(R.string.feed_empty_comment_prompt_2),
                    context.getString(R.string.feed_empty_comment_prompt_3),
                    context.getString(R.string.feed_empty_comment_prompt_4),
                    context.getString(R.string.feed_empty_comment_prompt_5),
                    context.getString(R.string.feed_empty_comment_prompt_6),
                    context.getString(R.string.feed_empty_comment_prompt_7),
                    context.getString(R.string.feed_empty_comment_prompt_8)
            };
        }

        /**
         * Package-private constructor; INSTANCE below is the shared instance that Companion refers
         * to.
         */
        CommunityPostEmptyPrompts() {
        }

        public static final CommunityPostEmptyPrompts INSTANCE = new CommunityPostEmptyPrompts();
    }


    }
