/*
 * Stand-in for the pool library's Statistics, which cannot be had here: the public counters of a
 * pool, filled by whoever builds the pool.
 */
package oracle.jbo.common.ampool;

public class Statistics
{
    public int mNumOfInstanceCreations;
    public int mNumOfInstanceRemovals;
    public int mNumOfCheckouts;
    public int mNumOfCheckins;
    public int mNumOfCheckoutFailures;
    public int mAvailableResourceCount;
    public int mAvgNumOfAvailableInstances;
    public int mNumOfStateActivations;
    public int mNumOfStatePassivations;
    public int mNumOfInstancesReused;
    public int mNumOfReferencedInstancesRecycled;
    public int mNumOfUnreferencedInstancesRecycled;
    public int mReferencedApplicationModules;
    public int mNumOfSessions;
    public int mAvgNumOfSessionsReferencingState;

    /** How long the resources have been unused, bucket by bucket; null when not sampled. */
    public AgeHistogram mResourceAgeHistogram;

    /**
     * Resource counts by age: bucket 0 the resources used during the last minute, buckets 1 to 3
     * those unused for more than 1, 5 and 10 minutes.
     */
    public static class AgeHistogram
    {
        public int[] mBuckets;
    }
}
