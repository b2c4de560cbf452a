package unnamed

import pdb.app.repo.subconscious.Fortune

/** The answer page: the fortune asked, with its answer and the feedback given to it. */
data class ResultState(val fortune: Fortune? = null)
