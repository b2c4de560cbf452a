package unnamed;

/**
 * Two rope pieces joined, left then right (protobuf's package-private RopeByteString). A node is
 * balanced while its length is at least the minimum length for its depth; the minimum lengths grow
 * as the Fibonacci numbers do.
 */
public final class RopeNode implements CodedInput {
    static final int[] MIN_LENGTH_BY_DEPTH;

    static {
        java.util.List<Integer> lengths = new java.util.ArrayList<>();
        int f1 = 1;
        int f2 = 1;
        while (f1 > 0) {
            lengths.add(f1);
            int next = f1 + f2;
            f1 = f2;
            f2 = next;
        }
        lengths.add(Integer.MAX_VALUE);
        MIN_LENGTH_BY_DEPTH = lengths.stream().mapToInt(Integer::intValue).toArray();
    }

    private final CodedInput left;
    private final CodedInput right;
    private final int totalLength;
    private final int treeDepth;

    public RopeNode(CodedInput left, CodedInput right, BuilderAccess access) {
        this.left = left;
        this.right = right;
        this.totalLength = left.size() + right.size();
        this.treeDepth = Math.max(left.treeDepth(), right.treeDepth()) + 1;
    }

    public static int minLength(int depth) {
        return depth >= MIN_LENGTH_BY_DEPTH.length ? Integer.MAX_VALUE : MIN_LENGTH_BY_DEPTH[depth];
    }

    public static CodedInput leftOf(RopeNode node) {
        return node.left;
    }

    public static CodedInput rightOf(RopeNode node) {
        return node.right;
    }

    @Override
    public int size() {
        return totalLength;
    }

    @Override
    public int treeDepth() {
        return treeDepth;
    }

    @Override
    public boolean isBalanced() {
        return totalLength >= minLength(treeDepth);
    }
}
