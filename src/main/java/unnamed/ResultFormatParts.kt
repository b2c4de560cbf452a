package unnamed

/** A built format: the structures its builder was given, in order. */
class ResultFormatSpec(val structures: List<Structure>)

/** Collects a format's structures, then builds its [ResultFormatSpec]. */
class ActualBuilder {
    private val structures = mutableListOf<Structure>()

    fun addStructure(structure: Structure) {
        structures.add(structure)
    }

    fun build(): ResultFormatSpec = ResultFormatSpec(structures.toList())
}

/** A format builder over an [ActualBuilder]; [copy] gives a builder of its kind. */
interface BuilderStructure {
    val actualBuilder: ActualBuilder

    fun copy(): BuilderStructure

    fun build(): ResultFormatSpec = actualBuilder.build()
}

/** A builder that takes a format's structures. */
interface ResultFieldBuilder {
    fun addStructure(structure: Structure)
}

/** A format of values [R], which go through an intermediate [I] while read or written. */
abstract class ResultBuilderBase<R, I> {
    abstract val format: ResultFormatSpec

    abstract fun createIntermediate(): I

    abstract fun toResult(intermediate: I): R
}

/** A result being read, before it makes a [ResultValue]. */
class ResultIntermediate {
    fun toResultValue(): ResultValue = ResultValue()
}

fun createResultIntermediate(): ResultIntermediate = ResultIntermediate()
