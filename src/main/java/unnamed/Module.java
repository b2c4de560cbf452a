package unnamed;

/** A message parser; {@link DefaultModule} is the shared one. */
public interface Module {
}
