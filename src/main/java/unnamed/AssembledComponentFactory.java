/*
 * Static factory that builds an AssembledComponent by passing its five holders and helpers
 * straight to the constructor in the same order, with no checks or defaults added.
 */
package unnamed;

public abstract class AssembledComponentFactory implements LazySupplier {
    public static AssembledComponent create(SpanHolder stringTemplateSyntaxHighlightSpanHolder, PrioritySortHelper syntaxHighlightResultPrioritySortHelper, LineTokenHolder parseFunctionLineTokenHolder, OverlayPositionHolder dxOverlayPositionHolder, UiPositionHolder blackWhiteUiPositionHolder) {
        return new AssembledComponent(stringTemplateSyntaxHighlightSpanHolder, syntaxHighlightResultPrioritySortHelper, parseFunctionLineTokenHolder, dxOverlayPositionHolder, blackWhiteUiPositionHolder);
    }
}
