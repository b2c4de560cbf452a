package unnamed;

import androidx.media3.common.util.ParsableByteArray;

/** Told of the side data that {@link BlockReadingDataSource} finds before each block. */
public interface SideDataListener {
    void onSignal(ParsableByteArray data);
}
