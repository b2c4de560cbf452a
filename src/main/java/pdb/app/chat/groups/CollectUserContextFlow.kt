package pdb.app.chat.groups

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import pdb.app.common.UserContext

// Each new value restarts the member page flow.
@OptIn(ExperimentalCoroutinesApi::class)
fun ManageGroupInfoViewModel.collectUserContextFlow(
    loginState: Flow<Int>,
    userContext: UserContext,
    lifecycleOwner: LifecycleOwner,
) = loginState.flatMapLatest { loadMemberPage(userContext, lifecycleOwner) }
