/*
 * A Function1 that captures an offset, a scroll behavior, a fragment, a bar index and a title
 * view. On each invoke it passes them, with its Float argument, to PersonalityFragment.onBarScroll
 * and returns that call's result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import pdb.app.base.common.NestedContentBarScrollBehavior;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.personality.PersonalityFragment;

public final class ScrollOffsetCallback implements Function1 {

	public final PersonalityFragment fragment;

	public final int barIndex;

	public final PBDTextView titleView;

	public final NestedContentBarScrollBehavior behavior;

	public final float offset;

	@Override
	public final Object invoke(Object obj) {
		// The cast throws ClassCastException for any non-Float argument; null passes through to
		// onBarScroll.
		return PersonalityFragment.onBarScroll(offset, behavior, fragment, barIndex, titleView, (Float) obj);
	}

	public ScrollOffsetCallback(float offset,
								NestedContentBarScrollBehavior behavior, PersonalityFragment fragment, int barIndex,
								PBDTextView titleView) {
		this.offset = offset;
		this.behavior = behavior;
		this.fragment = fragment;
		this.barIndex = barIndex;
		this.titleView = titleView;
	}
}
