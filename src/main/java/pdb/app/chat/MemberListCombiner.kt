/*
 * Wraps a member list and an integer into an ABTestConfig, passing both through unchanged.
 */
package pdb.app.chat

import io.getstream.chat.android.models.Member
import unnamed.ABTestConfig

class MemberListCombiner {
    fun combine(
        list: List<Member>,
        i: Int
    ) : ABTestConfig {
        return  ABTestConfig(
            list,
            i
        )
    }
}
