/*
 * Reads one JSON element with Gson's JSON_ELEMENT adapter, turning failures into Gson's unchecked
 * exceptions, and writes one back with the same adapter. readJsonElement maps an input with no
 * tokens to JsonNull, malformed text or bad numbers to JsonParseException, and other I/O failures
 * to JsonIOException. asWriter adapts an Appendable to a Writer. It wraps the Appendable in
 * AppendableWriter, which forwards each write and append to it and passes char arrays through one
 * reusable CharArraySequence.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;
import java.io.Writer;
import java.util.Objects;

public abstract class JsonIo {

  /**
   * lenient stays true until reader.peek() returns. An EOFException from that call yields
   * JsonNull.INSTANCE, while an EOF later in the element becomes JsonParseException.
   */
  public static JsonElement readJsonElement(JsonReader reader) {
    boolean lenient = true;
    try {
      reader.peek();
      lenient = false;
      return (JsonElement) TypeAdapters.JSON_ELEMENT.read(reader);
    } catch (EOFException e) {

      if (lenient) {
        return JsonNull.INSTANCE;
      }

      throw new JsonParseException(e);
    } catch (MalformedJsonException e) {
      throw new JsonParseException(e);
    } catch (IOException e) {
      throw new JsonIOException(e);
    } catch (NumberFormatException e) {
      throw new JsonParseException(e);
    }
  }

  public static void writeJsonElement(JsonElement json, JsonWriter writer) throws IOException {
    TypeAdapters.JSON_ELEMENT.write(writer, json);
  }

  public static Writer asWriter(Appendable appendable) {
    // An existing Writer is returned as is, so flush and close still reach it. Any other
    // Appendable gets an AppendableWriter, whose flush and close do nothing.
    return appendable instanceof Writer ? (Writer) appendable : new AppendableWriter(appendable);
  }

  public static final class AppendableWriter extends Writer {
    public final Appendable target;
    public final CharArraySequence buffer = new CharArraySequence();

    public AppendableWriter(Appendable target) {
      this.target = target;
    }

    @Override public void write(char[] chars, int offset, int length) throws IOException {
      // The sequence wraps the whole array, so offset and offset + length are passed as start and
      // end to pick the slice. For example, write(chars, 2, 3) appends chars[2] through chars[4].
      // setChars also drops the previous cached string.
      buffer.setChars(chars);
      target.append(buffer, offset, offset + length);
    }

    @Override public void write(int i) throws IOException {
      target.append((char) i);
    }

    @Override public void write(String str, int offset, int count) throws IOException {
      Objects.requireNonNull(str);
      // Appendable.append takes an end index, not a count: offset 1 and count 4 append characters
      // 1 through 4.
      target.append(str, offset, offset + count);
    }

    @Override public void flush() {}
    @Override public void close() {}

    @Override public Writer append(CharSequence charSeq) throws IOException {
      target.append(charSeq);
      return this;
    }

    @Override public Writer append(CharSequence charSeq, int start, int end) throws IOException {
      target.append(charSeq, start, end);
      return this;
    }

    /**
     * A simple CharSequence backed by a char[] that can be reused.
     */
    public static class CharArraySequence implements CharSequence {
      public char[] chars;
      public String cachedString;

      public CharArraySequence() {}

      public void setChars(char[] chars) {
        this.chars = chars;
        this.cachedString = null;
      }

      @Override public char charAt(int idx) {
        return chars[idx];
      }

      @Override public int length() {
        // Reports the full array length, not the length of the current write; callers choose their
        // range by index.
        return chars.length;
      }

      @Override public CharSequence subSequence(int start, int end) {
        return new String(chars, start, end - start);
      }

      @Override public String toString() {
        // The string is built at most once per array given to setChars and reused until the next
        // setChars.
        if (cachedString == null) {
          cachedString = new String(chars);
        }
        return cachedString;
      }
    }
  }
}
