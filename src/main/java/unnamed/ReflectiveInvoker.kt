@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.lang.reflect.Method
import java.lang.reflect.Type
import kotlin.reflect.jvm.internal.calls.BoundCaller
import kotlin.reflect.jvm.internal.calls.Caller

/**
 * Callers that run a single reflected method; parameterTypes lists only the types the caller
 * receives, which may differ from the method's own parameters.
 */
internal sealed class ReflectiveInvoker(
  private val invokedMethod: Method,
  final override val parameterTypes: List<Type>,
) :  Caller<Method?> {

  final override val returnType: Type = invokedMethod.returnType

  // There is no underlying member for this caller
  final override val member: Method?
    get() = null

  // kotlin-reflect ships Caller shrunk, without the bodies of its defaults, so they are given here
  // as Caller has them: the argument count must match the parameter types.
  override fun checkArguments(args: Array<*>) {
    require(parameterTypes.size == args.size) {
      "Callable expects ${parameterTypes.size} arguments, but ${args.size} were provided."
    }
  }

  override val isBoundInstanceCallWithValueClasses: Boolean
    get() = false

  fun invokeMethod(instance: Any?, args: Array<*>): Any? {
    return invokedMethod.invoke(instance, *args)
  }

  /**
   * The receiver is fixed when constructed, so no arguments are expected and every argument passed
   * goes straight to the method.
   */
  internal class BoundInvoker(
    unboxMethod: Method,
    private val receiver: Any?,
  ) : ReflectiveInvoker(unboxMethod, emptyList()), BoundCaller {

    override fun call(args: Array<*>): Any? {
      checkArguments(args)
      return invokeMethod(receiver, args)
    }
  }

  /**
   * The single listed parameter type is the declaring class, so the caller receives the receiver
   * as its only argument.
   */
  internal class UnboundInvoker(
    unboxMethod: Method,
  ) : ReflectiveInvoker(unboxMethod, listOf(unboxMethod.declaringClass)) {

    override fun call(args: Array<*>): Any? {
      checkArguments(args)
      // The first argument is the receiver, the rest go to the method
      val receiver = args[0]
      // Without this branch, copyOfRange(1, 1) would give the same empty result; the branch only
      // avoids the copy.
      return invokeMethod(receiver, if (args.size <= 1) emptyArray<Any?>() else args.copyOfRange(1, args.size))
    }
  }

}
