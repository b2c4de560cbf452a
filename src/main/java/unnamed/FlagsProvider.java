package unnamed;

/**
 * Static accessors for boolean flags read through the shared instance.
 */
public final class FlagsProvider implements HermeticOverrides {
    public static FlagsProvider instance = new FlagsProvider();

    /**
     * Each flag read goes through this supplier rather than building values directly.
     */
    public final HermeticOverrides provider = Suppliers.b(new FlagValuesFactory());

    /**
     * Every accessor calls instance.get(), so replacing the static instance changes what all flags
     * return.
     */
    public static boolean flagA() {
        return ((FlagValues) instance.get()).flagA();
    }

    public static boolean flagB() {
        return ((FlagValues) instance.get()).flagB();
    }

    public static boolean flagC() {
        return ((FlagValues) instance.get()).flagC();
    }

    public static boolean flagD() {
        return ((FlagValues) instance.get()).flagD();
    }

    public static boolean flagE() {
        return ((FlagValues) instance.get()).flagE();
    }

    public static boolean flagF() {
        return ((FlagValues) instance.get()).flagF();
    }

    public static boolean flagG() {
        return ((FlagValues) instance.get()).flagG();
    }

    public static boolean flagH() {
        return ((FlagValues) instance.get()).flagH();
    }

    public static boolean flagI() {
        return ((FlagValues) instance.get()).flagI();
    }

    public static boolean flagJ() {
        return ((FlagValues) instance.get()).flagJ();
    }

    public static boolean flagK() {
        return ((FlagValues) instance.get()).flagK();
    }

    @Override
    public final Object get() {
        return (FlagValues) this.provider.get();
    }
}
