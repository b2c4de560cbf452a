/*
 * An encoder context that accepts one value per reset. b writes a string and c writes a boolean to
 * the ValueWriter, for the current target field and quoted flag. A second value before the next
 * reset throws EncodingException.
 */
package unnamed;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;

import java.io.IOException;

public class SingleValueEncoderContext implements ValueEncoder {
    public final ValueWriter writer;
    public FieldDescriptor target;
    public boolean quoted;
    public boolean valueSet;

    public SingleValueEncoderContext(ValueWriter ValueWriter) {
        this.valueSet = false;
        this.quoted = false;
        writer = ValueWriter;
    }

    /**
     * valueSet is set before the write runs, so a second b or c before reset throws even when the
     * first write itself threw.
     */
    public final void ensureUnencoded() {
        if (valueSet) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        valueSet = true;
    }

    @Override
    public ValueEncoder b(String value) throws IOException {
        ensureUnencoded();
        writer.writeString(target, value, quoted);
        return this;
    }

    @Override
    public ValueEncoder c(boolean value) throws IOException {
        ensureUnencoded();
        writer.writeBoolean(target, value, quoted);
        return this;
    }

    /**
     * Must run before each value: the constructor leaves target null, and only reset clears
     * valueSet for the next field.
     */
    public void reset(FieldDescriptor target, boolean quoted) {
        this.valueSet = false;
        this.target = target;
        this.quoted = quoted;
    }
}
