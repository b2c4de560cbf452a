/*
 * Holds a protobuf message's default instance, its info string and its object table. The
 * constructor decodes a flags integer from the info string's leading chars, and zzb and getSyntax
 * read bits of those flags.
 */
package unnamed;

import com.google.protobuf.MessageLite;

public final class RawMessageInfo implements MessageInfo {
    public final MessageLite defaultInstance;
    public final String info;
    public final Object[] objects;
    public final int flags;

    public RawMessageInfo(MessageLite defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
        // The flags are stored at the start of the info string: chars at or above 0xD800
        // each carry 13 low bits, and the first char below 0xD800 ends the value.
        char firstChar = info.charAt(0);
        // A first char below 0xD800 is the whole value, so 'A' gives flags 65.
        if (firstChar < 55296) {
            this.flags = firstChar;
            return;
        }
        // Example: chars 0xD801 then 0x0002 give value 1, then flags = (2 << 13) | 1 = 16385.
        int value = firstChar & 8191;
        int index = 1;
        int shift = 13;
        while (true) {
            int next = index + 1;
            char nextChar = info.charAt(index);
            if (nextChar >= 55296) {
                value |= (nextChar & 8191) << shift;
                shift += 13;
                index = next;
            } else {
                this.flags = (nextChar << shift) | value;
                return;
            }
        }
    }

    public final String getInfo() {
        return this.info;
    }

    public final Object[] getObjects() {
        return this.objects;
    }

    @Override
    public final MessageLite getDefaultInstance() {
        return this.defaultInstance;
    }

    @Override
    public final boolean zzb() {
        return (this.flags & 2) == 2;
    }

    /**
     * If bit 1 is set the result is 1 regardless of bit 4; otherwise bit 4 chooses 3 over 2.
     */
    @Override
    public final int getSyntax() {
        int flags = this.flags;
        if ((flags & 1) != 0) {
            return 1;
        }
        return (flags & 4) == 4 ? 3 : 2;
    }
}
