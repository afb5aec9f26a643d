/*
 * Supplies DataSourceHandle instances when asked.
 */
package unnamed;

public interface DataSourceCreator {
    DataSourceHandle create();
}
