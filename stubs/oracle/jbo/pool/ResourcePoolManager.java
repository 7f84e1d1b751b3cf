/*
 * Stand-in for the pool library's ResourcePoolManager, which cannot be had here: holds the pools
 * that whoever builds it adds.
 */
package oracle.jbo.pool;

import java.util.Enumeration;
import java.util.Vector;

public class ResourcePoolManager
{
    private Vector mPools = new Vector();

    /** Adds a pool. */
    public synchronized void addResourcePool(Object pool)
    {
        mPools.add(pool);
    }

    /** Enumerates the pools in the order they were added. */
    public synchronized Enumeration getResourcePools()
    {
        return new Vector(mPools).elements();
    }
}
