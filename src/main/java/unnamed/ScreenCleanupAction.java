/*
 * Mapper that shuts a screen down in a fixed order: cleanup if the settings enable it, then stop,
 * then onPause, and finally it completes the stored action and returns that result.
 */
package unnamed;

public final class ScreenCleanupAction implements Mapper {
    public final Screen screen;
    public final Config settings;
    public final Action result;

    public ScreenCleanupAction(Owner owner, Screen screen, Config settings, Action result) {
        this.screen = screen;
        this.settings = settings;
        this.result = result;
    }

    @Override
    public final Object apply(Object value) {
        Screen screen = this.screen;
        if (settings.cleanupEnabled) {
            screen.cleanup();
        }

        Action result = this.result;
        screen.stop();
        screen.onPause();
        return result.complete();
    }
}
