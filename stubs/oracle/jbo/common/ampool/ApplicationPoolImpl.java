/*
 * Stand-in for the pool library's ApplicationPoolImpl, which cannot be had here. It pools nothing:
 * it holds the values and module statistics that whoever builds it gives.
 */
package oracle.jbo.common.ampool;

public class ApplicationPoolImpl implements ApplicationPool
{
    private String mName;
    private long mSignature;
    private String mConnectString;
    private int mMaxPoolSize;
    private int mInstanceCount;
    private int mAvailableInstanceCount;
    private long mTimeCreated = System.currentTimeMillis();
    private Statistics mStatistics = new Statistics();
    private AMStatistics[] mAMStatistics;

    /**
     * Builds a pool of the given values; amStatistics holds one entry per module, null where a
     * module has no statistics.
     */
    public ApplicationPoolImpl(String name, long signature, String connectString, int maxPoolSize,
                               int instanceCount, int availableInstanceCount, AMStatistics[] amStatistics)
    {
        mName = name;
        mSignature = signature;
        mConnectString = connectString;
        mMaxPoolSize = maxPoolSize;
        mInstanceCount = instanceCount;
        mAvailableInstanceCount = availableInstanceCount;
        mAMStatistics = amStatistics;
    }

    public String getName()
    {
        return mName;
    }

    public long getSignature()
    {
        return mSignature;
    }

    public String getConnectString()
    {
        return mConnectString;
    }

    /**
     * Returns the pool's own counters, which the builder fills.
     */
    public Statistics getStatistics()
    {
        return mStatistics;
    }

    public int getInstanceCount()
    {
        return mInstanceCount;
    }

    public int getMaxPoolSize()
    {
        return mMaxPoolSize;
    }

    /** Returns when the pool was built, in milliseconds. */
    public long getTimeCreated()
    {
        return mTimeCreated;
    }

    /** Returns the number of instances free for checkout. */
    public int getAvailableInstanceCount()
    {
        return mAvailableInstanceCount;
    }

    /** Returns the statistics of every module, null where a module has none. */
    public AMStatistics[] getAMStatistics()
    {
        return mAMStatistics;
    }

    /** Returns the statistics of module i, or null for a module the pool doesn't hold. */
    public AMStatistics getAMStatistics(int i)
    {
        return (i >= 0 && i < mAMStatistics.length) ? mAMStatistics[i] : null;
    }
}
