/*
 * Header source whose headers method is declared to return a Map.
 */
package unnamed;

import java.util.Map;

public interface EventHeadersSource extends HeadersSource {
    @Override
    Map headers();
}
