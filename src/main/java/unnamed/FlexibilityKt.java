package unnamed;

public abstract class FlexibilityKt {

    public static final boolean isFlexible(Flexibility flexibility) {
        Intrinsics.checkNotNullParameter(flexibility, "<this>");
        return flexibility != Flexibility.INFLEXIBLE;
    }
}
