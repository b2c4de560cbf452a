package unnamed;

import com.google.firebase.encoders.FieldDescriptor;

import java.io.IOException;

/** Writes a field value, skipping a default value where {@code skipDefault} says so. */
public interface ValueWriter {
    void writeString(FieldDescriptor field, String value, boolean skipDefault) throws IOException;

    void writeBoolean(FieldDescriptor field, boolean value, boolean skipDefault) throws IOException;
}
