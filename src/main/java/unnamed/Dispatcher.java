package unnamed;

import java.util.function.IntConsumer;

/** Runs a scheduled call on its target: the target takes the call's index (which of its calls runs). */
public final class Dispatcher {
    private Dispatcher() {
    }

    public static void handle(Object target, int index) {
        ((IntConsumer) target).accept(index);
    }
}
