/*
 * Formats posts and comments for display: styled text with an optional AI mention and linked
 * patterns, a title-plus-content string, the vote state, author info and the entries of a post's
 * action menu. applyFunctions is the main text path. It calls applyAiMention to prepend the
 * mention and findAllIndices to locate each ContentFunction's pattern, then marks each match with
 * a MentionSpan. buildMenuItems works on its own, appending menu entries in a fixed order and
 * giving each a top spacing that depends on how many entries come before it. All methods are
 * static and keep no state.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pdb.app.base.R;
import pdb.app.base.router.BasicCoverNameInfo;
import pdb.app.base.router.Router;
import pdb.app.base.span.MentionSpan;
import app.base.ui.popup.MenuPopup;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.RouterURLSpan;
import pdb.app.repo.common.VoteType;
import pdb.app.repo.community.CommunityPost;
import pdb.app.repo.post.ContentFunction;

import kotlin.Unit;
import kotlin.text.StringsKt;

public abstract class RichTextFormatter {
    public static final void applyAiMention(PBDTextView.PBDTextViewBuilder stringBuilder, final AiAuthor authorAI) {
        final Context context = ActivityHolder.INSTANCE.currentActivity();
        // The current activity is used when one exists, otherwise the application context.
        Context contextValue = context == null ? AppContext.INSTANCE.get() : context;

        Object[] spans = new Object[]{
            new ForegroundColorSpan(ColorCompatKt.getColorCompat(contextValue, R.color.sematic_link)),
            new RouterURLSpan("", given -> openAiFriend(authorAI, (String) given), false)
        };
        int start = stringBuilder.length();
        stringBuilder.append("@");
        stringBuilder.append(authorAI.getName());

        for (Object span : spans) {
            // By the INCLUSIVE_EXCLUSIVE rule, text inserted at a span's start joins it but text
            // inserted at its end does not, so the following space stays outside.
            stringBuilder.setSpan(span, start, stringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        stringBuilder.append(" ");

        int iconResource = R.drawable.ic_ai_label_24;

        Drawable drawable = ContextCompat.getDrawable(contextValue, iconResource);
        // The 16dp square bounds and the tint are set only when the drawable resolves.
        if (drawable != null) {
            drawable.setBounds(0, 0, DisplayUtils.INSTANCE.dpToPxSystemRounded(16), DisplayUtils.INSTANCE.dpToPxSystemRounded(16));
            drawable.setTint(ColorCompatKt.getColorCompat(contextValue, R.color.sematic_link));
        }

        IconSpan previousSpan = new IconSpan(contextValue, iconResource, drawable);
        start = stringBuilder.length();
        stringBuilder.append("   ");
        stringBuilder.setSpan(previousSpan, start, stringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        stringBuilder.append(" ");
    }

    /**
     * Returns Unit so it can back the link's Kotlin callback; the clicked string is not used, and
     * routing goes by author id only.
     */
    public static final Unit openAiFriend(AiAuthor authorAI, String it) {
        Router.INSTANCE.toAIFriend(authorAI.getId());
        return Unit.INSTANCE;
    }

    public static final String getTitleAndContent(CommentItem post) {
        StringBuilder contentBuilder = new StringBuilder();
        // Only a CommunityPost supplies a title. A title "Hi" with content "Body" gives
        // "Hi\n\nBody", while other posts give the content alone.
        String title = post instanceof CommunityPost ? ((CommunityPost) post).title() : null;
        if (title != null) {
            contentBuilder.append(title);
            contentBuilder.append("\n\n");
        }
        contentBuilder.append(post.content());
        String contentStr = contentBuilder.toString();

        return contentStr;
    }

    public static final VoteType getVoteType(CommentItem post) {
        // An up vote wins when both flags are set; neither flag gives the unlike type.
        if (post.isVoteUp()) {
            return VoteType.Companion.getLikeType();
        } else if (post.isVoteDown()) {
            return VoteType.Companion.getDislikeType();
        } else {
            return VoteType.Companion.getUnlikeType();
        }
    }

    /**
     * Collects the start indices of case-sensitive, non-overlapping matches: "aaaa" with "aa"
     * gives [0, 2], since each search resumes after the previous match. The search stops once
     * fewer than targetWord.length() characters remain, and empty text gives an empty list.
     */
    public static final ArrayList findAllIndices(CharSequence text, String targetWord) {
        int targetLength = targetWord.length();
        int startIndex = 0;
        int index = StringsKt.indexOf(text, targetWord, startIndex, false);
        ArrayList result = new ArrayList();
        while (index >= 0 && startIndex < text.length()) {
            result.add(index);
            startIndex = index + targetLength;
            index = startIndex + targetLength <= text.length() ? StringsKt.indexOf(text, targetWord, startIndex, false) : -1;
        }

        return result;
    }

    /**
     * Returns either the trimmed text or a styled builder. A non-empty function list yields a
     * builder with spans, and falls back to the trimmed text if anything throws. Without
     * functions, a builder is made only when changeEditsNameOnly is true or an AI author is given;
     * otherwise the plain trimmed text is returned.
     */
    public static final CharSequence applyFunctions(Object content, CharSequence source, List<ContentFunction> functionList, boolean appendCursorFlag, boolean changeEditsNameOnly, AiAuthor aiAuthor, boolean aiRepliesVisible) {
        CharSequence original = source;
        boolean condition1 = changeEditsNameOnly;
        AiAuthor mentionAiAuthor = aiAuthor;
        // Only trailing newlines are removed, and the offsets found later index this trimmed text.
        CharSequence text = StringsKt.trimEnd(original, new char[]{'\n'});
        if (functionList != null && !functionList.isEmpty()) {
            ContentFunction function;
            Object obj;

            try {
                PBDTextView.PBDTextViewBuilder result = new PBDTextView.PBDTextViewBuilder("", () -> emptyFunctionsAction());
                if (mentionAiAuthor != null) {
                    // The mention is prepended to the builder, and the match offsets come from
                    // text alone, so they are moved past the mention by textOffset.
                    applyAiMention(result, mentionAiAuthor);
                }

                // With a mention for an author named "Bot", textOffset is 9, so a match at index 3
                // of length 4 is spanned from 12 to 16.
                int textOffset = result.length();
                result.append(text);

                Iterator functionIterator = functionList.iterator();

                while (functionIterator.hasNext()) {
                    function = (ContentFunction) functionIterator.next();
                    String matchText = function.getPatternText();
                    // Each function's pattern is searched separately in the text, so matches of
                    // different functions can each get a span, even where they overlap.
                    Iterator indexIterator = findAllIndices(text, matchText).iterator();

                    while (indexIterator.hasNext()) {
                        final int targetIndex = ((Number) indexIterator.next()).intValue();

                        // When AI replies are visible, each span gets an empty link instead of the
                        // function's link.
                        final String targetLink = aiRepliesVisible ? "" : function.getLink();
                        Context spanContext = ActivityHolder.INSTANCE.currentActivity();
                        if (spanContext == null) {
                            spanContext = AppContext.INSTANCE.get();
                        }

                        // The context and color are resolved again for each match, from the
                        // current activity or else the application context.
                        final int colorValue = ColorCompatKt.getColorCompat(spanContext, R.color.sematic_link);

                        Typeface typeface = null;

                        // Any Throwable from the weight-500 Typeface.create call leaves the span
                        // with a null typeface instead of aborting the whole text.
                        try {
                            Typeface defaultTypeface = Typeface.DEFAULT;
                            typeface = Typeface.create(defaultTypeface, 500, defaultTypeface.isItalic());
                        } catch (Throwable throwable) {
                            typeface = null;
                        }

                        MentionSpan span = new MentionSpan(matchText, targetLink, colorValue, null, typeface, null);
                        result.setSpan(span, textOffset + targetIndex, textOffset + targetIndex + matchText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }

                // The space is added after all spans are set, so under INCLUSIVE_EXCLUSIVE a match
                // at the very end does not grow over it.
                if (appendCursorFlag) {
                    result.append(" ");
                }

                obj = result;
            } catch (Throwable throwable) {
                obj = null;
                String errorMessage = "parseFunctionList error";
                Logger.INSTANCE.error("RichTextFormatter", errorMessage);
                Logger.INSTANCE.exception("RichTextFormatter", throwable);
            }

            PBDTextView.PBDTextViewBuilder builder = (PBDTextView.PBDTextViewBuilder) obj;
            return builder != null ? builder : text;
        } else if (!condition1 && mentionAiAuthor == null) {
            return text;
        } else {
            PBDTextView.PBDTextViewBuilder builder = new PBDTextView.PBDTextViewBuilder("", () -> emptyPlainAction());
            if (mentionAiAuthor != null) {
                applyAiMention(builder, mentionAiAuthor);
            }

            builder.append(text);
            return builder;
        }
    }

    // Default-argument bridge: set bits in mask replace the matching arguments with their defaults.
    public static CharSequence applyFunctions(Object content, CharSequence source, List functionList, boolean appendCursorFlag, boolean changeEditsNameOnly, AiAuthor aiAuthor, boolean aiRepliesVisible, int mask, Object marker) {
        // Bits 4, 8, 0x10 and 0x20 reset appendCursorFlag, changeEditsNameOnly and
        // aiRepliesVisible to false and aiAuthor to null. No bit touches content, source or
        // functionList, and marker is ignored. For example, mask 0x14 clears the cursor flag and
        // the author.
        return applyFunctions(content, source, functionList,
                (mask & 4) != 0 ? false : appendCursorFlag,
                (mask & 8) != 0 ? false : changeEditsNameOnly,
                (mask & 0x10) != 0 ? null : aiAuthor,
                (mask & 0x20) != 0 ? false : aiRepliesVisible);
    }

    /**
     * Appends entries in a fixed order: the two AI-replies entries, save, share, edit, pin or
     * unpin, award, report, delete, block and disband. Each entry gets a top spacing of 0 when it
     * is first, and otherwise mostly 1dp, with larger gaps set per entry. For another user's
     * non-AI post that is not a reply and has no referId, with every flag false and pinned null,
     * the result is save (0), share, report and block.
     */
    public static final ArrayList buildMenuItems(CommentItem post, Context context, String currentUid, boolean translation, boolean pinnedVisible, boolean saveVisible, boolean shareVisible, Boolean pinned, boolean reportVisible, boolean blockVisible, boolean votable) {
        boolean aiLock = false;

        CommunityPost communityPost = post instanceof CommunityPost ? (CommunityPost) post : null;

        if (communityPost != null) {
            // AI-replies mode applies only to a CommunityPost. It adds the two leading entries,
            // suppresses block and enables disband.
            aiLock = communityPost.isAIReplies();
        }

        ArrayList list = new ArrayList();
        Context context1 = context;

        if (aiLock) {
            int component1 = R.id.aiRepliesWhatIsIt;
            String component2 = context1.getString(pdb.app.wording.R.string.ai_replies_what_is_it);
            int component3 = R.drawable.ic_menu_question;
            int textColor = R.color.gray_01;
            Integer sort = ColorCompatKt.getColorCompat(context1, textColor);
            list.add(new MenuPopup.Menu(component1, component2, component3, sort, 0, null, 17f, sort));
            component1 = R.id.aiRepliesVisitAI;
            component2 = context1.getString(pdb.app.wording.R.string.ai_replies_visit_creator);
            component3 = R.drawable.ic_stroker_user;

            Integer iconResource = ColorCompatKt.getColorCompat(context1, textColor);

            final int top = DisplayUtils.INSTANCE.dpToPxSystemRounded(1);

            list.add(new MenuPopup.Menu(component1, component2, component3, iconResource, top, null, 17f, iconResource));
        }

        // Save is added only when saveVisible is false and the post is not a reply and has no
        // non-empty referId.
        if (!saveVisible) {
            CharSequence content = post.referId();
            if (content == null || content.length() == 0) {
                boolean hasPermission = post.isReply();
                if (!hasPermission) {
                    int component1 = R.id.common_save;
                    String component2 = context1.getString(pdb.app.wording.R.string.common_save);
                    int component3 = R.drawable.ic_save;
                    int textColor = R.color.gray_01;
                    Integer sort = ColorCompatKt.getColorCompat(context1, textColor);
                    // At this point, exactly two earlier entries can only be the AI pair, so an
                    // 8dp gap separates that group. Otherwise the gap is 1dp, or 0 for the first
                    // entry.
                    int top = list.size() == 2 ? DisplayUtils.INSTANCE.dpToPxSystemRounded(8) : (!list.isEmpty() ? DisplayUtils.INSTANCE.dpToPxRounded(1, context1) : 0);

                    MenuPopup.Menu saveMenu = new MenuPopup.Menu(component1, component2, component3, sort, top, null, 17f, sort);
                    list.add(saveMenu);
                }
            }
        }

        // Share depends on pinnedVisible being false, under the same referId and reply conditions
        // as save.
        if (!pinnedVisible) {
            CharSequence referChar = post.referId();
            if (referChar == null || referChar.length() == 0) {
                boolean hasPermission = post.isReply();
                if (!hasPermission) {
                    int component1 = R.id.common_share;
                    String component2 = context1.getString(pdb.app.wording.R.string.common_share);
                    int component3 = R.drawable.ic_share_to_24;
                    int textColor = R.color.gray_01;
                    Integer sort = ColorCompatKt.getColorCompat(context1, textColor);
                    int top = list.size() == 2 ? DisplayUtils.INSTANCE.dpToPxSystemRounded(8) : (!list.isEmpty() ? DisplayUtils.INSTANCE.dpToPxRounded(1, context1) : 0);

                    MenuPopup.Menu shareMenu = new MenuPopup.Menu(component1, component2, component3, sort, top, null, 17f, sort);
                    list.add(shareMenu);
                }
            }
        }

        // Edit appears only for the current user's own post, and not in translation mode.
        if (Intrinsics.areEqual(post.authorUserId(), currentUid) && !translation) {
            int component1 = R.id.common_edit;
            String component2 = context1.getString(pdb.app.wording.R.string.common_edit);
            int component3 = R.drawable.ic_edit_with_bound;
            int textColor = R.color.gray_01;
            Integer sort = ColorCompatKt.getColorCompat(context1, textColor);
            int top = (list.isEmpty() ? 0 : DisplayUtils.INSTANCE.dpToPxRounded(1, context1));

            MenuPopup.Menu editMenu = new MenuPopup.Menu(component1, component2, component3, sort, top, null, 17f, sort);
            list.add(editMenu);
        }

        // A null pinned omits the entry; true shows unpin and false shows pin.
        if (pinned != null) {
            boolean isPinned = pinned.booleanValue();
            int pinId = isPinned ? R.id.common_unpin : R.id.common_pin;
            String pinLabel = isPinned ? context1.getString(pdb.app.wording.R.string.common_unpin) : context1.getString(pdb.app.wording.R.string.common_pin);
            int pinIcon = isPinned ? R.drawable.ic_unpin : R.drawable.ic_pin;
            int textColor = R.color.gray_01;
            Integer pinColor = ColorCompatKt.getColorCompat(context1, textColor);
            int top = (!list.isEmpty() ? DisplayUtils.INSTANCE.dpToPxRounded(1, context1) : 0);
            list.add(new MenuPopup.Menu(pinId, pinLabel, pinIcon, pinColor, top, null, 17f, pinColor));
        }

        if (votable) {
            int awardId = R.id.common_award;
            String awardLabel = context1.getString(pdb.app.wording.R.string.award);
            int awardIcon = R.drawable.ic_award_filled;
            int textColor = R.color.gray_01;
            Integer awardColor = ColorCompatKt.getColorCompat(context1, textColor);
            int top = (!list.isEmpty() ? DisplayUtils.INSTANCE.dpToPxRounded(1, context1) : 0);
            list.add(new MenuPopup.Menu(awardId, awardLabel, awardIcon, awardColor, top, null, 17f, awardColor));
        }

        // Report is added for posts by other users. Its 8dp gap applies only when the two AI
        // entries are the only ones before it.
        if (!Intrinsics.areEqual(post.authorUserId(), currentUid)) {

            int reportId = R.id.common_report;
            String reportLabel = context1.getString(pdb.app.wording.R.string.common_report);
            int iconReport = R.drawable.ic_flag;
            int colorError = R.color.sematic_error;
            Integer colorInt = ColorCompatKt.getColorCompat(context1, colorError);
            int spacing = (list.size() == 2 && aiLock ? DisplayUtils.INSTANCE.dpToPxSystemRounded(8) : (!list.isEmpty() ? DisplayUtils.INSTANCE.dpToPxRounded(1, context1) : 0));
            list.add(new MenuPopup.Menu(reportId, reportLabel, iconReport, colorInt, spacing, null, 17f, colorInt));
        }

        // Delete appears for the current user's own post, or for any post when reportVisible is
        // true, and uses a 10dp gap.
        if (Intrinsics.areEqual(post.authorUserId(), currentUid) || reportVisible) {
            int deleteId = R.id.common_delete;
            String deleteLabel = context1.getString(pdb.app.wording.R.string.common_delete);
            int iconResId = R.drawable.ic_delete_bin;
            int colorError = R.color.sematic_error;
            Integer colorInt = ColorCompatKt.getColorCompat(context1, colorError);
            int spacing = (!list.isEmpty() ? DisplayUtils.INSTANCE.dpToPxRounded(10, context1) : 0);
            list.add(new MenuPopup.Menu(deleteId, deleteLabel, iconResId, colorInt, spacing, null, 17f, colorInt));
        }

        // Block requires another user's post, no AI-replies mode and shareVisible being false.
        if (!aiLock && !shareVisible && !Intrinsics.areEqual(post.authorUserId(), currentUid)) {
            int blockId = R.id.common_block;
            String blockLabel = context1.getString(pdb.app.wording.R.string.common_block);
            int iconResId = R.drawable.ic_block;
            int colorError = R.color.sematic_error;
            Integer colorInt = ColorCompatKt.getColorCompat(context1, colorError);
            int spacing = (!list.isEmpty() ? DisplayUtils.INSTANCE.dpToPxRounded(1, context1) : 0);
            list.add(new MenuPopup.Menu(blockId, blockLabel, iconResId, colorInt, spacing, null, 17f, colorInt));
        }

        // Disband needs AI-replies mode and blockVisible being true, and uses an 8dp gap.
        if (aiLock && blockVisible) {
            int disbandId = R.id.aiRepliesDisband;
            String disbandLabel = context1.getString(pdb.app.wording.R.string.ai_replies_disband);
            int iconResId = R.drawable.ic_comment_off;
            int colorError = R.color.sematic_error;
            Integer colorInt = ColorCompatKt.getColorCompat(context1, colorError);
            int spacing = (!list.isEmpty() ? DisplayUtils.INSTANCE.dpToPxRounded(8, context1) : 0);
            list.add(new MenuPopup.Menu(disbandId, disbandLabel, iconResId, colorInt, spacing, null, 17f, colorInt));
        }

        return list;
    }

    // Default-argument bridge: set bits in mask replace the matching arguments with their defaults.
    public static ArrayList buildMenuItems(CommentItem post, Context context, String currentUid, boolean translation, boolean pinnedVisible, boolean saveVisible, boolean shareVisible, Boolean pinned, boolean reportVisible, boolean blockVisible, boolean votable, int mask, Object marker) {
        // Bits 4 through 0x200 follow parameter order: they reset translation, pinnedVisible,
        // saveVisible, shareVisible, reportVisible, blockVisible and votable to false, and pinned
        // (0x40) to null. post, context and currentUid always pass through unchanged, and marker
        // is ignored.
        return buildMenuItems(post, context, currentUid,
                (mask & 4) != 0 ? false : translation,
                (mask & 8) != 0 ? false : pinnedVisible,
                (mask & 0x10) != 0 ? false : saveVisible,
                (mask & 0x20) != 0 ? false : shareVisible,
                (mask & 0x40) != 0 ? null : pinned,
                (mask & 0x80) != 0 ? false : reportVisible,
                (mask & 0x100) != 0 ? false : blockVisible,
                (mask & 0x200) != 0 ? false : votable);
    }

    /**
     * No-op callback handed to the builder on the function-list path; the method below serves the
     * plain path.
     */
    public static final Unit emptyFunctionsAction() {
        return Unit.INSTANCE;
    }

    public static final Unit emptyPlainAction() {
        return Unit.INSTANCE;
    }

    public static final BasicCoverNameInfo toCoverNameInfo(CommentItem post) {
        // Copies the author's id, username and cover URL; nothing else from the post is used.
        return new BasicCoverNameInfo(post.authorUserId(), post.authorUsername(), post.authorCoverUrl());
    }
}
