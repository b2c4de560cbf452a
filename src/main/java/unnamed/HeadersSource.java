package unnamed;

import java.util.Map;

/** Gives the headers to send. */
public interface HeadersSource {
    Map headers();
}
