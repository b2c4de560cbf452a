/*
 * Supplies the user's selected languages, or null when the holder or its user is null.
 */
package unnamed

import pdb.app.network.bean.SelectedLanguages

internal class SelectedLanguagesProvider(
    private val user: UserHolder?,
) : () -> SelectedLanguages? {
    override fun invoke(): SelectedLanguages? {
        return user?.user?.selectedLanguages()
    }
}
