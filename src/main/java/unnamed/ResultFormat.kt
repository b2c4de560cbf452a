/*
 * Binds a ResultFormatSpec to ResultBuilderBase: intermediates come from createResultIntermediate
 * and become values via toResultValue. The companion build runs a configuration block on a fresh
 * Builder and wraps the spec it produces.
 */
package unnamed

class ResultFormat(private val actualFormat: ResultFormatSpec) : ResultBuilderBase<ResultValue, ResultIntermediate>() {
    override fun createIntermediate(): ResultIntermediate = createResultIntermediate()

    override fun toResult(intermediate: ResultIntermediate): ResultValue = intermediate.toResultValue()

    override val format: ResultFormatSpec
        get() = actualFormat

    class Builder(override val actualBuilder: ActualBuilder) : BuilderStructure, ResultFieldBuilder {
        /**
         * Builds a new ActualBuilder rather than sharing this one's.
         */
        override fun copy(): Builder = Builder(ActualBuilder())

        override fun addStructure(structure: Structure) {
            actualBuilder.addStructure(structure)
        }
    }

    companion object {
        fun build(block: Builder.() -> Unit): ResultFormat {
            val builder = Builder(ActualBuilder())
            builder.block()
            return ResultFormat(builder.build())
        }
    }
}
