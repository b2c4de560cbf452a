/*
 * Two boolean queries: whether something is enabled and whether it is visible.
 */
package unnamed;

public interface FlagSource {
    
    boolean isEnabled();
    
    boolean isVisible();
}
