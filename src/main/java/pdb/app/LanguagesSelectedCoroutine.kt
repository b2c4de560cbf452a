/*
 * Suspending entry point that shows the home activity's languages guide.
 */
package pdb.app

import pdb.app.network.bean.SelectedLanguages

suspend fun languagesSelected(activity: HomeActivity, languages: SelectedLanguages?) {
    activity.showLanguagesGuide()
}
