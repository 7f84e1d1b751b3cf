/*
 * Stand-in for the pool library's AMStatistics, which cannot be had here: the statistics of one
 * application module, as entries given by whoever builds it.
 */
package oracle.jbo.common.ampool;

import java.util.List;
import java.util.Locale;

public class AMStatistics
{
    private long mStartTime;
    private long mLastSampleTime;
    private List mStatisticsInfo;

    /**
     * Builds the statistics of one module; statisticsInfo holds StatsInfo entries.
     */
    public AMStatistics(long startTime, long lastSampleTime, List statisticsInfo)
    {
        mStartTime = startTime;
        mLastSampleTime = lastSampleTime;
        mStatisticsInfo = statisticsInfo;
    }

    /** Returns when the statistics started, in milliseconds. */
    public long getStartTime()
    {
        return mStartTime;
    }

    /** Returns when the last sample was taken, in milliseconds. */
    public long getLastSampleTime()
    {
        return mLastSampleTime;
    }

    /** Returns the entries; the stand-in has one set of descriptions for every locale. */
    public List getStatisticsInfo(Locale locale)
    {
        return mStatisticsInfo;
    }

    /** One named entry with its description. */
    public abstract static class StatsInfo
    {
        private String mName;
        private String mDescription;

        protected StatsInfo(String name, String description)
        {
            mName = name;
            mDescription = description;
        }

        public String getName()
        {
            return mName;
        }

        public String getDescription()
        {
            return mDescription;
        }

        /** Returns the value, whatever its type. */
        public abstract Object getValueAsObject();
    }

    /** An entry that counts; its type names the unit. */
    public static class CountStatsInfo extends StatsInfo
    {
        private String mType;
        private long mValue;

        public CountStatsInfo(String name, String description, String type, long value)
        {
            super(name, description);
            mType = type;
            mValue = value;
        }

        public String getType()
        {
            return mType;
        }

        public long getValue()
        {
            return mValue;
        }

        public Object getValueAsObject()
        {
            return Long.valueOf(mValue);
        }
    }

    /** An entry whose value is text. */
    public static class StringStatsInfo extends StatsInfo
    {
        private String mValue;

        public StringStatsInfo(String name, String description, String value)
        {
            super(name, description);
            mValue = value;
        }

        public String getValue()
        {
            return mValue;
        }

        public Object getValueAsObject()
        {
            return mValue;
        }
    }
}
