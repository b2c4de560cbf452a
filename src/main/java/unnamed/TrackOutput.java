/*
 * Receives one track's format, its sample bytes from a DataReader or buffer, and per-sample
 * metadata through commitSample; the WithPart variants also take a sample data part number.
 */
package unnamed;

import androidx.media3.common.DataReader;
import androidx.media3.common.Format;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.TrackOutput.CryptoData;

import java.io.IOException;

public interface TrackOutput {

    void commitSample(long timeUs, int flags, int size, int offset, CryptoData cryptoData);

    void format(Format format);

    /**
     * SampleIndex treats the result as the number of bytes consumed.
     */
    int sampleData(DataReader input, int length, boolean allowEndOfInput) throws IOException;

    int sampleDataWithPart(DataReader input, int length, boolean allowEndOfInput, int sampleDataPart) throws IOException;

    void sampleBuffer(ParsableByteArray data, int length);

    void sampleBufferWithPart(ParsableByteArray data, int length, int sampleDataPart);
}
