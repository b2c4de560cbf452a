package unnamed;

/** Provides the aggregator part of ComponentSupplier's ServiceComponent. */
public interface AggregatorProvider extends InstanceProvider {
    @Override
    Aggregator get();
}
