package unnamed;

import java.util.Map;

/** Handles an ads gmsg: its target and its parameters. */
public interface GmsgHandler {
    void handle(Object target, Map map);
}
