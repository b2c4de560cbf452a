package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlin.reflect.jvm.internal.impl.types.KotlinType

/** Values handed on as flows. */
object FlowMappers {
    /** A flow that gives [type] once and ends. */
    @JvmStatic
    fun toFlow(type: KotlinType): Flow<KotlinType> = flowOf(type)
}
