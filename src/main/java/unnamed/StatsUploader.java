package unnamed;

/** The stats uploader part of a {@link StatsComponent}. */
public interface StatsUploader {
}
