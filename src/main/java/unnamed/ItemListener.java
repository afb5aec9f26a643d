/*
 * Receives ItemEvents from a registered item through dispatch.
 */
package unnamed;

public interface ItemListener {
    void dispatch(ItemEvent event);
}
