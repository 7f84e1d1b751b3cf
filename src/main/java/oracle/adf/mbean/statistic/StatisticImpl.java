/*
 * Holds what every JSR-77 statistic shares: a name, unit, description and start and last sample
 * times, all set once by the constructor and only read afterwards through getters.
 */
package oracle.adf.mbean.statistic;

import java.io.Serializable;

import javax.management.j2ee.statistics.Statistic;

/**
 * Implementation of the JSR-77 interface Statistic.
 *
 * @see javax.management.j2ee.statistics.Statistic
 */
public class StatisticImpl implements Serializable, Statistic {
  public StatisticImpl(String name, String unit, String description,
                       long startTime, long lastSampleTime) {
    _name = name;
    _unit = unit;
    _description = description;
    // Both times are stored as given; nothing checks that lastSampleTime is at or after startTime.
    _startTime = startTime;
    _lastSampleTime = lastSampleTime;
  }

  public String getName() {
    return _name;
  }

  public String getUnit() {
    return _unit;
  }

  public String getDescription() {
    return _description;
  }

  public long getStartTime() {
    return _startTime;
  }

  public long getLastSampleTime() {
    return _lastSampleTime;
  }

  /**
   * Yields only the name, without the unit, description or times.
   */
  public String toString() {
    return _name;
  }
  
  private String _name;
  private String _unit;
  private String _description;
  private long _startTime;
  private long _lastSampleTime;

}
