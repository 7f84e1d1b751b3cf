/*
 * Stand-in for the pool library's PoolMgr, which cannot be had here: the one pool manager context
 * of the process.
 */
package oracle.jbo.common.ampool;

public class PoolMgr extends ContextPoolManager
{
    private static final PoolMgr sInstance = new PoolMgr();

    /** Returns the process's one pool manager context. */
    public static PoolMgr getInstance()
    {
        return sInstance;
    }
}
