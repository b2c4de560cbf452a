/*
 * Implements PdbPageInfo with empty values throughout: null cover URLs and profile id, a zero
 * count, and an empty description and title. Only type() carries content, the string
 * create_pdb_page.
 */
package pdb.app.user

import android.content.Context
import pdb.app.repo.user.PdbPageInfo

internal class CreatePdbPageInfo(
    private val titleSource: String
) : PdbPageInfo {
    override fun coverUrls(): List<String?>? {
        return null
    }

    override fun profileId(): String? {
        return null
    }

    override fun countInfo(): Int {
        return 0
    }

    override fun countDesc(): String = ""

    override fun title(context: Context): String {
        return ""
    }

    override fun type(): String {
        return "create_pdb_page"
    }
}
