/*
 * Reads Stream Chat messages and attachments for display. It classifies attachments (image, link,
 * audio, giphy, paper plane) and messages (deleted, reply, award, mention). It reads typed values
 * out of the loose extraData maps with fallbacks, and builds reaction rows, award payloads,
 * preview images and translated text. Most readers check a value's runtime type before casting and
 * return null or a default when the key is missing or holds another type. The helpers build on one
 * another: isImage relies on isLinkAttachment, hasImageAttachment and previewImage rely on
 * isImage, and toMessageImage combines the size and previewUrl readers. The only state involved is
 * the caller-owned set passed to toReactionItems, which that method adds to.
 */
package unnamed;

import android.content.Context;

import io.getstream.chat.android.models.Attachment;
import io.getstream.chat.android.models.Message;
import io.getstream.chat.android.models.Reaction;
import io.getstream.chat.android.models.User;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import pdb.app.common.UserContext;
import pdb.app.im.MessageImage;
import pdb.app.im.api.ChatUser;
import pdb.app.network.bean.Image;
import pdb.app.repo.award.Award;
import pdb.app.repo.common.PreviewImage;
import pdb.app.repo.user.BasicUser;

public abstract class MessageExtensionsKt {

    /**
     * Returns true when userId is in the message's mentioned id list. Otherwise it scans the
     * mentioned User objects and compares their ids. The two sources are checked separately, so a
     * user present in only one of them still counts as mentioned.
     */
    public static final boolean isUserMentioned(Message message, String userId) {
        if (!message.getMentionedUsersIds().contains(userId)) {
            Iterable<User> mentionedUsers = (Iterable) message.getMentionedUsers();
            // An empty collection skips the scan and returns false; iterables that are not
            // collections are always scanned.
            if (!(mentionedUsers instanceof Collection) || !((Collection) mentionedUsers).isEmpty()) {
                Iterator<User> iterator = mentionedUsers.iterator();
                // The loop ends with false once the iterator runs out, or with true as soon as an
                // id equals userId.
                do {
                    if (!iterator.hasNext()) {
                        return false;
                    }
                } while (!Intrinsics.areEqual(iterator.next().getId(), userId));
                return true;
            }
            return false;
        }
        return true;
    }

    public static final boolean isAudio(Attachment attachment) {
        return Intrinsics.areEqual(attachment.getType(), "audio");
    }

    /**
     * Depends entirely on the "customMessageType" extra value; a missing or non-String value makes
     * this false.
     */
    public static final boolean isAwardMessage(Message message) {
        return Intrinsics.areEqual(getCustomMessageType(message), "awardMessage");
    }

    public static final boolean isDeleted(Message message) {
        return message.getDeletedAt() != null;
    }

    /**
     * Only a stored Boolean TRUE counts; the string "true" or a missing key gives false.
     */
    public static final boolean isGiphy(Attachment attachment) {
        return Intrinsics.areEqual(attachment.getExtraData().get("isGiphy"), Boolean.TRUE);
    }

    /**
     * True for type "pdb_image", and for type "image" unless isLinkAttachment also holds.
     * Otherwise it is true only when type is "image" with a MIME type starting with "image", or
     * when extraData "type" is "pdb_image". Example: type "image", file size 0, ogUrl set, MIME
     * "image/png" gives true; the same attachment with a null MIME type gives false.
     */
    public static final boolean isImage(Attachment attachment) {
        boolean isPdbImage = Intrinsics.areEqual(attachment.getType(), "pdb_image");
        boolean result = true;
        if (!isPdbImage && (!Intrinsics.areEqual(attachment.getType(), "image") || isLinkAttachment(attachment))) {
            String mimeType = attachment.getMimeType();
            // startsWith is called with ignoreCase false, so a MIME type such as "IMAGE/PNG" does
            // not match.
            if ((mimeType == null || !StringsKt.startsWith(mimeType, "image", false)
                    || !Intrinsics.areEqual(attachment.getType(), "image"))
                    && !Intrinsics.areEqual(attachment.getExtraData().get("type"), "pdb_image")) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Stops at the first attachment that isImage accepts; an empty attachment list gives false.
     */
    public static final boolean hasImageAttachment(Message message) {
        Iterable<Attachment> attachments = (Iterable) message.getAttachments();
        boolean isCollection = attachments instanceof Collection;
        boolean found = false;
        if (!isCollection || !((Collection) attachments).isEmpty()) {
            Iterator<Attachment> iterator = attachments.iterator();
            do {
                if (!iterator.hasNext()) {
                    return found;
                }
            } while (!isImage(iterator.next()));
            found = true;
        }
        return found;
    }

    /**
     * Type "link" is enough on its own. For other types, the file size must be exactly 0 and the
     * Open Graph URL non-empty; a null or empty ogUrl gives false.
     */
    public static final boolean isLinkAttachment(Attachment attachment) {
        if (!Intrinsics.areEqual(attachment.getType(), "link")) {
            // An attachment without file content but with an Open Graph URL is a link preview
            if (attachment.getFileSize() == 0) {
                CharSequence ogUrl = attachment.getOgUrl();
                if (ogUrl != null && ogUrl.length() != 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public static final boolean isPaperPlane(Attachment attachment) {
        return Intrinsics.areEqual(attachment.getType(), "paper_plane");
    }

    /**
     * A null or empty reply message id means the message is not a reply.
     */
    public static final boolean isReply(Message message) {
        CharSequence replyMessageId = message.getReplyMessageId();
        return !(replyMessageId == null || replyMessageId.length() == 0);
    }

    /**
     * Prefers the typed field, then extraData "originalHeight", which is accepted only when it is
     * an Integer; a Long or Double stored there yields null.
     */
    public static final Integer originalHeightOrNull(Attachment attachment) {
        Integer originalHeight = attachment.getOriginalHeight();
        if (originalHeight == null) {
            Object value = attachment.getExtraData().get("originalHeight");
            if (value instanceof Integer) {
                originalHeight = (Integer) value;
            } else {
                originalHeight = null;
            }
        }
        return originalHeight;
    }

    /**
     * Same lookup as originalHeightOrNull, but returns defaultValue when neither source has a
     * height.
     */
    public static final int originalHeight(Attachment attachment, int defaultValue) {
        Integer originalHeight = attachment.getOriginalHeight();
        if (originalHeight != null) {
            defaultValue = originalHeight;
        } else {
            Object value = attachment.getExtraData().get("originalHeight");
            Integer extraHeight;
            if (value instanceof Integer) {
                extraHeight = (Integer) value;
            } else {
                extraHeight = null;
            }
            if (extraHeight != null) {
                defaultValue = extraHeight;
            }
        }
        return defaultValue;
    }

    /**
     * Bit 0 of mask marks defaultValue as omitted, which substitutes 1. Example: mask 1 with
     * defaultValue 500 calls originalHeight with 1, while mask 0 keeps 500.
     */
    public static int originalHeight$default(Attachment attachment, int defaultValue, int mask, Object marker) {
        return originalHeight(attachment, (mask & 1) != 0 ? 1 : defaultValue);
    }

    /**
     * Width counterpart of originalHeightOrNull: typed field first, then an Integer under
     * extraData "originalWidth", else null.
     */
    public static final Integer originalWidthOrNull(Attachment attachment) {
        Integer originalWidth = attachment.getOriginalWidth();
        if (originalWidth == null) {
            Object value = attachment.getExtraData().get("originalWidth");
            if (value instanceof Integer) {
                originalWidth = (Integer) value;
            } else {
                originalWidth = null;
            }
        }
        return originalWidth;
    }

    /**
     * Returns the typed width, else an Integer extra "originalWidth", else defaultValue.
     */
    public static final int originalWidth(Attachment attachment, int defaultValue) {
        Integer originalWidth = attachment.getOriginalWidth();
        if (originalWidth != null) {
            defaultValue = originalWidth;
        } else {
            Object value = attachment.getExtraData().get("originalWidth");
            Integer extraWidth;
            if (value instanceof Integer) {
                extraWidth = (Integer) value;
            } else {
                extraWidth = null;
            }
            if (extraWidth != null) {
                defaultValue = extraWidth;
            }
        }
        return defaultValue;
    }

    /**
     * As with the height variant, a set bit 0 in mask replaces defaultValue with 1.
     */
    public static int originalWidth$default(Attachment attachment, int defaultValue, int mask, Object marker) {
        return originalWidth(attachment, (mask & 1) != 0 ? 1 : defaultValue);
    }

    /**
     * Returns a String URL when previewUrl finds one. Otherwise it returns the local upload File,
     * which may itself be null, so callers must handle String, File or null.
     */
    public static final Object previewSource(Attachment attachment) {
        Object url = previewUrl(attachment);
        return url == null ? attachment.getUpload() : url;
    }

    /**
     * Lookup order: thumbUrl field, extraData "previewUrl", imageUrl field, extraData "imageUrl".
     * Extra values count only when they are Strings. Only null falls through, so an empty string
     * at an earlier step is returned as it is.
     */
    public static final String previewUrl(Attachment attachment) {
        String thumbUrl = attachment.getThumbUrl();
        if (thumbUrl == null) {
            Object previewValue = attachment.getExtraData().get("previewUrl");
            if (previewValue instanceof String) {
                thumbUrl = (String) previewValue;
            } else {
                thumbUrl = null;
            }
            if (thumbUrl == null) {
                thumbUrl = attachment.getImageUrl();
                if (thumbUrl == null) {
                    Object imageValue = attachment.getExtraData().get("imageUrl");
                    if (imageValue instanceof String) {
                        thumbUrl = (String) imageValue;
                    } else {
                        thumbUrl = null;
                    }
                }
            }
        }
        return thumbUrl;
    }

    /**
     * Builds the reaction rows of a message. A single reaction type given twice becomes one row;
     * otherwise reactions are grouped per user, newest first. Reactions newer than
     * {@code animateAfter} are animated once, tracked through {@code reactionAnimMap}.
     */
    public static final List toReactionItems(Message message, Map reactionMap, long animateAfter, Set reactionAnimMap) {
        List items;
        // Deleted messages get no reaction rows at all (null rather than an empty list).
        if (isDeleted(message)) {
            items = null;
        } else {
            int size = message.getReactionCounts().size();
            boolean animate = false;
            // This branch applies only when there is exactly one reaction type and its count is
            // exactly 2. Example: counts {"like": 2} give a single row of both users followed by
            // one like item; counts {"like": 3} or {"like": 1, "love": 1} take the per-user
            // branch.
            if (size == 1 && ((Number) ((Map.Entry) CollectionsKt.first((Iterable) message.getReactionCounts().entrySet()))
                    .getValue()).intValue() == 2) {
                List rowBuilder = CollectionsKt.createListBuilder();
                Iterable<Reaction> latestReactions = (Iterable) message.getLatestReactions();
                ArrayList reactionUsers = new ArrayList<>();
                // Reactions without a user contribute no user item, so the row can hold fewer than
                // two users.
                for (Reaction reaction : latestReactions) {
                    User user = reaction.getUser();
                    if (user != null) {
                        reactionUsers.add(user);
                    }
                }
                for (User user : (ArrayList<User>) reactionUsers) {
                    rowBuilder.add(new ReactionUserItem(user));
                }
                ReactionEmojiItem.Companion companion = ReactionEmojiItem.Companion;
                String type = (String) CollectionsKt.first((Iterable) message.getReactionCounts().keySet());
                // The animation time comes from the last entry in latestReactions; with no entry
                // or no date, the current time is used, which counts as newer than any past
                // animateAfter.
                Reaction reaction = (Reaction) CollectionsKt.lastOrNull(message.getLatestReactions());
                Date createdAt;
                long time;
                if (reaction != null && (createdAt = reaction.getCreatedAt()) != null) {
                    time = createdAt.getTime();
                } else {
                    time = System.currentTimeMillis();
                }
                // The message id followed by the reaction type is both the item id and the key in
                // reactionAnimMap. Set.add returns false for a key already present, so each key
                // animates at most once per set. Because && short-circuits, reactions older than
                // animateAfter never record their key.
                rowBuilder.add(companion.create(type, reactionMap,
                        time > animateAfter && reactionAnimMap.add(message.getId()
                        + CollectionsKt.first((Iterable) message.getReactionCounts().keySet())) ? true : animate,
                        message.getId() + CollectionsKt.first((Iterable) message.getReactionCounts().keySet())));
                List row = CollectionsKt.build(rowBuilder);
                items = CollectionsKt.listOf(new ReactionRow(row));
            } else {
                List rowsBuilder = CollectionsKt.createListBuilder();
                Iterable<Reaction> latestReactions = (Iterable) message.getLatestReactions();
                // LinkedHashMap keeps users in the order they first appear in latestReactions.
                // Reactions with a null user are grouped under a null key; their row gets no user
                // item.
                Map reactionsByUser = new LinkedHashMap<>();
                for (Object element : latestReactions) {
                    User user = ((Reaction) element).getUser();
                    Object userReactions = reactionsByUser.get(user);
                    if (userReactions == null) {
                        userReactions = new ArrayList<>();
                        reactionsByUser.put(user, userReactions);
                    }
                    ((List) userReactions).add(element);
                }
                for (Map.Entry entry : (Set<Map.Entry>) reactionsByUser.entrySet()) {
                    User key = (User) entry.getKey();
                    List value = (List) entry.getValue();
                    List rowBuilder = CollectionsKt.createListBuilder();
                    if (key != null) {
                        rowBuilder.add(new ReactionUserItem(key));
                    }
                    // Newest reaction first
                    Iterable sortedReactions = (Iterable) CollectionsKt.sortedWith((Iterable) value, new Comparator() {
                        @Override
                        public final int compare(Object first, Object second) {
                            // A reaction without a creation date is compared as the current time,
                            // so it sorts ahead of dated reactions.
                            Date secondCreatedAt = ((Reaction) second).getCreatedAt();
                            Long secondTime = secondCreatedAt != null ? secondCreatedAt.getTime() : System.currentTimeMillis();
                            Date firstCreatedAt = ((Reaction) first).getCreatedAt();
                            return ComparisonsKt.compareValues(secondTime,
                                    firstCreatedAt != null ? firstCreatedAt.getTime() : System.currentTimeMillis());
                        }
                    });
                    Collection emojiItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedReactions, 10));
                    for (Reaction reaction : (Iterable<Reaction>) sortedReactions) {
                        ReactionEmojiItem.Companion companion = ReactionEmojiItem.Companion;
                        String type = reaction.getType();
                        Date createdAt = reaction.getCreatedAt();
                        // The animation key uses only the message id and type, not the user. If
                        // two users react with the same type after animateAfter, only the first
                        // one processed here animates.
                        emojiItems.add(companion.create(type, reactionMap,
                                (createdAt != null ? createdAt.getTime() : System.currentTimeMillis()) > animateAfter
                                && reactionAnimMap.add(message.getId() + reaction.getType()),
                                message.getId() + reaction.getType()));
                    }
                    rowBuilder.addAll(emojiItems);
                    List row = CollectionsKt.build(rowBuilder);
                    rowsBuilder.add(new ReactionRow(row));
                }
                items = CollectionsKt.build(rowsBuilder);
            }
        }
        return items;
    }

    /**
     * A missing last-active date becomes 0; the image value is passed into Image without a null
     * check here.
     */
    public static final ChatUser toChatUser(User user) {
        Date lastActive;
        ChatUser chatUser;
        chatUser = new ChatUser(user.getId(), new Image(user.getImage()),
                (lastActive = user.getLastActive()) != null ? lastActive.getTime() : 0L, user.getName());
        return chatUser;
    }

    /**
     * Checks "duration" first and then "audioDurationInSec". Only Double values are accepted, so
     * an Integer stored under either key yields null; the result is narrowed to float.
     */
    public static final Float getAudioDurationSec(Attachment attachment) {
        Object durationValue = attachment.getExtraData().get("duration");
        boolean isDouble = durationValue instanceof Double;
        Float durationSec = null;
        Double duration = (Double) (!isDouble ? null : durationValue);
        if (duration != null) {
            durationSec = (float) duration.doubleValue();
        } else {
            Object audioDurationValue = attachment.getExtraData().get("audioDurationInSec");
            Double audioDuration = (Double) (!(audioDurationValue instanceof Double) ? null : audioDurationValue);
            if (audioDuration != null) {
                durationSec = (float) audioDuration.doubleValue();
            }
        }
        return durationSec;
    }

    /**
     * Builds an AwardMessage from the nested extraData "awardMessage" map. It returns null unless
     * the award, fromUser and toUser maps are all present and each has a String "id".
     */
    public static final AwardMessage parseAwardMessage(Message message) {
        Object awardMessageValue = message.getExtraData().get("awardMessage");
        Map awardMessageMap = (Map) (!(awardMessageValue instanceof Map) ? null : awardMessageValue);
        if (awardMessageMap == null) {
            return null;
        }
        Object awardValue = awardMessageMap.get("award");
        Map awardMap;
        Award award;
        // Within the award, name and title default to "" and price and rewards default to 0.0 when
        // missing or not of the expected type; preview and lottie may stay null.
        if (awardValue != null && (awardMap = (Map) (!(awardValue instanceof Map) ? null : awardValue)) != null) {
            Object idValue = awardMap.get("id");
            String id = (String) (!(idValue instanceof String) ? null : idValue);
            if (id == null) {
                return null;
            }
            Object previewValue = awardMap.get("preview");
            String preview = (String) (!(previewValue instanceof String) ? null : previewValue);
            Object lottieValue = awardMap.get("lottie");
            String lottie = (String) (!(lottieValue instanceof String) ? null : lottieValue);
            Object nameValue = awardMap.get("name");
            String nameOrNull = (String) (!(nameValue instanceof String) ? null : nameValue);
            // Example: an award map with id "a1" and no name key gives name "" rather than null.
            String name = nameOrNull == null ? "" : nameOrNull;
            Object titleValue = awardMap.get("title");
            String titleOrNull = (String) (!(titleValue instanceof String) ? null : titleValue);
            String title = titleOrNull == null ? "" : titleOrNull;
            Object priceValue = awardMap.get("price");
            Double priceOrNull = (Double) (!(priceValue instanceof Double) ? null : priceValue);
            // Price is accepted only as a Double, so a whole number stored as an Integer becomes
            // 0.0.
            double price = priceOrNull != null ? priceOrNull.doubleValue() : 0.0;
            Object rewardsValue = awardMap.get("rewards");
            Double rewardsOrNull = (Double) (!(rewardsValue instanceof Double) ? null : rewardsValue);
            double rewards = rewardsOrNull != null ? rewardsOrNull.doubleValue() : 0.0;
            award = new Award(id, preview, lottie, name, title, price, rewards, 0);
        } else {
            award = null;
        }
        Object fromUserValue = awardMessageMap.get("fromUser");
        Map fromUserMap;
        BasicUser fromUser;
        // Users are built from id and username only; every other BasicUser field is passed as
        // null.
        if (fromUserValue != null && (fromUserMap = (Map) (!(fromUserValue instanceof Map) ? null : fromUserValue)) != null) {
            Object idValue = fromUserMap.get("id");
            String id = (String) (!(idValue instanceof String) ? null : idValue);
            if (id == null) {
                return null;
            }
            Object usernameValue = fromUserMap.get("username");
            String username = (String) (!(usernameValue instanceof String) ? null : usernameValue);
            fromUser = new BasicUser(id, username, null, null, null, null, null, null);
        } else {
            fromUser = null;
        }
        Object toUserValue = awardMessageMap.get("toUser");
        Map toUserMap;
        BasicUser toUser;
        if (toUserValue != null && (toUserMap = (Map) (!(toUserValue instanceof Map) ? null : toUserValue)) != null) {
            Object idValue = toUserMap.get("id");
            String id = (String) (!(idValue instanceof String) ? null : idValue);
            if (id == null) {
                return null;
            }
            Object usernameValue = toUserMap.get("username");
            String username = (String) (!(usernameValue instanceof String) ? null : usernameValue);
            toUser = new BasicUser(id, username, null, null, null, null, null, null);
        } else {
            toUser = null;
        }
        // All three parts are parsed before these checks, so a missing award is reported only
        // after both user maps have been read.
        if (award == null) {
            return null;
        }
        if (fromUser == null) {
            return null;
        }
        if (toUser == null) {
            return null;
        }
        return new AwardMessage(award, fromUser, toUser);
    }

    /**
     * Copies the URL of the first image attachment, or the message's copy text when there is none.
     */
    public static final void copyToClipboard(Message message, Context context) {
        // Finds the first attachment that isImage accepts; element ends as null when none matches.
        Iterator iterator = ((Iterable) message.getAttachments()).iterator();
        Object element;
        do {
            if (!iterator.hasNext()) {
                element = null;
                break;
            }
            element = iterator.next();
        } while (!isImage((Attachment) element));
        Attachment attachment = (Attachment) element;
        // When an image attachment exists but has no imageUrl, nothing is copied; there is no
        // fallback to the text.
        if (attachment != null) {
            String imageUrl = attachment.getImageUrl();
            if (imageUrl == null) {
                return;
            }
            ClipboardUtils.copy(context, imageUrl);
            return;
        }
        // getCopyText prefers the "copyText" extra over the message text.
        ClipboardUtils.copy(context, getCopyText(message));
    }

    /**
     * Uses the server creation time, then the local creation time. A message with neither gets
     * Long.MAX_VALUE, so it sorts after every dated message in ascending order.
     */
    public static final long getMessageTimeInMillis(Message message) {
        Date createdAt = message.getCreatedAt();
        if (createdAt == null) {
            createdAt = message.getCreatedLocallyAt();
        }
        return createdAt != null ? createdAt.getTime() : Long.MAX_VALUE;
    }

    /**
     * Tri-state: null when the flag is missing or not a Boolean, otherwise the stored true or
     * false.
     */
    public static final Boolean getReadChecked(Message message) {
        Object value = message.getExtraData().get("chatMessageReadChecked");
        return (Boolean) (!(value instanceof Boolean) ? null : value);
    }

    /**
     * Falls back to the message text only when "copyText" is missing or not a String; a stored
     * empty string is returned as it is.
     */
    public static final String getCopyText(Message message) {
        Object value = message.getExtraData().get("copyText");
        String copyText = (String) (!(value instanceof String) ? null : value);
        return copyText == null ? message.getText() : copyText;
    }

    /**
     * Only String values count; any other type reads as no custom type.
     */
    public static final String getCustomMessageType(Message message) {
        Object value = message.getExtraData().get("customMessageType");
        return (String) (!(value instanceof String) ? null : value);
    }

    /**
     * Text size for a message made only of emojis: fewer emojis are drawn larger.
     */
    public static final float getEmojiSize(int emojiCount) {
        // Trace: a count of 1 gives 56, 4 gives 32, and 7 gives 24. A count of 0 or below falls
        // through to the default 16.
        return 5 <= emojiCount && emojiCount <= Integer.MAX_VALUE ? 24.0F
                : emojiCount == 4 ? 32.0F : emojiCount == 3 ? 40.0F : emojiCount == 2 ? 48.0F : emojiCount == 1 ? 56.0F : 16.0F;
    }

    /**
     * Missing or non-Integer values count as 0 emojis.
     */
    public static final int getFullAllEmojiCount(Message message) {
        Object value = message.getExtraData().get("fullAllEmojiCount");
        Integer count = (Integer) (!(value instanceof Integer) ? null : value);
        return count != null ? count.intValue() : 0;
    }

    /**
     * A missing count gives 16, the same size getEmojiSize returns for 0.
     */
    public static final float getFullAllEmojiSize(Message message) {
        Object value = message.getExtraData().get("fullAllEmojiCount");
        Integer count = (Integer) (!(value instanceof Integer) ? null : value);
        return count != null ? getEmojiSize(count.intValue()) : 16.0F;
    }

    /**
     * Returns the "content" String of the "groupChatInvitation" map; a missing map, missing key or
     * non-String value gives null.
     */
    public static final String getGroupInviteContent(Message message) {
        Object invitation = message.getExtraData().get("groupChatInvitation");
        Object fallback = null;
        Map invitationMap;
        Object value;
        if (invitation != null && (invitationMap = (Map) (!(invitation instanceof Map) ? null : invitation)) != null) {
            value = invitationMap.get("content");
        } else {
            value = null;
        }
        return (String) (value instanceof String ? value : fallback);
    }

    /**
     * Same lookup as getGroupInviteContent, reading the "footer" key.
     */
    public static final String getGroupInviteFooter(Message message) {
        Object invitation = message.getExtraData().get("groupChatInvitation");
        Object fallback = null;
        Map invitationMap;
        Object value;
        if (invitation != null && (invitationMap = (Map) (!(invitation instanceof Map) ? null : invitation)) != null) {
            value = invitationMap.get("footer");
        } else {
            value = null;
        }
        return (String) (value instanceof String ? value : fallback);
    }

    /**
     * Goes one level deeper than the other invite readers: "groupChatInvitation", then its "image"
     * map, then "picURL".
     */
    public static final String getGroupInvitePicUrl(Message message) {
        Object invitation = message.getExtraData().get("groupChatInvitation");
        String fallback = null;
        Map invitationMap;
        Object image;
        Map imageMap;
        String picUrl;
        if (invitation != null && (invitationMap = (Map) (!(invitation instanceof Map) ? null : invitation)) != null
                && (image = invitationMap.get("image")) != null
                && (imageMap = (Map) (!(image instanceof Map) ? null : image)) != null) {
            picUrl = (String) imageMap.get("picURL");
        } else {
            picUrl = null;
        }
        return picUrl instanceof String ? picUrl : fallback;
    }

    /**
     * Same lookup as getGroupInviteContent, reading the "jumpLink" key.
     */
    public static final String getGroupInviteJumpLink(Message message) {
        Object invitation = message.getExtraData().get("groupChatInvitation");
        Object fallback = null;
        Map invitationMap;
        Object value;
        if (invitation != null && (invitationMap = (Map) (!(invitation instanceof Map) ? null : invitation)) != null) {
            value = invitationMap.get("jumpLink");
        } else {
            value = null;
        }
        return (String) (value instanceof String ? value : fallback);
    }

    /**
     * Same lookup as getGroupInviteContent, reading the "title" key.
     */
    public static final String getGroupInviteTitle(Message message) {
        Object invitation = message.getExtraData().get("groupChatInvitation");
        Object fallback = null;
        Map invitationMap;
        Object value;
        if (invitation != null && (invitationMap = (Map) (!(invitation instanceof Map) ? null : invitation)) != null) {
            value = invitationMap.get("title");
        } else {
            value = null;
        }
        return (String) (value instanceof String ? value : fallback);
    }

    /**
     * Unlike the invite readers, the irl readers accept any non-null value and return its
     * toString, so a number stored under "emoji" comes back as text.
     */
    public static final String getIrlEmoji(Message message) {
        Object irlMessage = message.getExtraData().get("irlMessage");
        String result = null;
        if (irlMessage != null) {
            Map irlMap = (Map) (!(irlMessage instanceof Map) ? null : irlMessage);
            if (irlMap != null) {
                Object value = irlMap.get("emoji");
                if (value != null) {
                    result = value.toString();
                }
            }
        }
        return result;
    }

    /**
     * Reads "picURL" from the "image" map nested in "irlMessage"; non-null values are returned
     * through toString.
     */
    public static final String getIrlImageUrl(Message message) {
        Object irlMessage = message.getExtraData().get("irlMessage");
        String result = null;
        Map irlMap;
        Object image;
        if (irlMessage != null && (irlMap = (Map) (!(irlMessage instanceof Map) ? null : irlMessage)) != null) {
            image = irlMap.get("image");
        } else {
            image = null;
        }
        Map imageMap = (Map) (!(image instanceof Map) ? null : image);
        if (imageMap != null) {
            Object value = imageMap.get("picURL");
            if (value != null) {
                result = value.toString();
            }
        }
        return result;
    }

    /**
     * Only a stored Boolean TRUE counts as an avatar; a missing map, missing key or other type
     * gives false.
     */
    public static final boolean getIrlIsAvatar(Message message) {
        Object irlMessage = message.getExtraData().get("irlMessage");
        if (irlMessage != null) {
            Map irlMap = (Map) (!(irlMessage instanceof Map) ? null : irlMessage);
            if (irlMap != null) {
                return Intrinsics.areEqual(irlMap.get("isAvatar"), Boolean.TRUE);
            }
        }
        return false;
    }

    /**
     * Returns the toString of irlMessage "source", or null when it is missing.
     */
    public static final String getIrlSource(Message message) {
        Object irlMessage = message.getExtraData().get("irlMessage");
        String result = null;
        if (irlMessage != null) {
            Map irlMap = (Map) (!(irlMessage instanceof Map) ? null : irlMessage);
            if (irlMap != null) {
                Object value = irlMap.get("source");
                if (value != null) {
                    result = value.toString();
                }
            }
        }
        return result;
    }

    /**
     * Returns the toString of irlMessage "text", or null when it is missing.
     */
    public static final String getIrlText(Message message) {
        Object irlMessage = message.getExtraData().get("irlMessage");
        String result = null;
        if (irlMessage != null) {
            Map irlMap = (Map) (!(irlMessage instanceof Map) ? null : irlMessage);
            if (irlMap != null) {
                Object value = irlMap.get("text");
                if (value != null) {
                    result = value.toString();
                }
            }
        }
        return result;
    }

    /**
     * Reads joinGroup, then user, then id. A non-null id that is not a String leaves candidate
     * null, so the result is null rather than its toString.
     */
    public static final String getJoinGroupUserId(Message message) {
        Object joinGroup = message.getExtraData().get("joinGroup");
        String result = null;
        Object candidate = null;
        if (joinGroup != null) {
            Map joinGroupMap = (Map) (!(joinGroup instanceof Map) ? null : joinGroup);
            if (joinGroupMap != null) {
                Object user = joinGroupMap.get("user");
                if (user != null) {
                    Map userMap = (Map) (!(user instanceof Map) ? null : user);
                    if (userMap != null) {
                        Object value = userMap.get("id");
                        if (value != null) {
                            if (value instanceof String) {
                                candidate = value;
                            }
                            result = (String) candidate;
                            candidate = result;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Same nested lookup as getJoinGroupUserId for "username"; only String values are returned.
     */
    public static final String getJoinGroupUsername(Message message) {
        Object joinGroup = message.getExtraData().get("joinGroup");
        String result = null;
        Object candidate = null;
        if (joinGroup != null) {
            Map joinGroupMap = (Map) (!(joinGroup instanceof Map) ? null : joinGroup);
            if (joinGroupMap != null) {
                Object user = joinGroupMap.get("user");
                if (user != null) {
                    Map userMap = (Map) (!(user instanceof Map) ? null : user);
                    if (userMap != null) {
                        Object value = userMap.get("username");
                        if (value != null) {
                            if (value instanceof String) {
                                candidate = value;
                            }
                            result = (String) candidate;
                            candidate = result;
                        }
                    }
                }
            }
        }
        return result;
    }

    public static final PreviewImage previewImage(Message message) {
        CharSequence irlImageUrl = getIrlImageUrl(message);
        // A non-empty irl image URL takes priority over any attachment.
        if (irlImageUrl != null && irlImageUrl.length() != 0) {
            String url;
            MessageImage image;
            // The irl URL is used as both preview and asset. The fixed ratio, 1 by 1 size and JPEG
            // MIME type are constants rather than values read from the message.
            image = new MessageImage(getIrlImageUrl(message), (url = getIrlImageUrl(message)) == null ? "" : url,
                    0.5625F, 1, 1, "image/jpeg", false);
            return image;
        }
        // hasImageAttachment and the loop below apply the same isImage test to the same attachment
        // list, so the loop returns the first match it finds.
        if (hasImageAttachment(message)) {
            for (Object element : message.getAttachments()) {
                if (isImage((Attachment) element)) {
                    // The matching attachment and a lambda calling toMessageImage are handed to
                    // Mapping.mapTo, and the result is cast to PreviewImage.
                    return (PreviewImage) Mapping.mapTo(element, given -> toMessageImage((Attachment) given));
                }
            }
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }
        return null;
    }

    public static final MessageImage toMessageImage(Attachment attachment) {
        // Width and height fall back to 1 independently. Example: a stored width of 800 with no
        // height gives ratio 800.0.
        Integer widthOrNull = originalWidthOrNull(attachment);
        int fallbackSize = 1;
        int width;
        if (widthOrNull != null) {
            width = widthOrNull;
        } else {
            width = 1;
        }
        Integer heightOrNull = originalHeightOrNull(attachment);
        int height = heightOrNull != null ? heightOrNull.intValue() : fallbackSize;
        // The preview URL may be null; only the asset URL below must resolve.
        String previewUrl = previewUrl(attachment);
        // Asset source: asset URL, image URL, preview URL, then the local upload file
        String assetUrl = attachment.getAssetUrl();
        if (assetUrl == null) {
            assetUrl = attachment.getImageUrl();
            if (assetUrl == null) {
                assetUrl = previewUrl(attachment);
                if (assetUrl == null) {
                    File upload = attachment.getUpload();
                    if (upload != null) {
                        assetUrl = upload.getPath();
                    } else {
                        assetUrl = null;
                    }
                    // Throws when the asset URL, image URL, preview URL and upload file are all
                    // absent.
                    if (assetUrl == null) {
                        throw new RuntimeException("No asset");
                    }
                }
            }
        }
        // Float division; for example 800 by 400 gives 2.0.
        float ratio = (float) width / height;
        String mimeType = attachment.getMimeType();
        // A missing MIME type defaults to "image/jpeg".
        String imageMimeType = mimeType == null ? "image/jpeg" : mimeType;
        boolean giphy = isGiphy(attachment);
        return new MessageImage(previewUrl, assetUrl, ratio, width, height, imageMimeType, giphy);
    }

    /**
     * Returns the translated text of a message, or null when there is none or it equals the text.
     * For the current user's own messages, the first translation in another language is used;
     * for other messages, the translation into the app language.
     */
    public static final String getI18nText(Message message) {
        Map i18n = message.getI18n();
        // Reads the sender's user id, so the message must carry a user.
        boolean isCurrentUser = UserContext.Companion.isCurrentUser(message.getUser().getId());
        String noText = null;
        String textKey;
        if (isCurrentUser) {
            // For the sender's own message, the key for their own language is skipped, so the
            // first other translation in key iteration order is chosen. Example: language "en"
            // with keys {"en_text", "fr_text"} selects "fr_text".
            String ownKey = UserExtensions.getLanguage(message.getUser()) + "_text";
            Iterator iterator = ((Iterable) i18n.keySet()).iterator();
            while (true) {
                Object element;
                if (iterator.hasNext()) {
                    element = iterator.next();
                    String key = (String) element;
                    // The suffix check is case-sensitive, and keys without the "_text" suffix are
                    // skipped.
                    if (!StringsKt.endsWith(key, "_text", false) || key.contentEquals(ownKey)) {
                        continue;
                    }
                } else {
                    // When no other translation key exists, textKey ends as null.
                    element = null;
                }
                textKey = (String) element;
                break;
            }
        } else {
            // For other senders, the key is built from the current app language, for example "fr"
            // gives "fr_text".
            textKey = AppLanguage.INSTANCE.getCurrent() + "_text";
        }
        String translatedText = (String) i18n.get(textKey);
        // A translation identical to the original text is treated as no translation.
        return translatedText != null && !Intrinsics.areEqual(translatedText, message.getText()) ? translatedText : noText;
    }
}
