/*
 * Stateless function that casts its argument to a Kotlin type and converts it through the flow
 * mapper.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public class ToFlowMapper implements UnaryFunction {
  public static final ToFlowMapper INSTANCE = new ToFlowMapper();

  @Override
  public Object invoke(Object kotlinType) {
    return FlowMappers.toFlow((KotlinType) kotlinType);
  }
}
