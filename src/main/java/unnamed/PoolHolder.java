/*
 * Each instance gets a Pool from PoolFactory.create(1) and a counter starting at zero.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class PoolHolder {
    public final Pool pool = PoolFactory.create(1);
    public final AtomicInteger counter = new AtomicInteger();
}
