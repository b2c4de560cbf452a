/*
 * Describes a music track by artist, cover, id, title and URL. The provider() default returns a
 * fixed provider string taken from the nested helper.
 */
package pdb.app.repo.deezer;

public interface DeezerTrack {
    public static abstract class DeezerTrackDefaults {
        public static String getProvider(DeezerTrack deezerTrack) {
            return "deezer";
        }
    }

    String getArtistName();
    String getCover();
    String getId();
    String getMusicName();
    String getUrl();

    default String provider() { return DeezerTrackDefaults.getProvider(this); }
    }
