/*
 * String callback that ignores its argument and moves the fragment to the next page.
 */
package pdb.app.user.irl.feed

internal class ReloadOnChange(private val fragment: HomeFeedsFragment): (String) -> Unit {
    override fun invoke(it: String) {
        fragment.moveToNextPage()
    }
}
