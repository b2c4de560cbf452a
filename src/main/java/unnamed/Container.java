package unnamed;

/** The box or file that holds a parsed {@link Box} (no file calls its members). */
public interface Container {
}
