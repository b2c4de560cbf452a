package unnamed;

/** Gives ServiceFactoryProvider its ViewabilityInfo. */
public interface ViewabilityInfoProvider extends InstanceProvider {
    @Override
    ViewabilityInfo get();
}
