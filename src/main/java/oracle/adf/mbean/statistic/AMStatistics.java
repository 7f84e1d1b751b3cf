/*
 * Takes a snapshot of an application pool's counters when constructed and serves them as a JSR-77
 * Stats object keyed by statistic name. The constructor reads the pool's Statistics fields and a
 * few pool getters, wraps each value in an AMCountStatisticImpl or StatisticImpl with a
 * description from Res, and stores it in statsMap; later calls only read that map. Every entry
 * shares one timestamp as both start and last-sample time, so the values do not follow the pool
 * after construction.
 */
package oracle.adf.mbean.statistic;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.management.j2ee.statistics.Statistic;
import javax.management.j2ee.statistics.Stats;

import oracle.adf.mbean.resources.Res;
import oracle.jbo.common.ampool.ApplicationPool;
import oracle.jbo.common.ampool.ApplicationPoolImpl;
import oracle.jbo.common.ampool.Statistics;

public class AMStatistics implements java.io.Serializable,
                                      javax.management.j2ee.statistics.Stats
{

    /**
     * Called first in the constructor so statsMap exists before any put; the capacity of 25
     * matches the most entries the constructor adds (20 always, plus 1 for ApplicationPoolImpl and
     * 4 for the age histogram).
     */
    private void initFields()
    {
        POOL_NAME          = "PoolName";
        statsMap            = new HashMap(25);
    }

    private String POOL_NAME = "PoolName";

    /**
     * These strings serve both as statsMap keys and as the names given to each statistic, so
     * getStatistic callers look values up by these exact strings, e.g. "Checkouts".
     */
    private static String INSTANCE_CREATIONS = "InstanceCreations";
    private static String INSTANCE_REMOVALS = "InstanceRemovals";
    private static String CHECKOUTS = "Checkouts";
    private static String CHECKINS = "Checkins";
    private static String CHECKOUT_FAILURES = "CheckoutFailures";
    private static String RESOURCE_COUNT = "ResourceCount";
    private static String AVAILABILITY = "Availability";
    private static String AVAILABLE_INSTANCE_COUNT = "AvailabeInstanceCount";

    private static String UNAVAILABILITY = "Unavailability";
    private static String DB_CONNECT_STRING = "DatabaseConnectString";
    private static String MAX_POOL_SIZE = "MaxPoolSize";
    private static String NUM_STATE_ACTIVATIONS = "NumOfStateActivations";
    private static String NUM_STATE_PASSIVATIONS = "NumOfStatePassivations";
    private static String MSG_POOL_NUM_OF_UNUSED_INSTANCES = "NumOfUnusedInstances";
    private static String MSG_POOL_NUM_OF_USED_INSTANCES = "NumOfUsedInstances";

    private static String NUM_INSTANCES_REUSED = "NumOfInstancesReused";
    private static String NUM_REFERENCED_INSTANCES_RECYCLED = "NumOfReferencedInstancesRecycled";
    private static String UNREFERENCED_INSTANCES_RECYCLED = "NumOfUnreferencedInstancesRecycled";
    private static String REFERENCED_AMS = "ReferencedApplicationModules";
    private static String NUM_OF_SESSIONS = "NumOfSessions";
    private static String AVG_NUM_SESSIONS_REFERENCING = "AvgNumOfSessionsReferencingState";
    private static String INSTANCE_COUNT = "InstanceCount";
    private static String TIME_CREATED = "CreationTime";
    private static String UNAVAILABLE = "Unavailable";
    /**
     * One formatter shared by every instance; SimpleDateFormat keeps mutable internal state while
     * formatting, so overlapping calls must not happen, and its use below synchronizes on it.
     */
    private static SimpleDateFormat df = new SimpleDateFormat("MMMMMM dd,yyyy hh:mm:ss a");

    
    /**
     * Maps each statistic name to its Statistic; filled only in the constructor.
     */
    private HashMap statsMap;

    /** Constructor.
    */
    public AMStatistics(ApplicationPool pool)
    {
        initFields();

        // Reads the statistics object once; all counters below come from this same pStat, while
        // instance count, name, connect string and max size come from pool getters.
        Statistics pStat = pool.getStatistics();
        // sampleTime and currentTime are the same instant, used as both the start time and the
        // last-sample time of every statistic.
        long currentTime = new Date().getTime();
        long sampleTime=currentTime;
        // Pool creation time and available instance count are only reachable through
        // ApplicationPoolImpl; for other pools the creation statistic reads "Unavailable" and
        // AvailabeInstanceCount is left out of the map.
        String timeCreated = UNAVAILABLE;
        if(pool instanceof ApplicationPoolImpl)
        {
            ApplicationPoolImpl poolImpl = (ApplicationPoolImpl)pool;
            Date date = new Date(poolImpl.getTimeCreated());
            // Synchronizes on the shared static formatter, since threads building snapshots for
            // different pools could otherwise use it at once.
            synchronized (df)
            {
                timeCreated = df.format(date);
            }
            statsMap.put(AVAILABLE_INSTANCE_COUNT,
                         new AMCountStatisticImpl(poolImpl.getAvailableInstanceCount(),AVAILABLE_INSTANCE_COUNT,"Count",Res.getString(Res.AVAILABLE_INSTANCE_COUNT),
                                                  sampleTime,currentTime));
        }

        statsMap.put(INSTANCE_COUNT,
                     new AMCountStatisticImpl(pool.getInstanceCount(),INSTANCE_COUNT,"Count",Res.getString(Res.INSTANCE_COUNT),
                                              sampleTime,currentTime));
        statsMap.put(INSTANCE_CREATIONS,
                     new AMCountStatisticImpl(pStat.mNumOfInstanceCreations,INSTANCE_CREATIONS,"Count",Res.getString(Res.INSTANCE_CREATIONS),
                                              sampleTime,currentTime));
        statsMap.put(INSTANCE_REMOVALS,
                     new AMCountStatisticImpl(pStat.mNumOfInstanceRemovals,INSTANCE_REMOVALS,"Count",
                    		 					Res.getString(Res.INSTANCE_REMOVALS),sampleTime,currentTime));
        statsMap.put(CHECKOUTS,
                     new AMCountStatisticImpl(pStat.mNumOfCheckouts,CHECKOUTS,"Count",
                    		 					Res.getString(Res.CHECKOUTS),sampleTime,currentTime));
        statsMap.put(CHECKINS,
                     new AMCountStatisticImpl(pStat.mNumOfCheckins,CHECKINS,"Count",Res.getString(Res.CHECKINS),sampleTime,currentTime));

        statsMap.put(CHECKOUT_FAILURES,
                     new AMCountStatisticImpl(pStat.mNumOfCheckoutFailures,CHECKOUT_FAILURES,"Count",Res.getString(Res.CHECKOUT_FAILURES),
                                              sampleTime,currentTime));
        statsMap.put(RESOURCE_COUNT,
                     new AMCountStatisticImpl(pStat.mAvailableResourceCount,RESOURCE_COUNT,"Count",Res.getString(Res.RESOURCE_COUNT),
                                              sampleTime,currentTime));
        statsMap.put(AVAILABILITY,
                     new AMCountStatisticImpl(pStat.mAvgNumOfAvailableInstances,AVAILABILITY,"Count",Res.getString(Res.AVAILABILITY),
                                              sampleTime,currentTime));

        statsMap.put(NUM_STATE_ACTIVATIONS,
                     new AMCountStatisticImpl(pStat.mNumOfStateActivations,NUM_STATE_ACTIVATIONS,"Count",
                                              Res.getString(Res.NUM_STATE_ACTIVATIONS),sampleTime,currentTime));
        statsMap.put(NUM_STATE_PASSIVATIONS,
                     new AMCountStatisticImpl(pStat.mNumOfStatePassivations,NUM_STATE_PASSIVATIONS,"Count",
                                              Res.getString(Res.NUM_STATE_PASSIVATIONS),sampleTime,currentTime));
        statsMap.put(NUM_INSTANCES_REUSED,
                     new AMCountStatisticImpl(pStat.mNumOfInstancesReused,NUM_INSTANCES_REUSED,"Count",
                                              Res.getString(Res.NUM_INSTANCES_REUSED),sampleTime,currentTime));
        statsMap.put(NUM_REFERENCED_INSTANCES_RECYCLED,
                     new AMCountStatisticImpl(pStat.mNumOfReferencedInstancesRecycled,NUM_REFERENCED_INSTANCES_RECYCLED,"Count",
                                              Res.getString(Res.NUM_REFERENCED_INSTANCES_RECYCLED),sampleTime,currentTime));
        statsMap.put(UNREFERENCED_INSTANCES_RECYCLED,
                     new AMCountStatisticImpl(pStat.mNumOfUnreferencedInstancesRecycled,UNREFERENCED_INSTANCES_RECYCLED,"Count",
                                              Res.getString(Res.UNREFERENCED_INSTANCES_RECYCLED),sampleTime,currentTime));
        statsMap.put(REFERENCED_AMS,
                     new AMCountStatisticImpl(pStat.mReferencedApplicationModules,REFERENCED_AMS,"Count",
                                              Res.getString(Res.REFERENCED_AMS),sampleTime,currentTime));
        statsMap.put(NUM_OF_SESSIONS,
                     new AMCountStatisticImpl(pStat.mNumOfSessions,NUM_OF_SESSIONS,"Count",
                                              Res.getString(Res.NUM_OF_SESSIONS),sampleTime,currentTime));
        statsMap.put(AVG_NUM_SESSIONS_REFERENCING,
                     new AMCountStatisticImpl(pStat.mAvgNumOfSessionsReferencingState,AVG_NUM_SESSIONS_REFERENCING,"Count",
                                              Res.getString(Res.AVG_NUM_SESSIONS_REFERENCING),sampleTime,currentTime));
        // Creation time is stored as the formatted string rather than a count, so it goes into a
        // StatisticImpl.
        statsMap.put(TIME_CREATED,
                     new StatisticImpl(timeCreated,"Value",Res.getString(Res.TIME_CREATED),
                                       sampleTime,currentTime));
        statsMap.put(POOL_NAME,
                     new StatisticImpl(pool.getName(),POOL_NAME,Res.getString(Res.POOL_NAME_ATTRIBUTE),
                                       sampleTime, currentTime));
        statsMap.put(DB_CONNECT_STRING,
                     new StatisticImpl(pool.getConnectString(),"Value",Res.getString(Res.DB_CONNECT_STRING),
                                       sampleTime, currentTime));

        statsMap.put(MAX_POOL_SIZE,
                     new AMCountStatisticImpl(pool.getMaxPoolSize(),MAX_POOL_SIZE,"Count",Res.getString(Res.MAX_POOL_SIZE),sampleTime, currentTime));

        // The four age entries are added only when the histogram has at least four buckets, so
        // indexing buckets 0 to 3 stays in range and getStatistic returns null for those keys
        // otherwise.
        if (pStat.mResourceAgeHistogram!=null && pStat.mResourceAgeHistogram.mBuckets!=null
            && pStat.mResourceAgeHistogram.mBuckets.length>= 4)
        {

            // Buckets 3, 2 and 1 feed the unused-for-more-than 10, 5 and 1 minute entries and
            // bucket 0 the used-in-last-minute entry; the minutes are appended to the key, e.g.
            // "NumOfUnusedInstances10", and filled into the description, "Number of resource
            // unused for >10 min".
            statsMap.put(MSG_POOL_NUM_OF_UNUSED_INSTANCES+"10",
                         new AMCountStatisticImpl(pStat.mResourceAgeHistogram.mBuckets[3],MSG_POOL_NUM_OF_UNUSED_INSTANCES+"10",
                                                  "Count",Res.format(Res.MSG_POOL_NUM_OF_UNUSED_INSTANCES,new Object[]{"10"}),
                                                  sampleTime, currentTime));

            statsMap.put(MSG_POOL_NUM_OF_UNUSED_INSTANCES+"5",
                         new AMCountStatisticImpl(pStat.mResourceAgeHistogram.mBuckets[2],MSG_POOL_NUM_OF_UNUSED_INSTANCES+"5",
                                                  "Count",Res.format(Res.MSG_POOL_NUM_OF_UNUSED_INSTANCES,new Object[]{"5"}),
                                                  sampleTime, currentTime));

            statsMap.put(MSG_POOL_NUM_OF_UNUSED_INSTANCES+"1",
                         new AMCountStatisticImpl(pStat.mResourceAgeHistogram.mBuckets[1],MSG_POOL_NUM_OF_UNUSED_INSTANCES+"1",
                                                  "Count",Res.format(Res.MSG_POOL_NUM_OF_UNUSED_INSTANCES,new Object[]{"1"}),sampleTime, currentTime));

            statsMap.put(MSG_POOL_NUM_OF_USED_INSTANCES+"1",
                         new AMCountStatisticImpl(pStat.mResourceAgeHistogram.mBuckets[0],MSG_POOL_NUM_OF_USED_INSTANCES+"1","Count",
                                                  Res.format(Res.MSG_POOL_NUM_OF_USED_INSTANCES,new Object[]{"1"}),sampleTime, currentTime));
        }


    }

    /**
     * Returns null for a name not in the map, such as a histogram key when the histogram was
     * short, or AvailabeInstanceCount for a pool that is not an ApplicationPoolImpl.
     */
    public Statistic getStatistic(String statName)
    {
        return (Statistic)statsMap.get(statName);
    }


    /**
     * Copies the keys into an array of exactly size() slots; the order follows HashMap iteration,
     * which is unspecified and may differ from insertion order.
     */
    public String[] getStatisticNames()
    {
        String[] retA = new String[statsMap.size()];
        Iterator keys = statsMap.keySet().iterator();
        int i=0;
        while(keys.hasNext())
        {
            retA[i++] = (String)keys.next();
        }

        return retA;
    }

    /**
     * Copies the values the same way as getStatisticNames; callers should match entries by
     * getName() rather than by position.
     */
    public Statistic[] getStatistics()
    {
        Iterator it = statsMap.values().iterator();
        Statistic[] retS = new Statistic[statsMap.size()];
        int i=0;
        while(it.hasNext())
        {
            retS[i++] = (Statistic)it.next();
        }

        return retS;
    }

    public String toString()
    {
        // An instance built by the constructor holds at least 20 entries, so it does not take this
        // branch.
        if(statsMap.isEmpty())
            return Res.getString(Res.NO_STATISTICS);

        Iterator it = statsMap.keySet().iterator();
        StringBuffer buff = new StringBuffer();
        while(it.hasNext())
        {
            // Each line reads "description : value", e.g. "The number of checkout failures : 0"
            // for a count statistic, whose toString is its count.
            Object key = it.next();
            Statistic val = (Statistic)statsMap.get(key);
            buff.append(val.getDescription()+" : "+val.toString()+"\n");
        }
        
        return buff.toString();
    }


}
