/*
 * Lets a loadable source ask its owner to call continueLoading again.
 */
package unnamed;

public interface LoadingCallback {
    void onContinueLoadingRequested(LoadableSource source);
}
