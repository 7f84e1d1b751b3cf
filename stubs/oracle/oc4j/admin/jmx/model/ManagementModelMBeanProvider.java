/*
 * Stand-in for the application server's ManagementModelMBeanProvider, which cannot be had here: a
 * DynamicMBean whose metadata is the infos a subclass adds. Attribute X is read by calling the
 * subclass's public getX(); an operation calls its public method of that name and parameter types.
 */
package oracle.oc4j.admin.jmx.model;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.JMException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.ReflectionException;
import javax.management.RuntimeErrorException;
import javax.management.RuntimeMBeanException;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanInfo;
import javax.management.modelmbean.ModelMBeanInfoSupport;
import javax.management.modelmbean.ModelMBeanOperationInfo;

public abstract class ManagementModelMBeanProvider implements DynamicMBean
{
    private ResourceBundle mBundle;
    private Locale mLocale;
    private List mAttributes = new ArrayList();
    private List mOperations = new ArrayList();

    /**
     * Builds a provider whose messages come from bundle, for locale.
     */
    public ManagementModelMBeanProvider(ResourceBundle bundle, Locale locale)
    {
        mBundle = bundle;
        mLocale = locale;
    }

    /** Adds an attribute to the metadata. */
    public void addModelMBeanAttributeInfo(ModelMBeanAttributeInfo info)
    {
        mAttributes.add(info);
    }

    /** Adds an operation to the metadata. */
    public void addModelMBeanOperationInfo(ModelMBeanOperationInfo info)
    {
        mOperations.add(info);
    }

    /** Returns the bundle's text for key. */
    public String getLocalizedMessage(String key)
    {
        return mBundle.getString(key);
    }

    /** Returns the locale given to the constructor. */
    public Locale getLocale()
    {
        return mLocale;
    }

    /**
     * Returns the metadata of the attributes and operations added so far. The stand-in holds one
     * set of descriptions, those of the constructor's locale.
     */
    public ModelMBeanInfo getMBeanInfo(Locale locale)
    {
        return new ModelMBeanInfoSupport(getClass().getName(), getClass().getName(),
            (ModelMBeanAttributeInfo[])mAttributes.toArray(new ModelMBeanAttributeInfo[0]), null,
            (ModelMBeanOperationInfo[])mOperations.toArray(new ModelMBeanOperationInfo[0]), null);
    }

    /** Returns the metadata for the constructor's locale. */
    public MBeanInfo getMBeanInfo()
    {
        return (MBeanInfo)getMBeanInfo(mLocale);
    }

    /** Reads attribute name by calling getname(). */
    public Object getAttribute(String name) throws AttributeNotFoundException, MBeanException, ReflectionException
    {
        Method method;
        try
        {
            method = getClass().getMethod("get" + name);
        }
        catch (NoSuchMethodException e)
        {
            throw new AttributeNotFoundException(name);
        }
        return call(method, null);
    }

    /** Reads each attribute that can be read. */
    public AttributeList getAttributes(String[] names)
    {
        AttributeList list = new AttributeList();
        for (int i = 0; i < names.length; i++)
        {
            try
            {
                list.add(new Attribute(names[i], getAttribute(names[i])));
            }
            catch (JMException e)
            {
            }
        }
        return list;
    }

    /** Every attribute is read-only. */
    public void setAttribute(Attribute attribute) throws AttributeNotFoundException
    {
        throw new AttributeNotFoundException(attribute.getName());
    }

    /** Every attribute is read-only, so none is set. */
    public AttributeList setAttributes(AttributeList attributes)
    {
        return new AttributeList();
    }

    /** Calls the public method of that name whose parameter types are the signature's classes. */
    public Object invoke(String name, Object[] params, String[] signature) throws MBeanException, ReflectionException
    {
        Method method;
        try
        {
            Class[] types = new Class[signature == null ? 0 : signature.length];
            for (int i = 0; i < types.length; i++)
                types[i] = Class.forName(signature[i], false, getClass().getClassLoader());
            method = getClass().getMethod(name, types);
        }
        catch (Exception e)
        {
            throw new ReflectionException(e, name);
        }
        return call(method, params);
    }

    /**
     * Calls method on this object. What it throws reaches the caller as the MBean server passes it
     * on: a checked exception inside MBeanException, an unchecked one inside RuntimeMBeanException.
     */
    private Object call(Method method, Object[] params) throws MBeanException, ReflectionException
    {
        try
        {
            return method.invoke(this, params);
        }
        catch (InvocationTargetException e)
        {
            Throwable t = e.getTargetException();
            if (t instanceof RuntimeException)
                throw new RuntimeMBeanException((RuntimeException)t, t.getMessage());
            if (t instanceof Error)
                throw new RuntimeErrorException((Error)t, t.getMessage());
            throw new MBeanException((Exception)t, t.getMessage());
        }
        catch (IllegalAccessException e)
        {
            throw new ReflectionException(e, method.getName());
        }
    }
}
