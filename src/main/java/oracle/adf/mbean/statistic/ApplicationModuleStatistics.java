/*
 * Wraps one oracle.jbo.common.ampool.AMStatistics snapshot as a JSR-77 Stats object. The
 * constructor copies the start and last-sample times and takes the locale-specific list of
 * StatsInfo entries; the methods then build statistics from that list on demand, turning
 * CountStatsInfo into AMCountStatisticImpl and StringStatsInfo into StatisticImpl, each stamped
 * with the copied times.
 */
package oracle.adf.mbean.statistic;

import java.io.Serializable;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.management.j2ee.statistics.Statistic;
import javax.management.j2ee.statistics.Stats;

public class ApplicationModuleStatistics implements java.io.Serializable,
                                                    javax.management.j2ee.statistics.Stats
{
    
    /**
     * The constructor overwrites all three defaults; a null list from getStatisticsInfo makes
     * every method throw NullPointerException.
     */
    private void initFields()
    {
        list = null;
        timeCreated = -1;
        lastSampleTaken = -1;   
    }
    
    private List    list;
    private long    timeCreated;
    private long    lastSampleTaken;
  
    /** Constructor.
    */
    public ApplicationModuleStatistics(oracle.jbo.common.ampool.AMStatistics entries,Locale l)
    {
        initFields();
         
        lastSampleTaken = entries.getLastSampleTime();
        timeCreated     = entries.getStartTime();
        list            = entries.getStatisticsInfo(l);            
    }

    /**
     * Returns the statistic of that name among those getStatistics builds, or null.
     */
    public Statistic getStatistic(String statName)
    {
        // Rebuilds every statistic on each call and scans linearly, so each lookup creates new
        // objects; the null check skips slots left empty by getStatistics, and a null statName
        // throws NullPointerException at the first non-null entry.
        Statistic[] stats = getStatistics();
        for(int i=0;i<stats.length;i++)
        {
            if(stats[i] != null && statName.equals(stats[i].getName()))
                return stats[i];
        }
        return null;
    }
        
    
    /**
     * Casts every list element to StatsInfo, so the list must hold only such entries or this
     * throws ClassCastException; names keep list order.
     */
    public String[] getStatisticNames()
    {
        String[] retA = new String[list.size()];
        int i=0;
        for(Iterator it = list.iterator();it.hasNext();)
        {
            oracle.jbo.common.ampool.AMStatistics.StatsInfo info = (oracle.jbo.common.ampool.AMStatistics.StatsInfo)it.next();
            retA[i++] = info.getName();
        }
        
        return retA;
    }
    
    /**
     * The array has list.size() slots but p advances only for CountStatsInfo or StringStatsInfo,
     * so any other entry leaves a trailing null; e.g. a three-element list with one unrecognized
     * entry returns two statistics followed by null.
     */
    public Statistic[] getStatistics()
    {
        Statistic[] stats = new Statistic[list.size()];
        int p=0;
        for(Iterator it = list.iterator();it.hasNext();)
        {
            Object statsO = it.next();
            if(statsO instanceof oracle.jbo.common.ampool.AMStatistics.CountStatsInfo)
            {
                oracle.jbo.common.ampool.AMStatistics.CountStatsInfo sinfo = (oracle.jbo.common.ampool.AMStatistics.CountStatsInfo)statsO;
                stats[p++] = new AMCountStatisticImpl(sinfo.getValue(),sinfo.getName(),sinfo.getType(),
                                                      sinfo.getDescription(),
                                                      timeCreated,lastSampleTaken);
            }
            else if(statsO instanceof oracle.jbo.common.ampool.AMStatistics.StringStatsInfo)
            {
                oracle.jbo.common.ampool.AMStatistics.StringStatsInfo sinfo = (oracle.jbo.common.ampool.AMStatistics.StringStatsInfo)statsO;
                stats[p++] = new StatisticImpl(sinfo.getName(),sinfo.getValue(),sinfo.getDescription(),
                                                      timeCreated,lastSampleTaken);

            }   
        }
        
        return stats;
    }
    
    /**
     * Prints two header lines with the sample and creation times as Date strings, then
     * "description: value" for each StatsInfo entry, skipping any other element.
     */
    public String toString()
    {
        StringBuffer buff = new StringBuffer();
        
        Iterator it = list.iterator();
        Date lSampleTaken = new Date(lastSampleTaken);
        Date tCreated     = new Date(timeCreated);
        
        buff.append("Last Sample Taken: "+lSampleTaken+"\n");
        buff.append("Time Create: "+tCreated+"\n");
        
        while(it.hasNext())
        {
            Object o = it.next();
           
            if(o instanceof oracle.jbo.common.ampool.AMStatistics.StatsInfo)
            {
                oracle.jbo.common.ampool.AMStatistics.StatsInfo entry = (oracle.jbo.common.ampool.AMStatistics.StatsInfo)o;
                buff.append(entry.getDescription());
                buff.append(": "+entry.getValueAsObject()+" \n");
            }
        }
        
        return buff.toString();
    }
}
