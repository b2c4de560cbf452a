/*
 * Joins two ropes by pushing each onto a stack of pieces, then folding the stack into a single
 * rope. push splits unbalanced RopeNodes into their halves. For balanced pieces, it first merges
 * small pieces from the top of the stack, using sizes from RopeNode.MIN_LENGTH_BY_DEPTH as
 * thresholds, and then pushes.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Arrays;

/** Buffers the input aggressively into rope pieces whose structure is somewhat balanced. */
public final class RopeBuilder {
    /** Pieces not yet joined into a single rope. */
    public final ArrayDeque stack = new ArrayDeque<>();

    public RopeBuilder(BuilderAccess access) {
    }

    /** Concatenates {@code left} and {@code right} */
    public static CodedInput merge(RopeBuilder ropeBuilder, CodedInput left, CodedInput right) {
        ropeBuilder.push(left);
        ropeBuilder.push(right);
        CodedInput r = (CodedInput) ropeBuilder.stack.pop();
        // The newest piece is popped first, and each older piece becomes the left child, so the
        // left-then-right order is preserved.
        while (!ropeBuilder.stack.isEmpty()) {
            CodedInput rope = (CodedInput) ropeBuilder.stack.pop();
            r = new RopeNode(rope, r, null);
        }
        return r;
    }

    public static final int findIndex(int i) {
        int binarySearch = Arrays.binarySearch(RopeNode.MIN_LENGTH_BY_DEPTH, i);
        // Maps a size to the index of the largest table entry not above it. An exact hit returns
        // its own index; otherwise the result is the insertion point minus one, so an insertion
        // point of 3 gives 2.
        return binarySearch < 0 ? -(binarySearch + 1) - 1 : binarySearch;
    }

    public final void push(CodedInput rope) {
        if (rope.isBalanced()) {
            int findIndex = findIndex(rope.size());
            int minLength = RopeNode.minLength(findIndex + 1);
            // Merging happens only when the top piece is shorter than the threshold one depth
            // above this rope's; otherwise the rope is pushed as is.
            if (!this.stack.isEmpty() && ((CodedInput) this.stack.peek()).size() < minLength) {
                int minLength2 = RopeNode.minLength(findIndex);
                CodedInput rope2 = (CodedInput) this.stack.pop();
                // Pieces shorter than this rope's own depth threshold are folded together first,
                // with the older piece on the left.
                while (!this.stack.isEmpty() && ((CodedInput) this.stack.peek()).size() < minLength2) {
                    rope2 = new RopeNode((CodedInput) this.stack.pop(), rope2, null);
                }
                CodedInput merged = new RopeNode(rope2, rope, null);
                // After the merge the size has grown, so the threshold is recomputed from merged's
                // size on each pass.
                while (!this.stack.isEmpty() && ((CodedInput) this.stack.peek()).size() < RopeNode.minLength(findIndex(merged.size()) + 1)) {
                    merged = new RopeNode((CodedInput) this.stack.pop(), merged, null);
                }
                this.stack.push(merged);
                return;
            }
            this.stack.push(rope);
        } else if (!(rope instanceof RopeNode)) {
            // An unbalanced piece can be split only if it is a RopeNode; any other type is
            // rejected.
            throw new IllegalArgumentException("Has a new type of ByteString been created? Found ".concat(rope.getClass() + ""));
        } else {
            RopeNode rope3 = (RopeNode) rope;
            push(RopeNode.leftOf(rope3));
            push(RopeNode.rightOf(rope3));
        }
    }

}
