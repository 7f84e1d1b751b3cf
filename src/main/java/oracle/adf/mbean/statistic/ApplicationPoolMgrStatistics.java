/*
 * Exposes an application pool count as a JSR-77 Stats object: the constructor wraps the count,
 * with its start and last sample times, in one count statistic keyed by "PoolCount", and the
 * lookup methods read it back from a map.
 */
package oracle.adf.mbean.statistic;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.management.j2ee.statistics.Statistic;
import javax.management.j2ee.statistics.Stats;

import oracle.adf.mbean.resources.Res;

/**
 * Implementation of the Stats interface for ApplicationPoolMgr
 *
 * @see Stats
 */
public class ApplicationPoolMgrStatistics implements Serializable, Stats{
  public int poolCount;
  public String POOL_COUNT_STATS = "PoolCount";
    
  public ApplicationPoolMgrStatistics(int poolCount,
                                      long startTime,
                                      long lastSampleTime) {
    super();
    // Field initializers, including statsMap and POOL_COUNT_STATS, have already run by this point,
    // so the map and key are ready for the put below.
    this.poolCount = poolCount;
      
    statsMap.put(POOL_COUNT_STATS, 
                 new AMCountStatisticImpl(this.poolCount,
                                          POOL_COUNT_STATS,
                                          Res.getString(Res.COUNT_UNIT),
                                          Res.getString(Res.POOL_COUNT_STATS),
                                          startTime, lastSampleTime));

  }

  /**
   * Returns null for any name other than "PoolCount", since the constructor puts only that one key
   * into the map.
   */
  public Statistic getStatistic(java.lang.String name) {
    return (Statistic)statsMap.get(name);
  }

  public String[] getStatisticNames() {
      return new String[]{POOL_COUNT_STATS};
  }

  public Statistic[] getStatistics() {
     Iterator it = statsMap.values().iterator();
     // The array is sized from the map, so it holds exactly the single statistic added by the
     // constructor.
     Statistic[] stats = new Statistic[statsMap.size()];
     int i = 0;
     while ( it.hasNext() ) {
         stats[i++] = (Statistic)it.next();
     }
     return stats;
  }
    
  public String toString() {
    return Res.getString(Res.POOL_COUNT_STATS) + ": "+poolCount;
  }
    
  private static final ResourceBundle rb = new Res();
  private HashMap statsMap = new HashMap(18);
}
