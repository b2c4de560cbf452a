package unnamed;

/** A source that a ResultSource refines (no file calls its members). */
public interface SourceRef {
}
