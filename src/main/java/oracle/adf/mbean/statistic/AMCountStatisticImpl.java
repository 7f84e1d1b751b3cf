/*
 * Holds one count reading with its name, unit, description and its start and last-sample times, as
 * a serializable JSR-77 CountStatistic; toString prints only the count.
 */
package oracle.adf.mbean.statistic;

import java.io.Serializable;

import javax.management.j2ee.statistics.CountStatistic;

public class AMCountStatisticImpl implements java.io.Serializable,javax.management.j2ee.statistics.CountStatistic
{
    long      _count;
    long      _startTime;
    long      _lastSampleTime;
    String    _unit;
    String    _statisticName;
    String    _description;


    /**
     * The constructor overwrites both defaults right after calling this, so a null unit argument
     * stays null rather than falling back to "Count".
     */
    private void initFields()
    {
        _count = -1;
        _unit  = "Count";

    }


    public AMCountStatisticImpl(long count,String statName,String unit,String desc,
                                long startTime,long lastSampleTime)
    {
        initFields();
        _count = count;

        _startTime = startTime;
        _lastSampleTime = lastSampleTime;

        _unit = unit;
        _statisticName = statName;
        _description = desc;
    }


    public long getCount()
    {
        return _count;
    }


    public String getName()
    {
       return _statisticName;
    }


    public String getUnit()
    {
        return _unit;
    }


    public String getDescription()
    {
        return _description;
    }


    public long getStartTime()
    {
        return _startTime;
    }


    public long getLastSampleTime()
    {
        return _lastSampleTime;
    }

    /**
     * Returns the bare count, e.g. "42", which AMStatistics.toString prints after each
     * description.
     */
    public String toString()
    {
        return String.valueOf(_count);
    }

}
