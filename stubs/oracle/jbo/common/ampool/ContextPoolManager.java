/*
 * Stand-in for the pool library's ContextPoolManager, which cannot be had here: holds the pool
 * managers that whoever builds them adds.
 */
package oracle.jbo.common.ampool;

import java.util.Vector;

import oracle.jbo.pool.ResourcePoolManager;

public class ContextPoolManager
{
    private Vector mPoolMgrs = new Vector();

    /** Adds a pool manager. */
    public synchronized void addPoolMgr(ResourcePoolManager poolMgr)
    {
        mPoolMgrs.add(poolMgr);
    }

    /** Removes a pool manager. */
    public synchronized void removePoolMgr(ResourcePoolManager poolMgr)
    {
        mPoolMgrs.remove(poolMgr);
    }

    /** Returns every pool manager, each a ResourcePoolManager, in the order they were added. */
    public synchronized Object[] getAllPoolMgrs()
    {
        return mPoolMgrs.toArray();
    }
}
