/*
 * Returns the same fragment it was constructed with on every call.
 */
package pdb.app.inbox.chats

import androidx.fragment.app.Fragment

private class HomeChatsV2TabFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
