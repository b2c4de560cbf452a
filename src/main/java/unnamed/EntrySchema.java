/*
 * Abstract operations over the map entries held by a message: reading them, reading a mutable
 * view, numbering and writing single entries, and freezing the message.
 */
package unnamed;

import java.util.Map;

public abstract class EntrySchema {
  public abstract int entryNumber(Map.Entry entry);

  public abstract EntrySet getEntries(Object message);

  public abstract void writeEntry(EntryWriter writer, Map.Entry entry);

  public abstract boolean hasEntries(Prototype prototype);

  public abstract EntrySet getMutableEntries(Object message);

  public abstract void makeImmutable(Object message);
}
