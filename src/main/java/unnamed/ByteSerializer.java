package unnamed;

import com.google.android.gms.internal.ads.zzafo;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class ByteSerializer {
    public final ByteArrayOutputStream buffer = new ByteArrayOutputStream(512);
    public final DataOutputStream out = new DataOutputStream(this.buffer);

    public static void writeNullTerminated(DataOutputStream out2, String str) throws IOException {
        out2.writeBytes(str);
        out2.writeByte(0);
    }

    public final byte[] serialize(zzafo msg) {
        this.buffer.reset();
        try {
            writeNullTerminated(this.out, msg.a);
            String str = msg.b;
            if (str == null) {
                str = "";
            }
            writeNullTerminated(this.out, str);
            this.out.writeLong(msg.c);
            this.out.writeLong(msg.d);
            this.out.write(msg.f);
            this.out.flush();
            return this.buffer.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
