package unnamed;

/** Something that can be seeked. */
public interface Seekable {
}
