/*
 * Lets the user pick one of three gender options by tapping its background view in the inflated
 * view_onboarding_gender layout. The chosen background is kept in selectedView, which starts as
 * bgFemale. A click sets the previous choice's alpha to 0 and the tapped one's alpha to 1, then
 * reports the matching string from currentGender to onGenderSelected.
 */
package pdb.app.onboarding.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import pdb.app.onboarding.R
import pdb.app.onboarding.databinding.ViewOnboardingGenderBinding

import unnamed.roundCornersDp

class OnboardingGenderView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = -1,
) : ConstraintLayout(context, attributeSet, style), View.OnClickListener {
    private val binding: ViewOnboardingGenderBinding

    /**
     * Holds exactly one of the three backgrounds at a time. Its alpha of 1 is what marks the
     * current choice.
     */
    private var selectedView: View? = null
    var onGenderSelected: ((gender: String) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_onboarding_gender,this, true)
        binding = ViewOnboardingGenderBinding.bind(this)
        selectedView = binding.bgFemale

        binding.bgFemale.setOnClickListener(this)
        binding.bgMale.setOnClickListener(this)
        binding.bgNonBinary.setOnClickListener(this)
        binding.bgFemale.roundCornersDp(8)
        binding.bgMale.roundCornersDp(8)
        binding.bgNonBinary.roundCornersDp(8)
    }

    /**
     * Maps the held view to "female", "male" or "non-binary". The assignments in this class use
     * only those three views, so null is not reached through them.
     */
    val currentGender: String?
        get() {
            return when {
                selectedView == binding.bgFemale -> "female"
                selectedView == binding.bgMale -> "male"
                selectedView == binding.bgNonBinary -> "non-binary"
                else -> null
            }
        }

    /**
     * Matches the clicked view's id against the three layout ids, so a null view or any other id
     * does nothing. Tapping the option that is already chosen sets its alpha to 0 and then back to
     * 1, and reports the same gender again.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        when {
            id == R.id.bgFemale -> {
                selectedView?.alpha = 0f
                binding.bgFemale.alpha = 1f
                selectedView = binding.bgFemale
                // The elvis return skips the callback if currentGender is null.
                onGenderSelected?.invoke(currentGender ?: return)
            }
            id == R.id.bgMale -> {
                selectedView?.alpha = 0f
                binding.bgMale.alpha = 1f
                selectedView = binding.bgMale
                onGenderSelected?.invoke(currentGender ?: return)
            }
            id == R.id.bgNonBinary -> {
                selectedView?.alpha = 0f
                binding.bgNonBinary.alpha = 1f
                selectedView = binding.bgNonBinary
                onGenderSelected?.invoke(currentGender ?: return)
            }
        }
    }
}
