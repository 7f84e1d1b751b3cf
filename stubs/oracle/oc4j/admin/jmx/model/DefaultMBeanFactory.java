/*
 * Stand-in for the application server's DefaultMBeanFactory, which cannot be had here: registers
 * MBeans into the server's one MBean server and hands that server out.
 */
package oracle.oc4j.admin.jmx.model;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;

public class DefaultMBeanFactory
{
    private static final DefaultMBeanFactory sInstance = new DefaultMBeanFactory();

    private final MBeanServer mServer = MBeanServerFactory.createMBeanServer();

    /** Returns the one factory. */
    public static DefaultMBeanFactory getInstance()
    {
        return sInstance;
    }

    /** Returns the one MBean server. */
    public MBeanServer getMBeanServer()
    {
        return mServer;
    }

    /** Registers mbean under name in the one MBean server. */
    public void registerMBean(ObjectName name, Object mbean) throws JMException
    {
        mServer.registerMBean(mbean, name);
    }
}
