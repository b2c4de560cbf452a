package unnamed

/** The field a padding pads (a time's fraction of a second); one instance serves every padding. */
class PaddingTarget private constructor() {
    companion object {
        private val INSTANCE = PaddingTarget()

        fun instance(): PaddingTarget = INSTANCE
    }
}

/**
 * A padding of [target]'s digits to between [minDigits] and [maxDigits] digits; after n significant
 * digits, `zerosToAdd[n - 1]` zeros are added.
 */
abstract class AbstractPadding(
    val target: PaddingTarget,
    val minDigits: Int,
    val maxDigits: Int,
    val zerosToAdd: List<Int>,
)
