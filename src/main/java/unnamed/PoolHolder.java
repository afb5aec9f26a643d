package unnamed;

/**
 * Every instance creates its own pool and counter when constructed.
 */
public abstract class PoolHolder {
    public final Pool pool = PoolFactory.create(1);
    public final Counter counter = new Counter();
}
