/*
 * Pairs the pro-user flag and flag count unchanged, flag first.
 */
package pdb.app.user.irl

class CombineFlagCount {

    fun combine(isProUser: Boolean, flagCount: Int): Pair<Boolean, Int> =
        Pair(isProUser, flagCount)

}
