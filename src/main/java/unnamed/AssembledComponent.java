/*
 * Holds five parts as public final fields. The constructor sets each one once from its argument of
 * the same name and does no checks, so a field is null if the caller passes null.
 */
package unnamed;

/** What AssembledComponentFactory builds: its five parts, in order. */
public final class AssembledComponent {
    public final SpanHolder spanHolder;
    public final PrioritySortHelper sortHelper;
    public final LineTokenHolder lineTokenHolder;
    public final OverlayPositionHolder overlayPositionHolder;
    public final UiPositionHolder uiPositionHolder;

    public AssembledComponent(SpanHolder spanHolder, PrioritySortHelper sortHelper, LineTokenHolder lineTokenHolder, OverlayPositionHolder overlayPositionHolder, UiPositionHolder uiPositionHolder) {
        this.spanHolder = spanHolder;
        this.sortHelper = sortHelper;
        this.lineTokenHolder = lineTokenHolder;
        this.overlayPositionHolder = overlayPositionHolder;
        this.uiPositionHolder = uiPositionHolder;
    }
}
