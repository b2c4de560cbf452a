package unnamed;

/** Holds a Boolean flag that {@link BooleanUpdateTask} sets. */
public final class FlagController {
    public Boolean flag;
    public boolean changed;

    public static void updateFlag(FlagController controller, Boolean value, boolean markChanged) {
        controller.flag = value;
        controller.changed |= markChanged;
    }
}
