package pdb.app.profilebase.shareV2

import android.content.Intent
import java.util.UUID
import pdb.app.base.R.drawable
import pdb.app.base.toast.AppToast
import pdb.app.wording.R.string

/**
 * Starts the Instagram Story flow by rendering the background and sticker layers
 * to images and sending an intent to Instagram's "Add to Story" feature.
 *
 * @param view The [ShareContainer] holding the UI layers (background and sticker).
 */
suspend fun ShareToSheet.ShareToSheetInstagramStory(view: ShareContainer) {
    val backgroundBitmap = view.bg.toBitmap()
    val stickerBitmap = view.stickerView.toBitmap()
    // Random UUID names keep each share from overwriting the files of an earlier one.
    val backgroundUri = getShareImageUri(backgroundBitmap, "${UUID.randomUUID()}_bg")
    val stickerUri = getShareImageUri(stickerBitmap, "${UUID.randomUUID()}_sticker")
    val intent = Intent("com.instagram.share.ADD_TO_STORY").apply {
        putExtra("source_application", "YOUR_FACEBOOK_APP_ID")
        putExtra("interactive_asset_uri", stickerUri)
        setDataAndType(backgroundUri, "image/png")
        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
    }
    val activity = requireActivity()
    // Both URIs are granted to the Instagram package explicitly, in addition to the intent flag,
    // so it can read the sticker and background it receives.
    activity.grantUriPermission("com.instagram.android", stickerUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
    activity.grantUriPermission("com.instagram.android", backgroundUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
    // The intent is only started when an activity can handle it; otherwise a toast is shown with a
    // link to the store page.
    if (activity.packageManager.resolveActivity(intent, 0) != null) {
        activity.startActivityForResult(intent, 0)
        // This event is logged once the intent is started, before any result comes back from
        // Instagram.
        AnalyticsTracker.logEvent("shareSheetStoryDone")
    } else {
        AnalyticsTracker.logEvent("shareSheetStoryNoInstagram")
        AppToast.make()
            .setBackgroundColor(drawable.ic_warning)
            .setMessage("Can't share to your Instagram.")
            .setLabel(getString(string.view))
            .setUrl("https://play.google.com/store/apps/details?id=com.instagram.android")
            .show()
    }
}
