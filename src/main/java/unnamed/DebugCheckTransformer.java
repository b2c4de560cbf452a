/*
 * Identity transform. When DebugFlags.ENABLED is set, it first runs the processor's invariant
 * check, then returns its input unchanged.
 */
package unnamed;

public final class DebugCheckTransformer implements Transformer {
  public final DebugProcessor processor;

  public DebugCheckTransformer(DebugProcessor debugProcessor) {
    this.processor = debugProcessor;
  }

  @Override
  public final Object transform(Object obj) {
    if ((Boolean) DebugFlags.ENABLED.get()) {
      processor.checkInvariants();
    }
    return obj;
  }
}
