/*
 * Sizes and places Compose children by handing both steps to a ConstraintLayout Measurer. Every
 * lateinit field must be assigned before the first measure pass, or reading it throws. The two
 * MutableState reads inside measure subscribe the pass to those states, so a change to either one
 * triggers a remeasure.
 */
package pdb.app.chat

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

private class ConstraintLayoutMeasurePolicy : MeasurePolicy {
    lateinit var measurer: Measurer
    var revision: Int = 0
    lateinit var constraintSet: ConstraintSetForInlineDsl
    lateinit var sizeState: MutableState<IntSize>
    lateinit var remeasureTrigger: MutableState<Boolean>
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // both state values are read but not used
        sizeState.value
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            revision
        )
        remeasureTrigger.value
        // The reported size is the one computed by performMeasure, and performLayout places the
        // children inside the placement block.
        return layout(width = size.width, height = size.height) {
            with(measurer) { performLayout(measurables) }
        }
    }
}
