/*
 * Stand-in for the application server's DefaultMBeanFactory, which cannot be had here: registers
 * MBeans into the server's one MBean server. It names its Builder as the JMX MBeanServerBuilder, so
 * that MBeanServerFactory.createMBeanServer() hands out that same one server every time.
 */
package oracle.oc4j.admin.jmx.model;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.MBeanServerBuilder;
import javax.management.MBeanServerDelegate;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;

public class DefaultMBeanFactory
{
    static
    {
        System.setProperty("javax.management.builder.initial", Builder.class.getName());
    }

    private static final DefaultMBeanFactory sInstance = new DefaultMBeanFactory();

    /** Returns the one factory. */
    public static DefaultMBeanFactory getInstance()
    {
        return sInstance;
    }

    /** Registers mbean under name in the one MBean server. */
    public void registerMBean(ObjectName name, Object mbean) throws JMException
    {
        MBeanServerFactory.createMBeanServer().registerMBean(mbean, name);
    }

    /** Builds the one MBean server on the first call and hands it out on every call. */
    public static class Builder extends MBeanServerBuilder
    {
        private static MBeanServer sServer;

        public MBeanServer newMBeanServer(String defaultDomain, MBeanServer outer,
                                          MBeanServerDelegate delegate)
        {
            synchronized (Builder.class)
            {
                if (sServer == null)
                    sServer = super.newMBeanServer(defaultDomain, outer, delegate);
                return sServer;
            }
        }
    }
}
