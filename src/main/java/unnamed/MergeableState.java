package unnamed;

/** A state that MergeRules can merge with another of its kind. */
public interface MergeableState {
    MergeableState mergeWith(MergeableState other);
}
