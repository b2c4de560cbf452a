/*
 * Single-method contract that builds an Object array from a receiver, file lists, a directory and
 * a results list.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;

public interface ElementsFactory {
    Object[] make(Object receiver, ArrayList files, File directory, ArrayList results);
}
