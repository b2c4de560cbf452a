package unnamed;

/** The app set id signal: the id and its scope, or (null, -1) where none was had. */
public final class AppSetIdResult {
    public final String id;
    public final int scope;

    public AppSetIdResult(String id, int scope) {
        this.id = id;
        this.scope = scope;
    }
}
