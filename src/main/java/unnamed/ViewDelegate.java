/*
 * Attaches a view, looks up items and features by int id, and releases.
 */
package unnamed;

public interface ViewDelegate {
    void attachView(io.flutter.view.e view);

    ViewItem getItem(int id);

    boolean hasFeature(int id);

    void release();
}
