/*
 * Provides a single placeholder track whose text fields are all empty strings. provider() still
 * returns the interface's fixed provider string, so the placeholder reports the same provider as
 * the default.
 */
package pdb.app.repo.deezer;

public final class EmptyDeezerTrack implements DeezerTrack {
    public static final EmptyDeezerTrack INSTANCE = new EmptyDeezerTrack();
    /**
     * Private constructor, so INSTANCE is the only placeholder track that exists.
     */
    private EmptyDeezerTrack() {
    }

    @Override
    public String getArtistName() { return ""; }

    @Override
    public String getCover() {
        return "";
    }

    @Override
    public String getId() {
        return "";
    }

    @Override
    public String getMusicName() {
        return "";
    }

    @Override
    public String getUrl() {
        return "";
    }

    @Override
    public String provider() {
        return DeezerTrack.DeezerTrackDefaults.getProvider(this);
    }
}
