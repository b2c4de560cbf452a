/*
 * Loads the fortune through the given API and returns its result unchanged.
 */
package pdb.app.user.subconscious

import pdb.app.network.Result
import pdb.app.repo.subconscious.FortuneData
import unnamed.SubconsciousApi

class LoadFortuneTask {
    suspend operator fun invoke(question: SubconsciousApi): Result<FortuneData> {
        return question.loadFortune()
    }
}
