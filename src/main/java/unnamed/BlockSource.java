package unnamed;

import java.io.IOException;

/**
 * Looks at the input where a BlockSeeker is and tells how that position stands to the target value
 * (media3's TimestampSeeker); told when a search is over.
 */
public interface BlockSource {
    BlockReadResult search(ExtractorInput input, long targetValue) throws IOException;

    void onSearchFinished();
}
