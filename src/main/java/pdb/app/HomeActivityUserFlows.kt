/*
 * Calls languagesSelected once for an active user who joined over a day ago and whose selected
 * languages are not set.
 */
package pdb.app

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.take

suspend fun HomeActivity.collectUserFlows() = userContext.userInfoFlow().filterNotNull()
    // Only accounts that joined more than a day ago
    .filter {
        System.currentTimeMillis() - it.dateJoined > 24 * 60 * 60 * 1000
    }
    .filter { userContext.isActive }
    .mapNotNull { it.selectedLanguages }
    .filter { it.isNotSet() }
    .take(1)
    .collectLatest { languagesSelected(this, it) }
