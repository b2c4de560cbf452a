package unnamed;

/** The ads SDK's parent component that its request components are built under. */
public interface ComponentParent {
}
