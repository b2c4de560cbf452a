/*
 * Records a language-feature click event and then opens the user profile settings at the account
 * entry; invoking the object does the same.
 */
package pdb.app

import pdb.app.base.router.Router

import unnamed.AnalyticsTracker as EventTracker

object LanguageClickAction: () -> Unit {

    fun trackAndOpenProfile() {
        EventTracker.logEvent("newFeatureLanguageClick")
        Router.toUserProfileSetting(R.id.account)
    }

    override fun invoke() {
        trackAndOpenProfile()
    }

}
