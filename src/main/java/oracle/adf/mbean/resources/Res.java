package oracle.adf.mbean.resources;

import java.awt.Image;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.KeyStroke;

import oracle.jbo.common.ArrayResourceBundle;
import oracle.jbo.common.ResourceManager;

public class Res extends ArrayResourceBundle
{
    private static final String nullString = "(null)";

  /**
   * Resolves a class by name, rethrowing the checked ClassNotFoundException as an unchecked
   * NoClassDefFoundError so the call can sit inside a static field initializer.
   */
  static Class loadClass(String className)
  {
      try
      {
          return Class.forName(className);
      }
      catch (ClassNotFoundException e)
      {
          throw new NoClassDefFoundError(e.getMessage());
      }
  }

    /**
     * Must stay declared above resources: static initializers run in textual order, and resources
     * calls resClass.getName(), which would throw NullPointerException if resClass were still
     * null.
     */
    static private Class resClass = loadClass("oracle.adf.mbean.resources.Res");

    /**
     * ResourceBundle.getBundle resolves this base name for the default locale, which can yield
     * this class itself through its public no-argument constructor; the cast requires whatever it
     * returns to be an ArrayResourceBundle.
     */
    private static final ArrayResourceBundle resources = (ArrayResourceBundle)ResourceBundle.getBundle(resClass.getName());
	public Res() {}


    /**
     * Returns the one bundle loaded at class initialization; every static getter below reads from
     * this same instance.
     */
    public static final ArrayResourceBundle getInstance()
    {
        return resources;
    }

    public static Object getObj(int i)
    {
       return ResourceManager.getObj(resources,i);
    }

    /**
     * Keys are the int constants below; for example getString(Res.POOL_NAME_ATTRIBUTE) asks for
     * slot 3, which in contents holds "The Pool Name".
     */
    public static String getString(int i)
    {
        return ResourceManager.getStr(resources,i);
    }

    public static char getChar(int i)
    {
        return ResourceManager.getChar(resources,i);
    }

    public static Integer getInteger(int i)
    {
        return ResourceManager.getInteger(resources,i);
    }

    public static char getMnemonic(int i)
    {
        return ResourceManager.getMnemonic(resources,i);
    }

    public static KeyStroke getAccelerator(int i)
    {
        return ResourceManager.getAccelerator(resources,i);
    }

    public static Icon getIcon(int i)
    {
        return ResourceManager.getIcon(resources,i);
    }

    public static Image getImage(int i)
    {
        return ResourceManager.getImage(resources,i);
    }


    /**
     * Formats the pattern at key i with args, which must not be null; an empty array just runs the
     * pattern through MessageFormat. Null elements are swapped for "(null)" in the caller's own
     * array and put back afterwards, so the array is modified while formatting runs. Example:
     * format(Res.MSG_POOL_NUM_OF_UNUSED_INSTANCES, new Object[]{"10"}) fills {0} in slot 23 and
     * returns "Number of resource unused for >10 min".
     */
    public static String format(int i, Object[] args)
    {
      for(int p=0; p<args.length; p++)
      {
         if(args[p] == null)
            args[p] = nullString;
      }

      String msg = MessageFormat.format(getString(i),args);


      // Matches by reference (==) against nullString to undo the replacement made by the first
      // loop.
      for(int p=0; p<args.length; p++)
      {
         if(args[p] == nullString)
            args[p] = null;
      }

      return msg;
    }


   /**
    * Single-argument form; reassigning the parameter does not touch the caller's value, so no
    * restore step is needed as in the array version. A null arg1 prints as "(null)".
    */
   public static String format(int i, Object arg1)
   {
      if(arg1 == null)
         arg1 = nullString;

       return MessageFormat.format(getString(i),arg1);
   }


   /**
    * Same null handling as the one-argument form, for patterns with {0} and {1}, such as
    * REGISTER_ERR.
    */
   public static String format(int i, Object arg1, Object arg2)
   {
      if(arg1 == null)
         arg1 = nullString;
      if(arg2 == null)
         arg2 = nullString;

      return MessageFormat.format(getString(i),arg1,arg2);
   }


   public static String format(int i, Object arg1, Object arg2, Object arg3)
   {
      if(arg1 == null)
         arg1 = nullString;
      if(arg2 == null)
         arg2 = nullString;
      if(arg3 == null)
         arg3 = nullString;

      return MessageFormat.format(getString(i),arg1,arg2,arg3);
   }


    private static final Object[] contents = {

        /*00*/  "The statistics for this pool, returns the pool count",
        /*01*/  "Total number of Application Module instances",
        /*02*/  "Total number of Application Module instances checked out",
        /*03*/  "The Pool Name",
        /*04*/  "Returns the signature id associated with each Instance",
        /*05*/  "Get the names of each instance ",
        /*06*/  "Return the pool statistics, takes in the Pool signature as argument",
        /*07*/  "Return the pool statistics, takes in the Pool Name as argument",
        /*08*/  "Get the statistics",
        /*09*/  "Returns the <name,signature> pairs for the pools",
        /*10*/  "The number of pools instantiated",
        /*11*/  "Time at which the ApplicationPool was created",
        /*12*/  "The number of pool instances created",
        /*13*/  "The nunmber of pool instances removed",
        /*14*/  "The number of pools checked out",
        /*15*/  "The number of pools checked in",
        /*16*/  "The number of checkout failures",
        /*17*/  "The resource count",
        /*18*/  "Number of Available pools",
        /*19*/  "Number of Unavailable pools",
        /*20*/  "The database connection String",
        /*21*/  "The number of available resources in the resource pool",
        /*22*/  "The maximum number of application module instances in a pool",
        /*23*/  "Number of resource unused for >{0} min",
        /*24*/  "Number of resources used during last {0} min",
        /*25*/  "Number of state Activations",
        /*26*/  "Number of state Passivations",
        /*27*/  "Number of instances reused",
        /*28*/  "Number of Referenced Instances Recycled",
        /*29*/  "Number of Unreferenced Instances Recycled",
        /*30*/  "Referenced ApplicationModules",
        /*31*/  "Number of sessions",
        /*32*/  "Average Number of Sessions Referencing State",
        /*33*/  "The Instance Count",
        /*34*/  "Enter the pool's signature - a long number.",
        /*35*/  "Enter the pool's name.",
        /*36*/  "The total number of ApplicationPools",
        /*37*/  "Count",


        /*38*/ "Unable to register {0}. Exception occured with message {1}",
        /*39*/ "Unable to deregister {0}. Exception occured with message {1}",
        /*40*/ "Exception occured while creating MBean''s object name {0}\n {1}",
        /*41*/ "No statistics are available at this time",
        /*42*/ "There is no pool information available. Null returned.",
        /*43*/ "There is no Application Module information available. Null returned.",




    };



    /**
     * Keys into contents; each value is the slot of its text, e.g. STATS_ATTRIBUTE is 0 and
     * NULL_APPLICATIONMODULE_INFO is 43, so a new entry needs both a new slot and a constant with
     * the next number.
     */
    public static final int STATS_ATTRIBUTE                           = 0;
    public static final int TOTAL_AM_ATTRIBUTE                        = 1;
    public static final int LOCKED_AM_ATTRIBUTE                       = 2;
    public static final int POOL_NAME_ATTRIBUTE                       = 3;
    public static final int GET_SIGNATURES                            = 4;
    public static final int GET_NAMES                                 = 5;
    public static final int GET_POOLINFO                              = 6;
    public static final int GET_POOLINFO_STR                          = 7;
    public static final int GET_STATS                                 = 8;
    public static final int GET_NAME_MAP                              = 9;
    public static final int ATTR_POOLCOUNT                            = 10;
    public static final int TIME_CREATED                              = 11;
    public static final int INSTANCE_CREATIONS                        = 12;
    public static final int INSTANCE_REMOVALS                         = 13;
    public static final int CHECKOUTS                                 = 14;
    public static final int CHECKINS                                  = 15;
    public static final int CHECKOUT_FAILURES                         = 16;
    public static final int RESOURCE_COUNT                            = 17;
    public static final int AVAILABILITY                              = 18;
    public static final int UNAVAILABILITY                            = 19;
    public static final int DB_CONNECT_STRING                         = 20;
    public static final int AVAILABLE_INSTANCE_COUNT                  = 21;
    public static final int MAX_POOL_SIZE                             = 22;
    /**
     * Slots 23 and 24 contain a {0} placeholder, which getString returns unfilled; format supplies
     * the minutes.
     */
    public static final int MSG_POOL_NUM_OF_UNUSED_INSTANCES          = 23;
    public static final int MSG_POOL_NUM_OF_USED_INSTANCES            = 24;
    public static final int NUM_STATE_ACTIVATIONS                     = 25;
    public static final int NUM_STATE_PASSIVATIONS                    = 26;
    public static final int NUM_INSTANCES_REUSED                      = 27;
    public static final int NUM_REFERENCED_INSTANCES_RECYCLED         = 28;
    public static final int UNREFERENCED_INSTANCES_RECYCLED           = 29;
    public static final int REFERENCED_AMS                            = 30;
    public static final int NUM_OF_SESSIONS                           = 31;
    public static final int AVG_NUM_SESSIONS_REFERENCING              = 32;
    public static final int INSTANCE_COUNT                            = 33;

    public static final int  ARG_POOL_ID                              = 34;
    public static final int  ARG_POOL_NAME                            = 35;
    public static final int POOL_COUNT_STATS                          = 36;
    public static final int COUNT_UNIT                                = 37;


    public static final int REGISTER_ERR                             = 38;
    public static final int UNREGISTER_ERR                           = 39;
    public static final int OBJNAME_CREATE_ERR                       = 40;
    public static final int NO_STATISTICS                            = 41;
    public static final int NULL_POOLINFO                            = 42;
    public static final int NULL_APPLICATIONMODULE_INFO              = 43;


    /**
     * Returns the contents array itself rather than a copy.
     */
    protected Object[] getContents()
    {
        return contents;
    }


}
