package oracle.adf.mbean;

import java.util.Locale;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.modelmbean.ModelMBeanInfo;

import oracle.adf.mbean.proxies.J2EEManagedObjectProxy;

/**
 * Encapsulates properties of all MBeans
 *
 * <p>A J2EE ManagedObject has the following properties
 * <p>
 1) It specifies whether it is a statistics provider
 2) It specifies if it is an event provider
 3) It specifies if it is a state manageable resource

 */

public interface J2EEManagedObject extends J2EEManagedObjectProxy {

  /**
   * Public method returns whether or not the resource is a state manageable resource
   * or not.
   * @return true/false depending on whether the resource is a statemanageable
   *  resource or not
   */
  boolean getstateManageable();

  /**
   * Public method returns whether or not the resource is a statistics provider
   * or not.
   * @return true/false depending on whether the resource allows statistics or not
   */
  boolean getstatisticsProvider();

  /**
   * Public method returns whether the resouce is an event provider
   * or not.
   * @return true/false depending on whether the resource is an event provider
   *  or not
   */
  boolean geteventProvider();

  /**
   * Public method returns the String equivalent of the object name
   * @throws MalformedObjectNameException
   * @return String representation of the Object Name
   */
  String getobjectName() throws MalformedObjectNameException;

  /**
   * Returns the name as an ObjectName, where getobjectName returns its String form. Only the case
   * of the o tells the two apart, and both throw when the name is malformed.
   */
  ObjectName getObjectName() throws MalformedObjectNameException;

 /**
  * Returns the MBean metadata with descriptions for the given locale.
  */
 ModelMBeanInfo getMBeanInfo(Locale locale);

}
