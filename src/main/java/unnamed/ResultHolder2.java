package unnamed;

/** Tags the request whose result a callback binds. */
public final class ResultHolder2 {
}
