/*
 * Source reference that also exposes its holder of results.
 */
package unnamed;

public interface ResultSource extends SourceRef {
    ResultHolder getResults();
}
