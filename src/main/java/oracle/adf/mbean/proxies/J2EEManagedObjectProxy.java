package oracle.adf.mbean.proxies;

import java.io.IOException;
import java.util.Locale;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.modelmbean.ModelMBeanInfo;

/**
 * The lowercase names after "get" keep the JMX attribute names, e.g. "stateManageable". Both
 * object name getters build the name, so either can throw MalformedObjectNameException.
 */
public interface J2EEManagedObjectProxy
{

    /**
    * Is the managed object stateManageable
    **/
   boolean getstateManageable() throws java.io.IOException;


   /**
    * Is the managed object Stats provider
    **/
   boolean getstatisticsProvider() throws java.io.IOException;


   /**
    * Is the managed object providing events
    **/
   boolean geteventProvider() throws java.io.IOException;


   /**
    * Object name of the managed object as a string
    **/
   String getobjectName() throws javax.management.MalformedObjectNameException;


   /** Returns this managed object's object name */
   ObjectName getObjectName() throws MalformedObjectNameException;

   /** Returns this managed object's meta data description */
   ModelMBeanInfo getMBeanInfo(Locale locale) throws java.io.IOException;

}
