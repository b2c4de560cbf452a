package unnamed;

/**
 * A piece of a rope of bytes as RopeBuilder balances it (protobuf's ByteString in its
 * RopeByteString.Balancer): its length, its depth as a tree of pieces, and whether it is balanced.
 * A flat piece has depth 0 and is balanced.
 */
public interface CodedInput {
    int size();

    default int treeDepth() {
        return 0;
    }

    default boolean isBalanced() {
        return true;
    }
}
