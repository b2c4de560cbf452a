package unnamed;

public final class NoOpConsensusAction implements Function0 {
    public static final NoOpConsensusAction INSTANCE = new NoOpConsensusAction();

    public final void doNothing() {
    }

    @Override
    public Object invoke() {
        doNothing();
        return Unit.INSTANCE;
    }
}
