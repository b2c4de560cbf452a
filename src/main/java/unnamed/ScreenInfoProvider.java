package unnamed;

/** Provides ProducerFactory's screen info. */
public interface ScreenInfoProvider extends InstanceProvider {
    ScreenInfo provide();
}
