/*
 * Opens a classpath resource as an InputStream. With no class loader it defers to the system
 * loader, and a missing resource yields null. A found resource is read through a connection
 * instrumented by Firebase Performance, with caching turned off.
 */
package unnamed;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public final class ResourceLoader {
  // Lombok's @SneakyThrows let the connection's IOException through undeclared; it is declared here.
  public final InputStream openResource(String path) throws java.io.IOException {
    Intrinsics.i(path, "path");
    ClassLoader classLoader = ResourceLoader.class.getClassLoader();
    // A null class loader means the class came from the bootstrap loader, so lookup falls back to
    // the system class loader.
    if (classLoader == null) {
      return ClassLoader.getSystemResourceAsStream(path);
    } else {
      URL resource = classLoader.getResource(path);
      if (resource == null) {
        return null;
      } else {
        URLConnection connection = (URLConnection)FirebasePerfUrlConnection.instrument(resource.openConnection());
        connection.setUseCaches(false);
        return connection.getInputStream();
      }
    }
  }
}
