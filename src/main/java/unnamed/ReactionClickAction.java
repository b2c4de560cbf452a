/*
 * Zero-argument click handler that passes its reaction to the stored callback.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ReactionClickAction implements Function0 {
    public final Function1 onReactionClick;
    public final LocalReaction reaction;

    public ReactionClickAction(Function1 onReactionClick, LocalReaction localReaction) {
        this.onReactionClick = onReactionClick;
        this.reaction = localReaction;
    }

    public final void click() {
        this.onReactionClick.invoke(this.reaction);
    }

    @Override
    public Object invoke() {
        click();
        return Unit.INSTANCE;
    }
}
