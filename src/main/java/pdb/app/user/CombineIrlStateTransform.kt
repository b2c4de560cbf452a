/*
 * Pairs a feed with its settings and placeholders pair unchanged, giving the nested Pair shape
 * that ApplyIrlStateUpdate.invoke accepts.
 */
package pdb.app.user

import pdb.app.network.IRLPlaceHolders
import pdb.app.network.IRLSettings
import pdb.app.repo.irl.IRLFeed

/**
 * 把 IRLFeed 与 IRL 配置组合成一个 Pair。
 */
internal class CombineIrlStateTransform {
    suspend fun invoke(
        irlFeed: IRLFeed,
        irlSettingsAndPlaceHolders: Pair<IRLSettings?, IRLPlaceHolders?>,
    ): Pair<IRLFeed, Pair<IRLSettings?, IRLPlaceHolders?>> = Pair(irlFeed, irlSettingsAndPlaceHolders)
}
