package unnamed;

import java.util.List;

/** What a session request is made from: the names it asks for. */
public interface SessionSource {
    List getName();
}
