/*
 * Config scope that can report whether it has an enclosing parent scope and return that scope.
 */
package unnamed;

public interface NestedConfig extends ConfigScope {
    boolean hasParentScope();
    ConfigScope parentScope();
}
