/*
 * Serializes an EventMessage into one byte array. The array holds schemeIdUri, a zero byte, value
 * and a zero byte, then durationMs and id as 8-byte big-endian longs, then messageData. The buffer
 * and the stream are fields that every call reuses, so calls on one instance must not overlap.
 */
package unnamed;

import androidx.media3.extractor.metadata.emsg.EventMessage;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class ByteSerializer {
    public final ByteArrayOutputStream buffer = new ByteArrayOutputStream(512);
    public final DataOutputStream out = new DataOutputStream(this.buffer);

    public static void writeNullTerminated(DataOutputStream out2, String str) throws IOException {
        // writeBytes keeps only the low eight bits of each char.
        out2.writeBytes(str);
        out2.writeByte(0);
    }

    public final byte[] serialize(EventMessage msg) {
        this.buffer.reset();
        try {
            writeNullTerminated(this.out, msg.schemeIdUri);
            String str = msg.value;
            // A null value becomes an empty string, so only its terminating zero byte is written.
            if (str == null) {
                str = "";
            }
            writeNullTerminated(this.out, str);
            this.out.writeLong(msg.durationMs);
            this.out.writeLong(msg.id);
            this.out.write(msg.messageData);
            this.out.flush();
            return this.buffer.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
