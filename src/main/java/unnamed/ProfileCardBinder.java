/*
 * Fills one profile card view, held in an ItemProfileBinding, from a ProfileCard. It loads cover
 * and category images through a caller-supplied Glide request and sets the title and description,
 * with optional localization. It also fills a personality area in one of three modes and the vote
 * and saved counters with tinted icons. The four tinted icons are built lazily from the binding's
 * context and reused across bind calls. bind can run again on the same binder for another card, so
 * it sets the visibility of each view it shows or hides on every call. bind$default and the
 * six-flag bind both route into the seven-flag bind.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.RequestBuilder;

import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;

import pdb.app.base.R;
import pdb.app.base.ui.PDBImageView;
import pdb.app.base.ui.spans.SizeColorSpan;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.common.UserContext;
import pdb.app.network.UserConfigs;
import pdb.app.network.bean.Image;
import pdb.app.profilebase.databinding.ItemProfileBinding;
import pdb.app.repo.profile.Profile;
import pdb.app.repo.profile.ProfileCard;

public final class ProfileCardBinder {

    public final ItemProfileBinding binding;
    public final Context context;
    /**
     * Each icon is built on first use by its create method and then kept for the binder's
     * lifetime; Kotlin's lazy without a mode argument synchronizes that first build.
     */
    public final Lazy grayVoteIcon = LazyKt.lazy(() -> createGrayVoteIcon(this));
    public final Lazy greenVoteIcon = LazyKt.lazy(() -> createGreenVoteIcon(this));
    public final Lazy graySaveIcon = LazyKt.lazy(() -> createGraySaveIcon(this));
    public final Lazy greenSaveIcon = LazyKt.lazy(() -> createGreenSaveIcon(this));

    public ProfileCardBinder(ItemProfileBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.binding = binding;
        // This context supplies every resource, color and string the binder uses.
        Context context2 = binding.getRoot().getContext();
        this.context = context2;
        PDBImageView ivCover = binding.ivCover;
        Intrinsics.checkNotNullExpressionValue(ivCover, "ivCover");
        // Cover corners are rounded once here, not in bind, so repeated binds do not apply it
        // again.
        ViewExtensionsKt.roundCornersDp(ivCover, -1);
    }

    /**
     * The first call runs createGrayVoteIcon; later calls return the same Drawable instance, as do
     * the other three getters for their icons.
     */
    public final Drawable getGrayVoteIcon() {
        return (Drawable) this.grayVoteIcon.getValue();
    }

    public final Drawable getGreenVoteIcon() {
        return (Drawable) this.greenVoteIcon.getValue();
    }

    public final Drawable getGraySaveIcon() {
        return (Drawable) this.graySaveIcon.getValue();
    }

    public final Drawable getGreenSaveIcon() {
        return (Drawable) this.greenSaveIcon.getValue();
    }

    public static final Drawable createGrayVoteIcon(ProfileCardBinder $this) {
        // mutate() gives this Drawable its own state before setTint, so the gray tint does not
        // spread to other Drawables from ic_vote_or_comment, including the green one. Without it
        // the two vote icons could end up with one shared tint.
        Drawable drawable = ResourcesCompat.getDrawable($this.context.getResources(), R.drawable.ic_vote_or_comment, null);
        Intrinsics.checkNotNull(drawable);
        Drawable drawableMutate = drawable.mutate();
        Context context = $this.context;
        Intrinsics.checkNotNullExpressionValue(context, "context");
        drawableMutate.setTint(ViewExtensionsKt.getColorCompat(context, R.color.gray_04));
        return drawableMutate;
    }

    public static final Drawable createGreenVoteIcon(ProfileCardBinder $this) {
        // Same resource as the gray vote icon, tinted pbdgreen_04; its own mutate() call keeps the
        // two tints apart.
        Drawable drawable = ResourcesCompat.getDrawable($this.context.getResources(), R.drawable.ic_vote_or_comment, null);
        Intrinsics.checkNotNull(drawable);
        Drawable drawableMutate = drawable.mutate();
        Context context = $this.context;
        Intrinsics.checkNotNullExpressionValue(context, "context");
        drawableMutate.setTint(ViewExtensionsKt.getColorCompat(context, R.color.pbdgreen_04));
        return drawableMutate;
    }

    public static final Drawable createGraySaveIcon(ProfileCardBinder $this) {
        // Tinted gray_04, while bind colors the saved-count text gray_05 next to it.
        Drawable drawable = ResourcesCompat.getDrawable($this.context.getResources(), R.drawable.ic_profilelist_save, null);
        Intrinsics.checkNotNull(drawable);
        Drawable drawableMutate = drawable.mutate();
        Context context = $this.context;
        Intrinsics.checkNotNullExpressionValue(context, "context");
        drawableMutate.setTint(ViewExtensionsKt.getColorCompat(context, R.color.gray_04));
        return drawableMutate;
    }

    public static final Drawable createGreenSaveIcon(ProfileCardBinder $this) {
        // Used when isSavedByMe() is true, matching the pbdgreen_04 text color bind sets.
        Drawable drawable = ResourcesCompat.getDrawable($this.context.getResources(), R.drawable.ic_profilelist_save, null);
        Intrinsics.checkNotNull(drawable);
        Drawable drawableMutate = drawable.mutate();
        Context context = $this.context;
        Intrinsics.checkNotNullExpressionValue(context, "context");
        drawableMutate.setTint(ViewExtensionsKt.getColorCompat(context, R.color.pbdgreen_04));
        return drawableMutate;
    }

    // Bits 0x20 and 0x40 of the mask make showMore and useLocalizedName default to false.
    public static void bind$default(
            ProfileCardBinder binder,
            ProfileCard data,
            RequestBuilder<Drawable> glideRequest,
            boolean showPersonality,
            boolean showVoteCount,
            boolean showSavedCount,
            boolean showMore,
            boolean useLocalizedName,
            int mask,
            Object marker) {
        // Only bits 0x20 and 0x40 of mask are tested and marker is not read; the first five flags
        // pass straight through. For mask 0x60 with showMore and useLocalizedName both true, bind
        // receives false for both.
        binder.bind(data, glideRequest, showPersonality, showVoteCount, showSavedCount,
                (mask & 0x20) != 0 ? false : showMore,
                (mask & 0x40) != 0 ? false : useLocalizedName);
    }

    // The Kotlin callers' form: useLocalizedName left at its default.
    public final void bind(ProfileCard data, RequestBuilder<Drawable> glideRequest, boolean showPersonality,
            boolean showVoteCount, boolean showSavedCount, boolean showMore) {
        // With false here, the plain title and desc(context) are shown even when the card carries
        // localization maps.
        bind(data, glideRequest, showPersonality, showVoteCount, showSavedCount, showMore, false);
    }

    /**
     * Binds in a fixed order: images, title, description, personality area, more button, vote
     * counter, saved counter, then the icon row. The icon row reads back the two counters'
     * visibility and so must stay last. The flags only choose which views show; the card data is
     * not changed.
     */
    public final void bind(ProfileCard data, RequestBuilder<Drawable> glideRequest, boolean showPersonality, boolean showVoteCount,
            boolean showSavedCount, boolean showMore, boolean useLocalizedName) {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(glideRequest, "glideRequest");
        View ivCatIcon = binding.ivCatIcon;
        Intrinsics.checkNotNullExpressionValue(ivCatIcon, "");
        // A null or zero-length category URL hides the icon view.
        CharSequence catIconUrl = data.catIconUrl();
        ivCatIcon.setVisibility(catIconUrl != null && catIconUrl.length() != 0 ? View.VISIBLE : View.GONE);
        // Both images go through the same caller-supplied request builder; the category URL is
        // loaded even when its view was just hidden.
        glideRequest.load(data.coverUrl()).into(binding.ivCover);
        glideRequest.load(data.catIconUrl()).into(binding.ivCatIcon);

        // The localized name is only used when requested; otherwise the plain title is shown.
        TextView tvTitle = binding.tvTitle;
        // localizedText runs whenever the map is non-null, and a null result from it also falls
        // back to title().
        Map i18nName = data.i18nName();
        String title = null;
        if (i18nName != null) {
            title = I18nUtils.INSTANCE.localizedText(i18nName);
            if (!useLocalizedName) {
                title = null;
            }
        }
        if (title == null) {
            title = data.title();
        }
        tvTitle.setText(title);

        PBDTextView tvDesc = binding.tvDesc;
        Intrinsics.checkNotNullExpressionValue(tvDesc, "tvDesc");
        // Only Profile cards have a subcategory map; any other ProfileCard goes straight to
        // desc(context). With useLocalizedName false a Profile also gets desc(context).
        Profile profile = data instanceof Profile ? (Profile) data : null;
        String desc = null;
        if (profile != null) {
            Map<String, String> subcatI18n = profile.getSubcatI18n();
            if (subcatI18n != null) {
                desc = I18nUtils.INSTANCE.localized(subcatI18n);
                if (!useLocalizedName) {
                    desc = null;
                }
            }
        }
        if (desc == null) {
            Intrinsics.checkNotNullExpressionValue(context, "context");
            desc = data.desc(context);
        }
        ViewExtensionsKt.setTextOrHide(tvDesc, desc);

        // The three modes are tested in order, so a blurred card that is also in diff vote mode
        // gets the blurred form.
        if (showPersonality) {
            if (BlurChecker.INSTANCE.isBlurred(data)) {
                // Two events bracket the blurred binding: one on entering this branch and one
                // after the blurred text is set.
                AnalyticsTracker.logEvent("blurProfileView");
                View tvMBTI = binding.tvMBTI;
                Intrinsics.checkNotNullExpressionValue(tvMBTI, "tvMBTI");
                tvMBTI.setVisibility(View.VISIBLE);
                View tvXwx = binding.tvXwx;
                Intrinsics.checkNotNullExpressionValue(tvXwx, "");
                tvXwx.setVisibility(View.GONE);
                binding.tvMBTI.setTextSize(16.0F);
                // Top padding is 0 here and in diff vote mode but 18dp in plain mode, so each
                // branch sets it for a view reused from another card.
                tvMBTI.setPadding(tvMBTI.getPaddingLeft(), 0, tvMBTI.getPaddingRight(), tvMBTI.getPaddingBottom());
                View ivBlurCover = binding.ivMBTIIcon;
                Intrinsics.checkNotNullExpressionValue(ivBlurCover, "");
                ivBlurCover.setVisibility(View.VISIBLE);
                UserConfigs configs;
                try {
                    // Any Throwable while reading the configs, not just a missing value, counts as
                    // no configs, which selects the placeholder image and the string resource
                    // below.
                    configs = UserContext.Companion.instance().getConfigs().getValue();
                } catch (Throwable e) {
                    configs = null;
                }
                // Falls back to the bundled placeholder when no blurred image is configured.
                Image blurredImage;
                Object picUrl;
                // picUrl ends up either as the configured URL object or as an int drawable
                // resource id, both accepted by Glide's load(Object); a null at any step of
                // configs, image or URL picks the resource.
                if (configs == null
                        || (blurredImage = configs.getProfilePersonalityTypeBlurredImage()) == null
                        || (picUrl = blurredImage.getPicURL()) == null) {
                    picUrl = pdb.app.profilebase.R.drawable.ic_profile_play;
                }
                glideRequest.load(picUrl).into(binding.ivMBTIIcon);
                // Min width is cleared in blurred mode; the other two modes set 58dp.
                binding.tvMBTI.setMinWidth(0);
                String blurredText;
                // Text and image fall back independently, so configs may supply one and not the
                // other.
                if (configs == null || (blurredText = configs.getProfilePersonalityTypeBlurredText()) == null) {
                    blurredText = this.context.getString(pdb.app.wording.R.string.profile_type_blur_reveal);
                    Intrinsics.checkNotNullExpressionValue(blurredText, "getString(...)");
                }
                binding.tvMBTI.setText(blurredText);
                AnalyticsTracker.logEvent("blurProfileBind");
            } else if (data.isDiffVoteMode()) {
                // Diff vote mode shows two-line labels, a small centered caption above the user's
                // type in tvMBTI and above the consensus type in tvXwx.
                binding.tvMBTI.setMinWidth(DimenUtils.dpToPxSystemRounded(58));
                View tvMBTI = binding.tvMBTI;
                Intrinsics.checkNotNullExpressionValue(tvMBTI, "tvMBTI");
                tvMBTI.setVisibility(View.VISIBLE);
                View tvXwx = binding.tvXwx;
                Intrinsics.checkNotNullExpressionValue(tvXwx, "");
                tvXwx.setVisibility(View.VISIBLE);
                binding.tvMBTI.setTextSize(20.0F);
                View ivBlurCover = binding.ivMBTIIcon;
                Intrinsics.checkNotNullExpressionValue(ivBlurCover, "");
                ivBlurCover.setVisibility(View.GONE);
                tvMBTI.setPadding(tvMBTI.getPaddingLeft(), 0, tvMBTI.getPaddingRight(), tvMBTI.getPaddingBottom());
                Intrinsics.checkNotNullExpressionValue(context, "context");
                binding.tvMBTI.setTextColor(ViewExtensionsKt.getColorCompat(context, R.color.gray_04));

                // Small "user" caption above the user's type
                SpannableStringBuilder userBuilder = new PBDTextView.SpanBuilder(NoOpAction.INSTANCE);
                // Caption spans cover only the caption range, from the length before the append to
                // the length after. With a 4-character caption the spans cover 0 to 4, the newline
                // sits at index 4 and the type span starts at 5.
                Object[] userCaptionSpans = new Object[2];
                userCaptionSpans[0] = new AbsoluteSizeSpan(DimenUtils.spToPxRounded(8, context));
                userCaptionSpans[1] = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER);
                int userCaptionStart = userBuilder.length();
                userBuilder.append(context.getString(pdb.app.wording.R.string.common_user));
                for (int index = 0; index < 2; index++) {
                    userBuilder.setSpan(userCaptionSpans[index], userCaptionStart, userBuilder.length(), 17);
                }
                userBuilder.append("\n");
                int mbtiSize = DimenUtils.spToPxRounded(12, context);
                int mbtiColor = ViewExtensionsKt.getColorCompat(context, R.color.pbdgreen_04);
                SizeColorSpan mbtiSpan = new SizeColorSpan(mbtiSize, mbtiColor, false, 0);
                int mbtiStart = userBuilder.length();
                userBuilder.append(data.mbtiDisplay());
                // The user's type gets only the pbdgreen_04 size and color span, with no alignment
                // span of its own.
                userBuilder.setSpan(mbtiSpan, mbtiStart, userBuilder.length(), 17);
                binding.tvMBTI.setText(new SpannedString(userBuilder));

                binding.tvXwx.setTextColor(ViewExtensionsKt.getColorCompat(context, R.color.gray_04));
                // Small "consensus" caption above the consensus type
                SpannableStringBuilder consensusBuilder =
                        new PBDTextView.SpanBuilder(NoOpConsensusAction.INSTANCE);
                Object[] consensusCaptionSpans = new Object[2];
                consensusCaptionSpans[0] = new AbsoluteSizeSpan(DimenUtils.spToPxRounded(8, context));
                consensusCaptionSpans[1] = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER);
                int consensusCaptionStart = consensusBuilder.length();
                consensusBuilder.append(context.getString(pdb.app.wording.R.string.common_consensus));
                for (int index = 0; index < 2; index++) {
                    consensusBuilder.setSpan(consensusCaptionSpans[index], consensusCaptionStart,
                            consensusBuilder.length(), 17);
                }
                consensusBuilder.append("\n");
                // Unlike the user's type, the consensus type gets both a centered alignment span
                // and a size and color span, in gray_03.
                Object[] consensusSpans = new Object[2];
                consensusSpans[0] = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER);
                int consensusSize = DimenUtils.spToPxRounded(12, context);
                int consensusColor = ViewExtensionsKt.getColorCompat(context, R.color.gray_03);
                consensusSpans[1] = new SizeColorSpan(consensusSize, consensusColor, false, 0);
                int consensusStart = consensusBuilder.length();
                consensusBuilder.append(data.xwxDisplay());
                for (int index = 0; index < 2; index++) {
                    consensusBuilder.setSpan(consensusSpans[index], consensusStart, consensusBuilder.length(), 17);
                }
                binding.tvXwx.setText(new SpannedString(consensusBuilder));
            } else {
                // Plain mode sets both types as unstyled text at 20sp, with a 58dp min width and
                // an 18dp top padding, and hides the blur image.
                View tvMBTI = binding.tvMBTI;
                Intrinsics.checkNotNullExpressionValue(tvMBTI, "tvMBTI");
                tvMBTI.setVisibility(View.VISIBLE);
                View tvXwx = binding.tvXwx;
                Intrinsics.checkNotNullExpressionValue(tvXwx, "");
                tvXwx.setVisibility(View.VISIBLE);
                View ivBlurCover = binding.ivMBTIIcon;
                Intrinsics.checkNotNullExpressionValue(ivBlurCover, "");
                ivBlurCover.setVisibility(View.GONE);
                binding.tvMBTI.setTextSize(20.0F);
                binding.tvMBTI.setMinWidth(DimenUtils.dpToPxSystemRounded(58));
                int paddingTop = DimenUtils.dpToPxRounded(18, this.context);
                tvMBTI.setPadding(tvMBTI.getPaddingLeft(), paddingTop, tvMBTI.getPaddingRight(), tvMBTI.getPaddingBottom());
                binding.tvMBTI.setText(data.mbtiDisplay());
                binding.tvXwx.setText(data.xwxDisplay());
            }
        } else {
            // All three personality views are hidden; their text, padding and sizes stay as the
            // last bind left them.
            View ivBlurCover = binding.ivMBTIIcon;
            Intrinsics.checkNotNullExpressionValue(ivBlurCover, "");
            ivBlurCover.setVisibility(View.GONE);
            View tvMBTI = binding.tvMBTI;
            Intrinsics.checkNotNullExpressionValue(tvMBTI, "tvMBTI");
            tvMBTI.setVisibility(View.GONE);
            View tvXwx = binding.tvXwx;
            Intrinsics.checkNotNullExpressionValue(tvXwx, "");
            tvXwx.setVisibility(View.GONE);
        }

        View ivProfileMore = binding.ivProfileMore;
        Intrinsics.checkNotNullExpressionValue(ivProfileMore, "ivProfileMore");
        // bind$default turns the more button off when mask bit 0x20 is set.
        ivProfileMore.setVisibility(showMore ? View.VISIBLE : View.GONE);

        if (!showVoteCount) {
            View tvCommentCount = binding.tvCommentCount;
            Intrinsics.checkNotNullExpressionValue(tvCommentCount, "tvCommentCount");
            tvCommentCount.setVisibility(View.GONE);
        } else {
            View tvCommentCount = binding.tvCommentCount;
            Intrinsics.checkNotNullExpressionValue(tvCommentCount, "tvCommentCount");
            tvCommentCount.setVisibility(View.VISIBLE);
            // Shown as "votes" or "votes/comments"
            StringBuilder countText = new StringBuilder();
            countText.append(data.voteCount());
            // Comments are appended only when their count is above zero: 12 votes with 3 comments
            // show "12/3", and 12 votes with 0 comments show "12".
            if (data.commentCount() > 0) {
                countText.append("/");
                countText.append(data.commentCount());
            }
            String counts = countText.toString();
            Intrinsics.checkNotNullExpressionValue(counts, "toString(...)");
            binding.tvCommentCount.setText(counts);
            Drawable icon;
            Intrinsics.checkNotNullExpressionValue(context, "context");
            // Green marks a comment or a vote by the current user; only a card with neither is
            // gray, with text in gray_05 and the icon in gray_04.
            if (!data.isCommented() && !data.isVoteByMe()) {
                binding.tvCommentCount.setTextColor(ViewExtensionsKt.getColorCompat(context, R.color.gray_05));
                icon = getGrayVoteIcon();
            } else {
                binding.tvCommentCount.setTextColor(ViewExtensionsKt.getColorCompat(context, R.color.pbdgreen_04));
                icon = getGreenVoteIcon();
            }
            // The icon takes the left slot at its intrinsic size; the same lazy Drawable is reused
            // for every card this binder binds.
            binding.tvCommentCount.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }

        if (!showSavedCount) {
            View tvFavoriteCount = binding.tvFavoriteCount;
            Intrinsics.checkNotNullExpressionValue(tvFavoriteCount, "tvFavoriteCount");
            tvFavoriteCount.setVisibility(View.GONE);
        } else {
            View tvFavoriteCount = binding.tvFavoriteCount;
            Intrinsics.checkNotNullExpressionValue(tvFavoriteCount, "tvFavoriteCount");
            tvFavoriteCount.setVisibility(View.VISIBLE);
            // The saved count is shown as a number even when it is zero, unlike the comment part
            // of the vote text.
            binding.tvFavoriteCount.setText(String.valueOf(data.savedCount()));
            Drawable icon;
            Intrinsics.checkNotNullExpressionValue(context, "context");
            // Only isSavedByMe() decides the color here; the count's size plays no part.
            if (data.isSavedByMe()) {
                binding.tvFavoriteCount.setTextColor(ViewExtensionsKt.getColorCompat(context, R.color.pbdgreen_04));
                icon = getGreenSaveIcon();
            } else {
                binding.tvFavoriteCount.setTextColor(ViewExtensionsKt.getColorCompat(context, R.color.gray_05));
                icon = getGraySaveIcon();
            }
            binding.tvFavoriteCount.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }

        // The icon row is shown while at least one of the counters is visible.
        View iconLayout = binding.iconLayout;
        Intrinsics.checkNotNullExpressionValue(iconLayout, "iconLayout");
        View tvCommentCount = binding.tvCommentCount;
        Intrinsics.checkNotNullExpressionValue(tvCommentCount, "tvCommentCount");
        boolean hasCounters;
        // This reads the visibility just set above. With showVoteCount false and showSavedCount
        // true the row stays visible; with both false it is hidden.
        if (tvCommentCount.getVisibility() != View.VISIBLE) {
            View tvFavoriteCount = binding.tvFavoriteCount;
            Intrinsics.checkNotNullExpressionValue(tvFavoriteCount, "tvFavoriteCount");
            hasCounters = tvFavoriteCount.getVisibility() == View.VISIBLE;
        } else {
            hasCounters = true;
        }
        iconLayout.setVisibility(hasCounters ? View.VISIBLE : View.GONE);
    }
}
