/*
 * Checks that Res reads the same entries through getString, getObj and string keys, and that
 * format fills placeholders, prints null arguments as "(null)", ignores extra arguments and leaves
 * the caller's array unchanged.
 */
package oracle.adf.mbean.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ResTest
{
    @Test
    public void entriesByIndexAndFormatting()
    {
        assertEquals("Count", Res.getString(Res.COUNT_UNIT));
        assertEquals("Count", Res.getObj(Res.COUNT_UNIT));
        assertEquals("Count", Res.getInstance().getString("37"));
        assertEquals("Number of resource unused for >10 min", Res.format(23, "10"));
        assertEquals("Unable to register a. Exception occured with message (null)", Res.format(38, "a", null));
        assertEquals("Number of resources used during last (null) min", Res.format(24, null, "x", "y"));
        Object[] args = {null, "m"};
        assertEquals("Unable to deregister (null). Exception occured with message m", Res.format(39, args));
        assertNull(args[0]);
    }
}
