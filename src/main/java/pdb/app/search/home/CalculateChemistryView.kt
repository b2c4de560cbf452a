/*
 * Shows the chemistry composable inside a classic Android view, redrawing whenever a new
 * ChemistryUiState is posted to the public LiveData, and forwards the composable's select-profile
 * request to whatever listener the host assigns.
 */
package pdb.app.search.home

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.AbstractComposeView
import androidx.lifecycle.MutableLiveData
import pdb.app.wording.R
import unnamed.CalculateChemistry
import unnamed.ChemistryUiState

class CalculateChemistryView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, style: Int = 0
) : AbstractComposeView(context, attributeSet, style) {

    private fun dispatchSelectProfileRequest() {
        // Does nothing while no listener is set, so requests arriving before the host assigns one
        // are dropped.
        onRequestSelectProfile?.invoke()
    }

    var onRequestSelectProfile: (() -> Unit)? = null

    var stateLiveData: MutableLiveData<ChemistryUiState>

    init {
        // Seeds the select-profile label as button text, so the button has wording before any
        // state is posted.
        stateLiveData = MutableLiveData(
            ChemistryUiState(
                buttonText = context.getString(R.string.chemistry_select_profile)
            )
        )
    }

    @Composable
    override fun Content() {
        val uiState by stateLiveData.observeAsState()
        CalculateChemistry(
            title = uiState?.title ?: "",
            coverUrl = uiState?.avatarUrl,
            buttonText = uiState?.buttonText,
            onRequestSelectProfile = ::dispatchSelectProfileRequest
        )
    }
}
