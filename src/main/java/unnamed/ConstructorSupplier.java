package unnamed;

import java.lang.reflect.Constructor;

/** Gives the constructor of an extension class that is loaded by name, when it is on the class path. */
public interface ConstructorSupplier {
    Constructor zza() throws ClassNotFoundException, NoSuchMethodException;
}
