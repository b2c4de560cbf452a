/*
 * Returns total minus extraCount, floored at zero, paired with extraCount; for example, total 3
 * and extra 5 gives (0, 5).
 */
package pdb.app.chat

fun combineRange(
    total: Int,
    extraCount: Int,
) = Pair(
    (total - extraCount).coerceAtLeast(0),
    extraCount,
)
