package unnamed;

/** A chunk of a media file's header, told by its type code (four ASCII letters, little-endian). */
public interface HeaderChunk {
    int boxType();
}
