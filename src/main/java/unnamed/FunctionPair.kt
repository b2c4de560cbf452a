package unnamed

import pdb.app.repo.chemistry.Function

/**
 * One arrow of the chemistry sticker: a function of the source ([from]) and its complement in the
 * target ([to]); [direction] is the second letter of the source function ('e' points the arrow
 * right, else left), and each end is drawn at its own opacity.
 */
data class FunctionPair(
    val from: Function,
    val to: Function,
    val direction: Char,
    val firstAlpha: Float,
    val secondAlpha: Float,
)
