package unnamed;

/** The options a ListBuilder is made with (ListBuilder.validate checks they are given); it names no members. */
public interface BuilderOptions {
}
