/*
 * Contract exposing two StateStream values, a primary one and a secondary one.
 */
package unnamed;

public interface PrimaryAndSecondary {
    StateStream getPrimary();

    StateStream getSecondary();
}
