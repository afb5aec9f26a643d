package unnamed;

/** Watches the transfers of a data source. */
public interface TransferObserver {
}
