package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pdb.app.network.bean.NoDataResult
import pdb.app.user.irl.imonial.ImonialScreen
import retrofit2.http.POST

/** What the reward confirmation card shows; [image] is a drawable id or an image URL. */
data class RewardConfirmationState(
    val title: String,
    val description: String,
    val image: Any?,
    val amount: Int = 0,
)

/** The reward confirmation card: [ImonialScreen], No closing it and Yes confirming. */
@Composable
fun RewardConfirmation(
    modifier: Modifier,
    value: RewardConfirmationState,
    onClose: () -> Unit,
    onConfirm: () -> Unit,
) = ImonialScreen(modifier, value, onClose, onConfirm)

/** The signed-in user's testimonial action, reported when they agree to rate the app. */
interface ActionService {
    @POST("/api/v2/coins/testimonial")
    suspend fun perform(): NoDataResult
}
