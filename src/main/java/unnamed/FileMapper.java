package unnamed;

/** Maps one file to another. */
public interface FileMapper {
    java.io.File map(java.io.File file);
}
