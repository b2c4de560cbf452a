package pdb.app.billing;

/**
 * Layout IDs passed to LayoutInflater by the bindings.
 */
public final class R$layout {
    public static final int fragment_billing_subscriber;
    public static final int item_billing_plans;
    public static final int view_wing_billing_plan = 2131558965;

    static {
        fragment_billing_subscriber = 2131558488;
        item_billing_plans = 2131558611;
    }

    private R$layout() {
    }
}
