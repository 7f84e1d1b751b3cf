/*
 * Stand-in for the pool library's ResourceManager, which cannot be had here: reads entry i of an
 * ArrayResourceBundle as the type each getter names.
 */
package oracle.jbo.common;

import java.awt.Image;

import javax.swing.Icon;
import javax.swing.KeyStroke;

public class ResourceManager
{
    /**
     * Returns entry i of the bundle; a missing entry throws MissingResourceException.
     */
    public static Object getObj(ArrayResourceBundle bundle, int i)
    {
        return bundle.getObject(String.valueOf(i));
    }

    /**
     * Returns entry i as a String.
     */
    public static String getStr(ArrayResourceBundle bundle, int i)
    {
        return (String)getObj(bundle, i);
    }

    /**
     * Returns the first character of entry i.
     */
    public static char getChar(ArrayResourceBundle bundle, int i)
    {
        return getStr(bundle, i).charAt(0);
    }

    /**
     * Returns entry i as an Integer, parsing it when it is text.
     */
    public static Integer getInteger(ArrayResourceBundle bundle, int i)
    {
        Object o = getObj(bundle, i);
        return (o instanceof Integer) ? (Integer)o : Integer.valueOf(o.toString().trim());
    }

    /**
     * Returns the mnemonic character that entry i holds.
     */
    public static char getMnemonic(ArrayResourceBundle bundle, int i)
    {
        return getChar(bundle, i);
    }

    /**
     * Returns entry i as a key stroke, e.g. "ctrl S".
     */
    public static KeyStroke getAccelerator(ArrayResourceBundle bundle, int i)
    {
        Object o = getObj(bundle, i);
        return (o instanceof KeyStroke) ? (KeyStroke)o : KeyStroke.getKeyStroke(o.toString());
    }

    /**
     * Returns entry i as an Icon.
     */
    public static Icon getIcon(ArrayResourceBundle bundle, int i)
    {
        return (Icon)getObj(bundle, i);
    }

    /**
     * Returns entry i as an Image.
     */
    public static Image getImage(ArrayResourceBundle bundle, int i)
    {
        return (Image)getObj(bundle, i);
    }
}
