/*
 * Declares the operations a pool managed object exposes on top of J2EEManagedObjectProxy: pool and
 * instance counts, the map of pool names to signatures, statistics and pool information looked up
 * either by a Long signature or by a String name (optionally narrowed to one Integer instance),
 * the connection string, and registration. Reads throw IOException; registering and unregistering
 * throw MBeanException.
 */
package oracle.adf.mbean.proxies;

import java.io.IOException;
import java.util.Map;

import javax.management.MBeanException;
import javax.management.j2ee.statistics.Stats;

public interface AMPoolMBeanProxy extends J2EEManagedObjectProxy
{
    int getpoolCount() throws IOException;
    Map getnameSignaturePair() throws IOException;
    Stats[] getPoolAMStatistics(Long signature)
        throws IOException;
    Stats[] getPoolAMStatistics(String name)
        throws IOException;
    Stats getPoolAMStatistics(Long signature,
                              Integer instance)
        throws IOException;
    Stats getPoolAMStatistics(String name,
                              Integer instance)
        throws IOException;
    Stats getstats() throws IOException;
    Stats getPoolInfo(Long signature) throws IOException;
    Stats getPoolInfo(String name) throws IOException;
    String getConnectionString(String name) throws IOException;
    int gettotalNumOfAMs() throws IOException;
    int gettotalNumOfLockedAMs() throws IOException;
    void registerMBean() throws MBeanException;
    void unregisterMBean()throws MBeanException;
}
