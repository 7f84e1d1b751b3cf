/*
 * Stand-in for the pool library's ApplicationPool interface, which cannot be had here: the members
 * that the MBean reads of a pool.
 */
package oracle.jbo.common.ampool;

public interface ApplicationPool
{
    /** Returns the pool's name. */
    String getName();

    /** Returns the pool's signature. */
    long getSignature();

    /** Returns the database connect string of the pool. */
    String getConnectString();

    /** Returns the pool's counters. */
    Statistics getStatistics();

    /** Returns the number of instances in the pool. */
    int getInstanceCount();

    /** Returns the most instances the pool may hold. */
    int getMaxPoolSize();
}
