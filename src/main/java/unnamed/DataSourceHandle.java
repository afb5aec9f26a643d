/*
 * Keeps the transfer observers registered on a data source.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

// Stand-in for a data source (reading media is a network/device job): only its transfer listeners.
public final class DataSourceHandle {
    public final List<TransferObserver> transferListeners = new ArrayList<>();

    public void addTransferListener(TransferObserver listener) {
        // Duplicates and null are stored as given; nothing is checked.
        transferListeners.add(listener);
    }
}
