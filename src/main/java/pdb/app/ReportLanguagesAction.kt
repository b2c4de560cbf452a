/*
 * Sends the user's language codes to the server by calling updateOptionalLanguages on the given
 * UserApi with the list wrapped in LocaleLanguages.
 */
package pdb.app

import pdb.app.repo.user.LocaleLanguages

import unnamed.UserApi

class ReportLanguagesAction(
    private val userId: String,
    private val list: List<String>
) : suspend (UserApi) -> Unit {

    override suspend fun invoke(p1: UserApi) {
        p1.updateOptionalLanguages(userId, LocaleLanguages(list))
    }
}
