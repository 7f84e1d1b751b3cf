package oracle.adf.mbean;

import java.util.Map;

import javax.management.MBeanException;
import javax.management.j2ee.statistics.Stats;

/**
 * An Oracle AM pools manager has the following attributes
 * <p>
 * 1) PoolCount - Specifies the number of pools in the manager
 * 2) PoolImpl - The attribute is obtained invoking the getPoolInfo method.
 *
 */
public interface AMPoolMBean extends J2EEManagedObject{

  /**
   * This method returns the number of pools configured with the
   * current applicatin module pool manager.
   *
   * @return number of pools configured with the current
   *  application module pool manager
   */

   int getpoolCount();

  /**
   * Maps each pool name to its signature. These Long values are what the signature overloads of
   * getPoolInfo and getPoolAMStatistics accept. When two pools share a name, only one entry
   * survives.
   */
  Map getnameSignaturePair();

  /**
   * This method returns the statistics of the application pool manager.
   *
   * @return ApplicationPoolMgrStatistics 
   */
  public Stats getstats();

  
  /**
   * This method would check whether the apppool exists or not; if it exists
   * then the AMStatistics would be returned 
   *
   * @param aPoolSignature pool signature
   * @return Stats 
   * @exception Exception in case the pool does not exist
   */
  Stats getPoolInfo(Long aPoolSignature) throws Exception ;

  /**
   * This method would check whether the apppool exists or not; if it exists
   * then the AMStatistics would be returned 
   *
   * @param aPoolName pool name
   * @return Stats 
   * @exception Exception in case the pool does not exist
   */
  Stats getPoolInfo(String aPoolName) throws Exception ;

  /**
   * Returns the connection string of the first pool with the given name.
   */
  String getConnectionString(String aPoolName);
  /**
   * This method would check whether the apppool exists or not; if it exists
   * then the AMStatistics would be returned for all ams  
   *
   * @param aPoolSignature pool signature
   * @return Stats[] 
   * @exception Exception in case the pool does not exist
   */
  
  Stats[] getPoolAMStatistics(Long aPoolSignature) throws Exception ;

  /**
   * This method would check whether the apppool exists or not; if it exists
   * then the AMStatistics would be returned for all ams  
   *
   * @param aPoolName pool name
   * @return Stats[] 
   * @exception Exception in case the pool does not exist
   */
  Stats[] getPoolAMStatistics(String aPoolName) throws Exception ;

  /**
   * This method would check whether the apppool exists or not; if it exists
   * then the AMStatistics would be returned  
   *
   * @param aPoolSignature pool signature
   * @return Stats 
   * @exception Exception in case the statistics is not available for an AM
   */
  Stats getPoolAMStatistics(Long aPoolSignature, Integer appModId) throws Exception ;

    /**
   * This method would check whether the apppool exists or not; if it exists
   * then the AMStatistics would be returned  
   *
   * @param aPoolName pool name
   * @return Stats 
   * @exception Exception in case the statistics is not available for an AM
   */
  Stats getPoolAMStatistics(String aPoolName, Integer appModId) throws Exception ;

   /**
   * This method returns the total number of ApplicationModules 
   * present in all the AMpool Managers 
   *
   * @return int-> total number of AMs 
   * @exception Exception in case the statistics is not available for an AM 
   */
  int gettotalNumOfAMs() throws Exception ;

  /**
   * This method returns the number of locked AMs in all the AMPool Managers. 
   *
   * @return int-> total number of locked AM's
   * @exception Exception in case the statistics is not available for an AM  
   */
  int gettotalNumOfLockedAMs() throws Exception ;

  /**
   * Unregistering a name that is not registered is not an error. Other failures are logged and
   * thrown as MBeanException.
   */
  public void unregisterMBean()throws MBeanException;
  /**
   * Registers this object under a fixed name shared by every instance. A malformed name or a
   * failed registration is logged and thrown as MBeanException.
   */
  public void registerMBean() throws MBeanException;

}
