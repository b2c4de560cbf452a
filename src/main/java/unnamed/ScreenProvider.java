package unnamed;

/** Provides ProducerFactory's screen. */
public interface ScreenProvider extends InstanceProvider {
    Screen provide();
}
