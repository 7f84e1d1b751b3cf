/*
 * Stand-in for the pool library's ArrayResourceBundle, which cannot be had here: a ResourceBundle
 * over an array, in which the key "n" is entry n.
 */
package oracle.jbo.common;

import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

public abstract class ArrayResourceBundle extends ResourceBundle
{
    /**
     * Returns the entries; entry n is the value of key "n".
     */
    protected abstract Object[] getContents();

    /**
     * Reads getContents() at each lookup, not in the constructor, because a subclass may assign its
     * array only after the bundle has been built.
     */
    protected Object handleGetObject(String key)
    {
        Object[] contents = getContents();
        try
        {
            int i = Integer.parseInt(key);
            return (i >= 0 && i < contents.length) ? contents[i] : null;
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }

    /**
     * Returns the keys "0" to "n-1" of the n entries.
     */
    public Enumeration getKeys()
    {
        Vector keys = new Vector();
        for (int i = 0; i < getContents().length; i++)
            keys.add(String.valueOf(i));
        return keys.elements();
    }
}
