/*
 * Renderer kinds, each of which prints as its lowercase string.
 */
package unnamed;

public enum RendererType {
    HTML("html"),
    NATIVE("native"),
    JAVASCRIPT("javascript");

    private final String value;

    private RendererType(String value) {
        this.value = value;
    }

    /**
     * Returns the stored string rather than the constant's name, so HTML prints as "html".
     */
    @Override
    public final String toString() {
        return this.value;
    }
}
