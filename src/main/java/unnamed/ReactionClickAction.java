package unnamed;

public final class ReactionClickAction implements Func0 {
    public final Func1 onReactionClick;
    public final LocalReaction reaction;

    public ReactionClickAction(Func1 onReactionClick, LocalReaction localReaction) {
        this.onReactionClick = onReactionClick;
        this.reaction = localReaction;
    }

    public final void click() {
        this.onReactionClick.invoke(this.reaction);
    }

    @Override
    public Object invoke() {
        click();
        return UnitValue.INSTANCE;
    }
}
