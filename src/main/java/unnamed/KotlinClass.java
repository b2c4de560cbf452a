package unnamed;

/** A class. */
public interface KotlinClass {
}
