/*
 * Turns app actions into analytics calls. Each public method ends in one call to the imported
 * track function with a fixed event name. Methods that carry details pass a block that receives a
 * Bundle, and a private bundleFor helper writes the arguments into it under fixed string keys,
 * often adding constants such as a tab, scene, status or from. Those constants let several methods
 * share one event name and still be told apart. Near the end, alternate names forward to the track
 * methods, and a kept enum lists card kinds.
 */
package pdb.app.common.track

import android.os.Bundle
import androidx.annotation.Keep
import unnamed.track

/**
 * A singleton with no fields. Methods neither read nor keep anything between calls, so the order
 * in which screens call them does not matter to this object.
 */
object Track {

    // ----------------------------------
    // ------------ Category ------------
    // ----------------------------------

    fun trackCategoryView(category_id: String, category_name: String) {
        // The block runs with the Bundle as its receiver, so this is handed to the helper as the
        // bundle to fill. The category id and name are stored under keys spelled like the
        // parameters.
        track("categoryView") { bundleForCategoryView(category_id, category_name, this) }
    }

    fun trackCategoryShare(category_id: String, category_name: String) {
        // Uses the same two keys as categoryView, so only the event name tells a share from a
        // view.
        track("categoryShare") { bundleForCategoryShare(category_id, category_name, this) }
    }

    // ----------------------------------
    // ------------ Profile -------------
    // ----------------------------------

    fun trackProfileView(profile_id: String, profile_name: String) {
        // The payload is built by bundleForProfileSelect, which writes the same profile_id and
        // profile_name keys as the other profile helpers.
        track("profileView") { bundleForProfileSelect(profile_id, profile_name, this) }
    }

    fun trackProfileShare(profile_id: String, profile_name: String) {
        track("profileShare") { bundleForProfileShare(profile_id, profile_name, this) }
    }

    fun trackProfileSave(profile_id: String, profile_name: String) {
        track("profileSave") { bundleForProfileSave(profile_id, profile_name, this) }
    }

    fun trackProfileAnalysis(profile_id: String, profile_name: String, content_length: Int) {
        // content_length is stored as an Int, not a string, so a length of 140 is recorded as
        // content_length = 140.
        track("profileAnalysis") { bundleForProfileAnalysis(profile_id, profile_name, content_length, this) }
    }

    fun trackProfileReply(profile_id: String, profile_name: String, content_length: Int) {
        // Uses the same three keys as profileAnalysis, so the event name alone separates an
        // analysis from a reply.
        track("profileReply") { bundleForProfileReply(profile_id, profile_name, content_length, this) }
    }

    fun trackProfileVote(profile_id: String, profile_name: String, personality_system: String, personality_type: String) {
        // All four values are stored as strings without change, and nothing checks that
        // personality_type belongs to personality_system.
        track("profileVote") { bundleForProfileVote(profile_id, profile_name, personality_system, personality_type, this) }
    }

    fun trackProfileTabPersonality(profile_id: String, profile_name: String) {
        // Shares the event name profileTabUp with trackProfileTabCommunity. The helper adds tab =
        // "personality", which is the only key that tells the two apart.
        track("profileTabUp") { bundleForProfileTabPersonality(profile_id, profile_name, this) }
    }

    fun trackProfileTabCommunity(profile_id: String, profile_name: String) {
        // Same event name as the personality tab, told apart only by tab = "community".
        track("profileTabUp") { bundleForProfileTabCommunity(profile_id, profile_name, this) }
    }

    // ----------------------------------
    // ------------ Personality ---------
    // ----------------------------------

    fun trackPersonalityView() {
        // No block is passed here, so the event carries no parameters. The same holds for every
        // other call below that gives track only a name.
        track("personalityView")
    }

    fun trackPersonalityShare(profile_id: String, profile_name: String) {
        // The personality events use the same profile_id and profile_name keys as the profile
        // events, so only the event name differs between them.
        track("personalityShare") { bundleForPersonalityShare(profile_id, profile_name, this) }
    }

    fun trackPersonalitySave(profile_id: String, profile_name: String) {
        track("personalitySave") { bundleForPersonalitySave(profile_id, profile_name, this) }
    }

    fun trackPersonalityUpvote(profile_id: String, profile_name: String) {
        track("personalityUpvote") { bundleForPersonalityUpvote(profile_id, profile_name, this) }
    }

    fun trackPersonalityDownvote(profile_id: String, profile_name: String) {
        track("personalityDownvote") { bundleForPersonalityDownvote(profile_id, profile_name, this) }
    }

    fun trackPersonalityReport(profile_id: String, profile_name: String) {
        // Report writes the same two keys as the votes and records nothing else about the report.
        track("personalityReport") { bundleForPersonalityReport(profile_id, profile_name, this) }
    }

    // ----------------------------------
    // ------------ Subcategory ---------
    // ----------------------------------

    fun trackSubcategoryView(subcat_id: String) {
        // Unlike share and save, the view records only subcat_id and writes no name key.
        track("subcategoryView") { bundleForSubcategoryView(subcat_id, this) }
    }

    fun trackSubcategoryShare(subcat_id: String, subcat_name: String) {
        track("subcategoryShare") { bundleForSubcategoryShare(subcat_id, subcat_name, this) }
    }

    fun trackSubcategorySave(subcat_id: String, subcat_name: String) {
        track("subcategorySave") { bundleForSubcategorySave(subcat_id, subcat_name, this) }
    }

    // ----------------------------------
    // ------------ Community -----------
    // ----------------------------------

    fun trackCommunityView() {
        track("communityView")
    }

    fun trackBoardView(board_id: String, board_name: String) {
        track("boardView") { bundleForBoardView(board_id, board_name, this) }
    }

    fun trackBoardOpen(board_id: String, board_name: String) {
        // Sends the event name boardView, and bundleForBoardOpen writes the same two keys as
        // bundleForBoardView. The resulting event therefore matches trackBoardView key for key.
        track("boardView") { bundleForBoardOpen(board_id, board_name, this) }
    }

    fun trackCommunityShare(board_id: String, board_name: String) {
        track("communityShare") { bundleForCommunityShare(board_id, board_name, this) }
    }

    fun trackCommunitySave(board_id: String, board_name: String) {
        track("communitySave") { bundleForCommunitySave(board_id, board_name, this) }
    }

    fun trackCommunityUpvote(board_id: String, board_name: String) {
        track("communityUpvote") { bundleForCommunityUpvote(board_id, board_name, this) }
    }

    fun trackCommunityDownvote(board_id: String, board_name: String) {
        track("communityDownvote") { bundleForCommunityDownvote(board_id, board_name, this) }
    }

    fun trackCommunityPost(board_id: String, board_name: String, with_image: Boolean, content_length: Int) {
        // with_image is written as the string "yes" or "no" rather than a Boolean, so true becomes
        // with_image = "yes". content_length stays an Int.
        track("communityPost") { bundleForCommunityPost(board_id, board_name, with_image, content_length, this) }
    }

    fun trackCommunityReply(board_id: String, board_name: String, with_image: Boolean, content_length: Int) {
        // Reply uses the same four keys and the same yes/no encoding as communityPost.
        track("communityReply") { bundleForCommunityReply(board_id, board_name, with_image, content_length, this) }
    }

    fun trackCommunityReport(board_id: String, board_name: String) {
        track("communityReport") { bundleForCommunityReport(board_id, board_name, this) }
    }

    // ----------------------------------
    // ------------ Planet --------------
    // ----------------------------------

    fun trackPlanetView() {
        track("planetView")
    }

    // ----------------------------------
    // ------------ Inbox ---------------
    // ----------------------------------

    fun trackInboxView() {
        track("inboxView")
    }

    // ----------------------------------
    // ------------ PdbPage -------------
    // ----------------------------------

    fun trackPdbPageCreated() {
        // pdbPageCreated is a different event name from clickCreatePDBPage further down. Each
        // method sends only its own event.
        track("pdbPageCreated")
    }

    // ----------------------------------
    // ------------ Board ---------------
    // ----------------------------------

    fun trackBoardExplore() {
        track("boardExplore")
    }

    // ---------------------------------------
    // ------------ Folder & Pdb -------------
    // ---------------------------------------

    fun trackCreateFolder() {
        track("createFolder")
    }

    fun trackFollowingFeedView() {
        track("followingFeedView")
    }

    fun trackHelloFriendsClick() {
        track("helloFriendsClick")
    }

    fun trackPdbPageClickOn() {
        // Both click methods send pdbPageClick. bundleForPdbPageClickOn writes status = 1 and the
        // Off variant writes status = 0, both as Int.
        track("pdbPageClick") { bundleForPdbPageClickOn(this) }
    }

    fun trackPdbPageClickOff() {
        track("pdbPageClick") { bundleForPdbPageClickOff(this) }
    }

    fun trackSettingAvatar() {
        track("settingAvatar")
    }

    fun trackSettingBgImage() {
        track("settingBgImage")
    }

    fun trackUserView(user_id: String) {
        // userView records only user_id.
        track("userView") { bundleForUserView(user_id, this) }
    }

    fun trackUserFollowPage(user_id: String) {
        // All six follow methods send the one event userFollow. Each helper adds user_id plus a
        // fixed scene string, which is "user_page" here, and scene is the only way to tell the six
        // apart.
        track("userFollow") { bundleForUserFollowPage(user_id, this) }
    }

    fun trackUserFollowPost(user_id: String) {
        track("userFollow") { bundleForUserFollowPost(user_id, this) }
    }

    fun trackUserFollowFeed(user_id: String) {
        track("userFollow") { bundleForUserFollowFeed(user_id, this) }
    }

    fun trackUserFollowList(user_id: String) {
        track("userFollow") { bundleForUserFollowList(user_id, this) }
    }

    fun trackUserFollowGroup(user_id: String) {
        track("userFollow") { bundleForUserFollowGroup(user_id, this) }
    }

    fun trackUserFollowSearch(user_id: String) {
        // Follows from this method get scene = "search".
        track("userFollow") { bundleForUserFollowSearch(user_id, this) }
    }

    // ----------------------------------
    // ------------ Friend chat ---------
    // ----------------------------------
    fun trackEnterChat(user_id: String) {
        // The chat and request methods in the next blocks each send their own event name with only
        // a user_id key.
        track("enterChat") { bundleForEnterChat(user_id, this) }
    }

    fun trackSendMessage(user_id: String) {
        // Shares the event name sendMessage with trackSendMessageWithSize. This variant takes no
        // size, so its helper always writes message_type = "image" and message_size = 0.
        track("sendMessage") { bundleForSendMessage(user_id, this) }
    }

    // ------------------------------------------
    // ------------ Message Request -------------
    // ------------------------------------------
    fun trackMessageRequestClick() {
        track("messageRequestClick")
    }

    fun trackEnterRequest(user_id: String) {
        track("enterRequest") { bundleForEnterRequest(user_id, this) }
    }

    fun trackDeferRequest(user_id: String) {
        track("deferRequest") { bundleForDeferRequest(user_id, this) }
    }

    fun trackReportAndBlock(user_id: String) {
        track("reportAndBlock") { bundleForReportAndBlock(user_id, this) }
    }

    fun trackExtendChat(user_id: String) {
        track("extendChat") { bundleForExtendChat(user_id, this) }
    }

    fun trackLeaveChat(user_id: String) {
        track("leaveChat") { bundleForLeaveChat(user_id, this) }
    }

    fun trackLeaveRequest(user_id: String) {
        track("leaveRequest") { bundleForLeaveRequest(user_id, this) }
    }

    fun trackAcceptRequest(user_id: String) {
        track("acceptRequest") { bundleForAcceptRequest(user_id, this) }
    }

    // -------------------------------
    // ------------ Premium ----------
    // -------------------------------
    fun trackPremiumShow(from: String) {
        // from is stored unchanged under the key from. The three paywall aliases further down all
        // end up here.
        track("getPremiumShow") { bundleForPremiumShow(from, this) }
    }

    fun trackPremiumContinue(id: String, month: Int) {
        // The helper stores id under card and builds plan from the month count. For example, id
        // "x" with month 12 gives card = "x" and plan = "month_12".
        track("getPremiumContinue") { bundleForPremiumContinue(id, month, this) }
    }

    // ----------------------------------
    // ------------ Wind Chat ----------
    // ----------------------------------
    fun trackSendMessageWithSize(user_id: String, message_size: Int) {
        // Text variant of sendMessage. It writes message_type = "text" and takes message_size from
        // the argument, so 42 gives message_size = 42.
        track("sendMessage") { bundleForSendMessageWithSize(user_id, message_size, this) }
    }

    fun trackWingsShowExtend() {
        // Both wings methods send getWingsShow. The helper sets from = "extend_chat" here and
        // "start_chat" in trackWingsShowStart, using the same from key that getPremiumShow uses.
        track("getWingsShow") { bundleForExtendChatFromWings(this) }
    }

    fun trackWingsShowStart() {
        track("getWingsShow") { bundleForStartChatFromWings(this) }
    }

    // ----------------------------------
    // -------------- Bundles -----------
    // ----------------------------------

    // ----------------------------------------------------------------
    // ------------ The names the screens call the events by ----------
    // ----------------------------------------------------------------

    fun profileView(profile_id: String, profile_name: String) = trackProfileView(profile_id, profile_name)

    /**
     * Each alias in this block forwards its arguments and adds nothing. To change what an event
     * records, edit the track method or helper it forwards to, not the alias.
     */
    fun profileShare(profile_id: String, profile_name: String) = trackProfileShare(profile_id, profile_name)

    fun profileSaveClick(profile_id: String, profile_name: String) = trackProfileSave(profile_id, profile_name)

    /**
     * Typology forwards to the personality tab method, so it reports profileTabUp with tab =
     * "personality".
     */
    fun profileTypologyTabClick(profile_id: String, profile_name: String) = trackProfileTabPersonality(profile_id, profile_name)

    fun profileCommunityTabClick(profile_id: String, profile_name: String) = trackProfileTabCommunity(profile_id, profile_name)

    /**
     * The analysis aliases forward to the personality methods, so they report personalityShare,
     * personalitySave, personalityUpvote and personalityDownvote.
     */
    fun analysisShare(profile_id: String, profile_name: String) = trackPersonalityShare(profile_id, profile_name)

    fun analysisSave(profile_id: String, profile_name: String) = trackPersonalitySave(profile_id, profile_name)

    fun analysisUpVote(profile_id: String, profile_name: String) = trackPersonalityUpvote(profile_id, profile_name)

    fun analysisDownVote(profile_id: String, profile_name: String) = trackPersonalityDownvote(profile_id, profile_name)

    fun viewSubcategory(subcat_id: String) = trackSubcategoryView(subcat_id)

    fun shareSubcategory(subcat_id: String, subcat_name: String) = trackSubcategoryShare(subcat_id, subcat_name)

    /** The subcategory's save goes through the collection picker. */
    fun openSubcategoryCollection(subcat_id: String, subcat_name: String) = trackSubcategorySave(subcat_id, subcat_name)

    fun communityTabView() = trackCommunityView()

    /**
     * Sends the same followingFeedView event as a direct trackFollowingFeedView call.
     */
    fun clickFollowingTab() = trackFollowingFeedView()

    fun logPlanetView() = trackPlanetView()

    /** Where a paywall was opened from: each is a premiumShow with its source. */
    fun logPaywallEntry(from: String) = trackPremiumShow(from)

    /**
     * Identical to logPaywallEntry and markPaywallSource. All three send getPremiumShow with the
     * same from key, so the recorded data cannot show which alias was called.
     */
    fun logPremiumSource(from: String) = trackPremiumShow(from)

    fun markPaywallSource(from: String) = trackPremiumShow(from)

    fun discoverTabView() {
        // These three methods call track directly rather than through a track method. Their event
        // names differ from pdbPageCreated and pdbPageClick above.
        track("discoverTabView")
    }

    fun clickCreatePDBPage() {
        track("clickCreatePDBPage")
    }

    fun clickPDBPage() {
        track("clickPDBPage")
    }

    fun trackNotificationGuide() {
        // Sends notificationGuide with no parameters.
        track("notificationGuide")
    }

    /**
     * The helpers below only write keys into the bundle they receive and never read it. Because
     * putString replaces any value already stored under a key, calling helpers twice on one bundle
     * keeps the later values.
     */
    private fun bundleForCategoryView(category_id: String, category_name: String, bundle: Bundle) {
        bundle.putString("category_id", category_id)
        bundle.putString("category_name", category_name)
    }

    private fun bundleForCategoryShare(category_id: String, category_name: String, bundle: Bundle) {
        bundle.putString("category_id", category_id)
        bundle.putString("category_name", category_name)
    }

    /**
     * Used by trackProfileView. It writes the same keys as bundleForProfileShare.
     */
    private fun bundleForProfileSelect(profile_id: String, profile_name: String, bundle: Bundle) {
        bundle.putString("profile_id", profile_id)
        bundle.putString("profile_name", profile_name)
    }

    private fun bundleForProfileShare(profile_id: String, profile_name: String, bundle: Bundle) {
        bundle.putString("profile_id", profile_id)
        bundle.putString("profile_name", profile_name)
    }

    private fun bundleForProfileSave(profile_id: String, profile_name: String, bundle: Bundle) {
        bundle.putString("profile_id", profile_id)
        bundle.putString("profile_name", profile_name)
    }

    private fun bundleForProfileAnalysis(profile_id: String, profile_name: String, content_length: Int, bundle: Bundle) {
        bundle.putString("profile_id", profile_id)
        bundle.putString("profile_name", profile_name)
        bundle.putInt("content_length", content_length)
    }

    private fun bundleForProfileReply(profile_id: String, profile_name: String, content_length: Int, bundle: Bundle) {
        bundle.putString("profile_id", profile_id)
        bundle.putString("profile_name", profile_name)
        bundle.putInt("content_length", content_length)
    }

    private fun bundleForProfileVote(profile_id: String, profile_name: String, personality_system: String, personality_type: String, bundle: Bundle) {
        bundle.putString("profile_id", profile_id)
        bundle.putString("profile_name", profile_name)
        bundle.putString("personality_system", personality_system)
        bundle.putString("personality_type", personality_type)
    }

    private fun bundleForProfileTabPersonality(profile_id: String, profile_name: String, bundle: Bundle) {
        bundle.putString("profile_id", profile_id)
        bundle.putString("profile_name", profile_name)
        // tab is a constant, not a parameter, so callers pick its value by choosing which method
        // to call.
        bundle.putString("tab", "personality")
    }

    private fun bundleForProfileTabCommunity(profile_id: String, profile_name: String, bundle: Bundle) {
        bundle.putString("profile_id", profile_id)
        bundle.putString("profile_name", profile_name)
        bundle.putString("tab", "community")
    }

    private fun bundleForPersonalityShare(profile_id: String, profile_name: String, bundle: Bundle) {
        bundle.putString("profile_id", profile_id)
        bundle.putString("profile_name", profile_name)
    }

    private fun bundleForPersonalitySave(profile_id: String, profile_name: String, bundle: Bundle) {
        bundle.putString("profile_id", profile_id)
        bundle.putString("profile_name", profile_name)
    }

    private fun bundleForPersonalityUpvote(profile_id: String, profile_name: String, bundle: Bundle) {
        bundle.putString("profile_id", profile_id)
        bundle.putString("profile_name", profile_name)
    }

    private fun bundleForPersonalityDownvote(profile_id: String, profile_name: String, bundle: Bundle) {
        bundle.putString("profile_id", profile_id)
        bundle.putString("profile_name", profile_name)
    }

    private fun bundleForPersonalityReport(profile_id: String, profile_name: String, bundle: Bundle) {
        bundle.putString("profile_id", profile_id)
        bundle.putString("profile_name", profile_name)
    }

    private fun bundleForSubcategoryView(subcat_id: String, bundle: Bundle) {
        bundle.putString("subcat_id", subcat_id)
    }

    private fun bundleForSubcategoryShare(subcat_id: String, subcat_name: String, bundle: Bundle) {
        bundle.putString("subcat_id", subcat_id)
        bundle.putString("subcat_name", subcat_name)
    }

    private fun bundleForSubcategorySave(subcat_id: String, subcat_name: String, bundle: Bundle) {
        bundle.putString("subcat_id", subcat_id)
        bundle.putString("subcat_name", subcat_name)
    }

    private fun bundleForBoardView(board_id: String, board_name: String, bundle: Bundle) {
        bundle.putString("board_id", board_id)
        bundle.putString("board_name", board_name)
    }

    private fun bundleForBoardOpen(board_id: String, board_name: String, bundle: Bundle) {
        bundle.putString("board_id", board_id)
        bundle.putString("board_name", board_name)
    }

    private fun bundleForCommunityShare(board_id: String, board_name: String, bundle: Bundle) {
        bundle.putString("board_id", board_id)
        bundle.putString("board_name", board_name)
    }

    private fun bundleForCommunitySave(board_id: String, board_name: String, bundle: Bundle) {
        bundle.putString("board_id", board_id)
        bundle.putString("board_name", board_name)
    }

    private fun bundleForCommunityUpvote(board_id: String, board_name: String, bundle: Bundle) {
        bundle.putString("board_id", board_id)
        bundle.putString("board_name", board_name)
    }

    private fun bundleForCommunityDownvote(board_id: String, board_name: String, bundle: Bundle) {
        bundle.putString("board_id", board_id)
        bundle.putString("board_name", board_name)
    }

    private fun bundleForCommunityPost(board_id: String, board_name: String, with_image: Boolean, content_length: Int, bundle: Bundle) {
        bundle.putString("board_id", board_id)
        bundle.putString("board_name", board_name)
        // The Boolean becomes a string: true gives "yes" and false gives "no".
        bundle.putString("with_image", if (with_image) "yes" else "no")
        bundle.putInt("content_length", content_length)
    }

    private fun bundleForCommunityReply(board_id: String, board_name: String, with_image: Boolean, content_length: Int, bundle: Bundle) {
        bundle.putString("board_id", board_id)
        bundle.putString("board_name", board_name)
        bundle.putString("with_image", if (with_image) "yes" else "no")
        bundle.putInt("content_length", content_length)
    }

    private fun bundleForCommunityReport(board_id: String, board_name: String, bundle: Bundle) {
        bundle.putString("board_id", board_id)
        bundle.putString("board_name", board_name)
    }

    private fun bundleForUserView(user_id: String, bundle: Bundle) {
        bundle.putString("user_id", user_id)
    }

    private fun bundleForUserFollowPage(user_id: String, bundle: Bundle) {
        bundle.putString("user_id", user_id)
        // Each follow helper hardcodes its scene value. Renaming one changes the value stored for
        // every future call of that method.
        bundle.putString("scene", "user_page")
    }

    private fun bundleForUserFollowPost(user_id: String, bundle: Bundle) {
        bundle.putString("user_id", user_id)
        bundle.putString("scene", "post")
    }

    private fun bundleForUserFollowFeed(user_id: String, bundle: Bundle) {
        bundle.putString("user_id", user_id)
        bundle.putString("scene", "community_feed")
    }

    private fun bundleForUserFollowList(user_id: String, bundle: Bundle) {
        bundle.putString("user_id", user_id)
        bundle.putString("scene", "follow_list")
    }

    private fun bundleForUserFollowGroup(user_id: String, bundle: Bundle) {
        bundle.putString("user_id", user_id)
        bundle.putString("scene", "group_chat")
    }

    private fun bundleForUserFollowSearch(user_id: String, bundle: Bundle) {
        bundle.putString("user_id", user_id)
        bundle.putString("scene", "search")
    }

    private fun bundleForEnterChat(user_id: String, bundle: Bundle) {
        bundle.putString("user_id", user_id)
    }

    private fun bundleForEnterRequest(user_id: String, bundle: Bundle) {
        bundle.putString("user_id", user_id)
    }

    private fun bundleForDeferRequest(user_id: String, bundle: Bundle) {
        bundle.putString("user_id", user_id)
    }

    private fun bundleForSendMessage(user_id: String, bundle: Bundle) {
        bundle.putString("user_id", user_id)
        // These values are fixed, so every call records an image with message_size 0, whatever was
        // actually sent.
        bundle.putString("message_type", "image")
        bundle.putInt("message_size", 0)
    }

    private fun bundleForSendMessageWithSize(user_id: String, message_size: Int, bundle: Bundle) {
        bundle.putString("user_id", user_id)
        bundle.putString("message_type", "text")
        bundle.putInt("message_size", message_size)
    }

    private fun bundleForReportAndBlock(user_id: String, bundle: Bundle) {
        bundle.putString("user_id", user_id)
    }

    private fun bundleForExtendChat(user_id: String, bundle: Bundle) {
        bundle.putString("user_id", user_id)
    }

    private fun bundleForLeaveChat(user_id: String, bundle: Bundle) {
        bundle.putString("user_id", user_id)
    }

    private fun bundleForLeaveRequest(user_id: String, bundle: Bundle) {
        bundle.putString("user_id", user_id)
    }

    private fun bundleForAcceptRequest(user_id: String, bundle: Bundle) {
        bundle.putString("user_id", user_id)
    }

    private fun bundleForPdbPageClickOn(bundle: Bundle) {
        // status is an Int flag: 1 for the On method and 0 for the Off method.
        bundle.putInt("status", 1)
    }

    private fun bundleForPdbPageClickOff(bundle: Bundle) {
        bundle.putInt("status", 0)
    }

    private fun bundleForPremiumShow(from: String, bundle: Bundle) {
        bundle.putString("from", from)
    }

    private fun bundleForPremiumContinue(id: String, month: Int, bundle: Bundle) {
        bundle.putString("card", id)
        // Built with a string template and no range check. Month 1 gives "month_1" and month 0
        // gives "month_0".
        bundle.putString("plan", "month_$month")
    }

    private fun bundleForExtendChatFromWings(bundle: Bundle) {
        // Fixed from value telling the extend-chat wings event apart from the start-chat one
        // below.
        bundle.putString("from", "extend_chat")
    }

    private fun bundleForStartChatFromWings(bundle: Bundle) {
        bundle.putString("from", "start_chat")
    }

    @Keep
    enum class WindCard {
        /**
         * The constants are lowercase with underscores, so their names are the strings chat,
         * pdb_page, gif, server, ad and wings. Renaming a constant changes that string.
         */
        chat,
        pdb_page,
        gif,
        server,
        ad,
        wings
    }

}
