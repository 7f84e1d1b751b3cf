/*
 * Publishes application-module pool information as a JMX model MBean. The constructor runs init,
 * which records localized metadata for the readable attributes and the operations. Each read
 * method gets the singleton pool manager from PoolMgr and flattens the pools of every
 * resource-pool manager into one Vector through convertPools. It then finds a pool by signature or
 * by name and wraps the result in a Stats object. registerMBean and unregisterMBean share one
 * lazily built ObjectName, which is cached in a static field.
 */
package oracle.adf.mbean;

import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Logger;

import javax.management.MBeanException;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.CountStatistic;
import javax.management.j2ee.statistics.Stats;
import javax.management.modelmbean.DescriptorSupport;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;

import oracle.adf.mbean.resources.Res;
import oracle.adf.mbean.statistic.AMStatistics;
import oracle.adf.mbean.statistic.ApplicationModuleStatistics;
import oracle.adf.mbean.statistic.ApplicationPoolMgrStatistics;
import oracle.jbo.common.ampool.ApplicationPool;
import oracle.jbo.common.ampool.ApplicationPoolImpl;
import oracle.jbo.common.ampool.ContextPoolManager;
import oracle.jbo.common.ampool.PoolMgr;
import oracle.jbo.pool.ResourcePoolManager;
import oracle.oc4j.admin.jmx.model.DefaultMBeanFactory;
import oracle.oc4j.admin.jmx.model.ManagementModelMBeanProvider;

public class AMPool extends ManagementModelMBeanProvider implements AMPoolMBean {

  /**
   * These attribute and operation names match public methods on this class, such as getstats,
   * getpoolCount, getnameSignaturePair and gettotalNumOfAMs.
   */
  private static final String STATS_ATTRIBUTE = "stats";

  private static final String TOTAL_AM_ATTRIBUTE = "totalNumOfAMs";

  private static final String LOCKED_AM_ATTRIBUTE = "totalNumOfLockedAMs";

  private static final String  GET_POOLINFO = "getPoolInfo";
  private static final String GET_STATS = "getstats";
  private static final String ATTR_POOLCOUNT = "poolCount";
  private static final String GET_NAME_MAP = "getnameSignaturePair";

  private static final String ARG_POOL_NAME = "poolname";
  private static final String ARG_POOL_ID = "signature";
  private static final String ARG_AM_ID = "appModId";

  /**
   * The resource keys are turned into Strings for getLocalizedMessage. They are thrown when a
   * lookup finds no pool or no module statistics.
   */
  private static final String NULL_POOLINFO = String.valueOf(Res.NULL_POOLINFO);
  private static final String NULL_APPLICATIONMODULE_INFO = String.valueOf(Res.NULL_APPLICATIONMODULE_INFO);

  /**
   * Static, so every AMPool instance shares the one ObjectName that createObjectName builds on its
   * first call.
   */
  private static ObjectName objName;

  /**
   * Used only by registerMBean and unregisterMBean, which log a warning before rethrowing a
   * failure.
   */
  private static Logger _logger = Logger.getLogger("oracel.adf.mbean.AMPoolMBean");

  private static final ResourceBundle rb = new Res();

  public AMPool(){
    this(Locale.getDefault());
  }

  /**
   * The bundle and locale go to the superclass first, so the descriptions that init looks up come
   * out in this locale.
   */
  public AMPool(Locale locale){
    super(rb, locale);
    init();
  }

  /**
   * Returns true unconditionally once the metadata is added. Operations that share a name are told
   * apart only by their parameter lists.
   */
  public boolean init(){

    // The three flags make each attribute readable, not writable and not an "is" getter.
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(STATS_ATTRIBUTE, "javax.management.j2ee.statistics.Stats", 
    getLocalizedMessage(String.valueOf(Res.STATS_ATTRIBUTE)), true, false, false));

    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(ATTR_POOLCOUNT, "int",
      getLocalizedMessage(String.valueOf(Res.ATTR_POOLCOUNT)), true, false, false));

    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(LOCKED_AM_ATTRIBUTE, "int",
      getLocalizedMessage(String.valueOf(Res.LOCKED_AM_ATTRIBUTE)), true, false, false));

    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(TOTAL_AM_ATTRIBUTE, "int",
      getLocalizedMessage(String.valueOf(Res.TOTAL_AM_ATTRIBUTE)), true, false, false));

        /*
        * ---------- Get data methods -----------
        */
        DescriptorSupport descriptor = new DescriptorSupport(
            "name="+GET_STATS, "descriptorType=operation",
            "role=operation",
            "class=oracle.adf.mbean.AMPool");

        // Takes no parameters; the operation name is GET_NAME_MAP.
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(GET_NAME_MAP, getLocalizedMessage(String.valueOf(Res.GET_NAME_MAP)), 
                                                               null, "java.util.Map", MBeanOperationInfo.INFO));

        MBeanParameterInfo[] params = new MBeanParameterInfo[1];

        params[0] = new MBeanParameterInfo(ARG_POOL_ID, "java.lang.Long",
                                           getLocalizedMessage(String.valueOf(Res.ARG_POOL_ID)));

        // GET_POOLINFO is added twice: here with a Long signature and again below with a String
        // pool name.
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(GET_POOLINFO, getLocalizedMessage(String.valueOf(Res.GET_POOLINFO)), 
                                                               params, "javax.management.j2ee.statistics.Stats", MBeanOperationInfo.INFO));
        params = new MBeanParameterInfo[1];

        params[0] = new MBeanParameterInfo(ARG_POOL_ID, "java.lang.Long",
                                           getLocalizedMessage(String.valueOf(Res.ARG_POOL_ID)));


        addModelMBeanOperationInfo(new ModelMBeanOperationInfo("getPoolAMStatistics", "getPoolAMStatistics", params,
                                                               "javax.management.j2ee.statistics.Stats[]", MBeanOperationInfo.INFO));

        params = new MBeanParameterInfo[1];
        params[0] = new MBeanParameterInfo(ARG_POOL_NAME, "java.lang.String",
                                           getLocalizedMessage(String.valueOf(Res.ARG_POOL_NAME)));

        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(GET_POOLINFO, getLocalizedMessage(String.valueOf(Res.GET_POOLINFO_STR)), 
                                                               params, "javax.management.j2ee.statistics.Stats", MBeanOperationInfo.INFO));

        // Reuses the single String pool-name parameter array built just above.
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo("getConnectionString",
                                                          getLocalizedMessage(String.valueOf(Res.DB_CONNECT_STRING)), params, "java.lang.String", MBeanOperationInfo.INFO));
        
        // Only this operation gets the descriptor built earlier, which names the operation and
        // this class.
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo(GET_STATS, getLocalizedMessage(String.valueOf(Res.GET_STATS)), 
                                                               null, "javax.management.j2ee.statistics.Stats", MBeanOperationInfo.INFO, descriptor));

        // The name-keyed form of the array-returning getPoolAMStatistics, sharing the String
        // parameter array with getConnectionString.
        addModelMBeanOperationInfo(new ModelMBeanOperationInfo("getPoolAMStatistics", "getPoolAMStatistics", params,
                                                               "javax.management.j2ee.statistics.Stats[]", MBeanOperationInfo.INFO));


        // The two-parameter forms take a pool key and an Integer module id.
        params = new MBeanParameterInfo[2];

        params[0] = new MBeanParameterInfo(ARG_POOL_ID, "java.lang.Long",
                                           getLocalizedMessage(String.valueOf(Res.ARG_POOL_ID)));

        params[1] = new MBeanParameterInfo(ARG_AM_ID, "java.lang.Integer",
                                           getLocalizedMessage(String.valueOf(Res.ARG_POOL_ID)));

        addModelMBeanOperationInfo(new ModelMBeanOperationInfo("getPoolAMStatistics", "getPoolAMStatistics", params,
                                                               "javax.management.j2ee.statistics.Stats", MBeanOperationInfo.INFO));


        // Replaces only the first slot of the same array, so the pair becomes (String, Integer)
        // for the name-keyed single-module form.
        params[0] = new MBeanParameterInfo(ARG_POOL_NAME, "java.lang.String",
                                           getLocalizedMessage(String.valueOf(Res.ARG_POOL_NAME)));

        addModelMBeanOperationInfo(new ModelMBeanOperationInfo("getPoolAMStatistics", "getPoolAMStatistics", params,
                                                               "javax.management.j2ee.statistics.Stats", MBeanOperationInfo.INFO));
        return true;
  }

  /**
   * The array is sized to the flattened pool count, so each slot is filled in convertPools order,
   * manager by manager.
   */
  public Long[] getsignatures(){
    //Obtain all signatures
    ContextPoolManager pmgr = (ContextPoolManager)PoolMgr.getInstance();

    Vector pools = convertPools(pmgr.getAllPoolMgrs());
    Enumeration e = pools.elements();
    ApplicationPool pool = null;
    Long[] signatures = new Long[pools.size()];

    int count = 0;

    while(e.hasMoreElements()){
      pool = (ApplicationPool)e.nextElement();
      signatures[count++] = new Long(pool.getSignature());
    }

    return signatures;

  }

  /**
   * HashMap.put replaces an existing key, so when two pools share a name, only the signature of
   * the later one in flattening order remains.
   */
  public Map getnameSignaturePair(){
    ContextPoolManager pmgr = (ContextPoolManager)PoolMgr.getInstance();

    Vector pools = convertPools(pmgr.getAllPoolMgrs());

    Map namesignaturePair = new HashMap(pools.size());
    
    Enumeration e = pools.elements();
    ApplicationPool pool = null;

    while(e.hasMoreElements()){
      pool = (ApplicationPool)e.nextElement();
      namesignaturePair.put(pool.getName(), new Long(pool.getSignature()));
    }

    return namesignaturePair;
  }
  
  /**
   * Unlike getnameSignaturePair, duplicate names are kept, one entry per pool, in flattening
   * order.
   */
  public String[] getnames(){

    ContextPoolManager pmgr = (ContextPoolManager)PoolMgr.getInstance();

    Vector pools = convertPools(pmgr.getAllPoolMgrs());
    Enumeration e = pools.elements();
    ApplicationPool pool = null;

    List names = new ArrayList();

    while(e.hasMoreElements()){
      pool = (ApplicationPool)e.nextElement();
      names.add(pool.getName());
    }

    String[] nameA = new String[names.size()];

    for(int i=0;i<names.size();i++)
      nameA[i] = (String)names.get(i);

    return nameA;
  }

  /**
   * Always true, which matches the statistics operations this MBean exposes.
   */
  public boolean getstatisticsProvider(){
    return true;
  }

  /**
   * Always false.
   */
  public boolean getstateManageable(){
    return false;
  }

  /**
   * Always false.
   */
  public boolean geteventProvider(){
    return false;
  }

  /**
   * The name this MBean is registered under, as a String.
   */
  public String getobjectName() throws MalformedObjectNameException{
    return createObjectName().toString();
  }

  /**
   * The name this MBean is registered under.
   */
  public ObjectName getObjectName() throws MalformedObjectNameException{
    return createObjectName();
  }

  /**
   * Counts pool managers, not pools. For example, two managers holding three pools each give 2
   * here, while getsignatures returns 6 entries.
   */
  public int getpoolCount(){
    //Obtain pool manager count
    ContextPoolManager pmgr = (ContextPoolManager)PoolMgr.getInstance();

    return pmgr.getAllPoolMgrs().length;
  }

 /**
  * Keeps manager order and then each manager's enumeration order. Each element must be a
  * ResourcePoolManager, or the cast throws ClassCastException.
  */
 private Vector convertPools(Object[] allPoolMgrs){
  Vector allPools = new Vector();

  for(int i =0;i< allPoolMgrs.length;i++){
    ResourcePoolManager poolmanager = (ResourcePoolManager)allPoolMgrs[i];
    for(Enumeration p = poolmanager.getResourcePools(); p.hasMoreElements();){
      allPools.add(p.nextElement());
    }
  }
      
  return allPools;
 }


 //get all pools corresponding to each poolmanager.
 private Vector getAllPools(){

   // Starting with an empty Vector means a failure below still hands callers an empty list rather
   // than null.
   Vector allpools = new Vector();

   // Any exception is swallowed. Lookups then return null and the total counters return 0.
   try{

   ContextPoolManager poolmanager = (ContextPoolManager)  PoolMgr.getInstance();

   allpools = convertPools(poolmanager.getAllPoolMgrs());

   }catch (Exception e){
   }

   return allpools;

 }

 /**
  * A linear search that returns the first pool whose signature matches. id is unboxed, so it must
  * be non-null.
  */
 private Object getpool(Long id){
   ApplicationPool pool = null;
   long poolSignature = id.longValue();

   Vector poollist = getAllPools();

   for(int i = 0 ; i< poollist.size() ;i ++){
     pool =(ApplicationPool) poollist.elementAt(i);
     // pool is reset to null on every miss, so a search that finds nothing returns null.
     if (poolSignature == pool.getSignature()) 
       break;
     else 
       pool = null;

   }
   
   return pool;
 }

 /**
  * Calls equals on the argument, so name must be non-null. The first pool with that name wins.
  */
 private Object getpool(String name){
   ApplicationPool pool = null;

   Vector poollist = getAllPools();
   for(int i = 0 ; i< poollist.size() ;i ++){
     pool =(ApplicationPool) poollist.elementAt(i);
     if (name.equals(pool.getName())) 
       break;
     else 
       pool = null;
   }
   
   return  pool;
 }

 /**
  * The pool must exist, because the result of getpool is dereferenced with no check.
  */
 public String getConnectionString(String aPoolName){

    ApplicationPool pool = (ApplicationPool)getpool(aPoolName);

    return pool.getConnectString();

   }

  /**
   * A missing pool becomes a localized exception. Otherwise the whole pool is wrapped in
   * AMStatistics.
   */
  public Stats getPoolInfo(String aPoolName) throws Exception{
    ApplicationPool pool = (ApplicationPool)getpool(aPoolName);

    if (pool == null)

    throw new Exception(getLocalizedMessage(NULL_POOLINFO));

    return new AMStatistics(pool);

  }

  public Stats getPoolInfo(Long apoolsignature) throws Exception{

    ApplicationPool pool = (ApplicationPool)getpool(apoolsignature);

    if (pool == null)

    throw new Exception(getLocalizedMessage(NULL_POOLINFO));

    return new AMStatistics(pool);

  }

  /**
   * This method would check whether the apppool exists or not; if it exists
   * then the AMStatistics would be returned 
   * @param apoolsignature pool signature
   * @return Stats[] 
   * @exception Exception in case the pool does not exist
   */
   public Stats[] getPoolAMStatistics(Long apoolsignature) throws Exception{

     // Casting null succeeds, so the null check below still applies. A pool of another
     // ApplicationPool type would fail this cast.
     ApplicationPoolImpl pool = (ApplicationPoolImpl) getpool(apoolsignature);
             
     if (pool == null)

     throw new Exception(getLocalizedMessage(NULL_POOLINFO));

     oracle.jbo.common.ampool.AMStatistics[] jbostats = pool.getAMStatistics();

     // One Stats entry for each module statistic the pool reports.
     Stats[] adfstats = new Stats[jbostats.length]; 

     for(int i=0;i<jbostats.length;i++){
       adfstats[i] = new ApplicationModuleStatistics(jbostats[i],getLocale());
     }

    return adfstats;

  }

   /**
    * This method would check whether the apppool exists or not; if it exists
    * then the AMStatistics would be returned
    * @param apoolsignature pool signature
    * @param appModId application module id
    * @return Stats 
    * @exception Exception in case the pool does not exist or the statistics is not available for an AM
    */
   public Stats getPoolAMStatistics(Long apoolsignature, Integer appModId) throws Exception{

     ApplicationPoolImpl pool = (ApplicationPoolImpl) getpool(apoolsignature);
             
     if (pool == null)

     throw new Exception(getLocalizedMessage(NULL_POOLINFO));

     // appModId is unboxed, so a null id throws before the lookup.
     oracle.jbo.common.ampool.AMStatistics jbostat = pool.getAMStatistics(appModId.intValue());

     // A pool that exists but has no statistics for this module id gives a localized error.
     if (jbostat == null){

       throw new Exception(getLocalizedMessage(NULL_APPLICATIONMODULE_INFO));

     }

     return new ApplicationModuleStatistics(jbostat, getLocale());

  }

   public Stats[] getPoolAMStatistics(String apoolName) throws Exception{

     ApplicationPoolImpl pool = (ApplicationPoolImpl) getpool(apoolName);
             
     if (pool == null)

     throw new Exception(getLocalizedMessage(NULL_POOLINFO));

     oracle.jbo.common.ampool.AMStatistics[] jbostats = pool.getAMStatistics();

     Stats[] adfstats = new Stats[jbostats.length]; 

     for(int i=0;i<jbostats.length;i++){
       // Null entries stay as null slots, so index i still lines up with the pool's own statistics
       // array.
       if (jbostats[i] == null){
         //statistics is not configured for AM
         adfstats[i] = null;
       }else{
         adfstats[i] = new ApplicationModuleStatistics(jbostats[i],getLocale());
       }
     }

    return adfstats;

  }

   public Stats getPoolAMStatistics(String apoolName, Integer appModId) throws Exception{

     ApplicationPoolImpl pool = (ApplicationPoolImpl) getpool(apoolName);
             
     // Unlike the signature-keyed form, a missing pool here returns null instead of throwing.
     if (pool == null)
       return null;

     oracle.jbo.common.ampool.AMStatistics jbostat = pool.getAMStatistics(appModId.intValue());

     if (jbostat == null){

       // This message is fixed text, not localized like the one in the signature-keyed form.
       throw new Exception("Null statistics returned for Application Module");

     }

     return new ApplicationModuleStatistics(jbostat, getLocale());

  }

  /**
   * This method returns the statistics of the application pool manager,
   * built from the number of pool managers and the current time.
   *
   * @return ApplicationPoolMgrStatistics 
   */
  public Stats getstats(){
   //Obtain create time and count
   ContextPoolManager poolmanager = 
                   (ContextPoolManager)PoolMgr.getInstance();

    // The current time is passed for both time arguments, so each call reports the moment of the
    // call.
    long poolcreateTime = new java.util.Date().getTime();

    // The count is the number of pool managers, the same value getpoolCount returns.
    return new ApplicationPoolMgrStatistics(poolmanager.getAllPoolMgrs().length,poolcreateTime,poolcreateTime);
  }

  /**
   * Built on first use, then reused by getobjectName, getObjectName, registerMBean and
   * unregisterMBean.
   */
  private ObjectName createObjectName() throws MalformedObjectNameException{
    if (objName == null)
      objName = new ObjectName(getMBeanObjectName());

    return objName;
  }

  private String getMBeanObjectName(){
    // The empty domain before the colon gives an ObjectName in the default domain, with key
    // properties type and name.
    return ":type=oracle.adf.mbean" + ",name=" + "ApplicationPoolManager";
  }
  
  /**
   * This method returns the total number of ApplicationModules 
   * present in all the AMpool Managers 
   *
   * @return int-> total number of AMs 
   * @exception Exception in case the statistics is not available for an AM 
   */
   
  public int gettotalNumOfAMs() throws Exception{
     AMStatistics amstats = null;
     CountStatistic counter              = null;
     
     ApplicationPool aPool = null;
     int totalAMCount = 0;
     Vector allPools = getAllPools();
     for (int i = 0;i<allPools.size();i++){
       aPool = (ApplicationPool) allPools.elementAt(i);       
       // Sums each pool's InstanceCount. For example, pools with 2 and 3 instances give 5. The
       // compound += narrows each long count to int.
       amstats = new AMStatistics(aPool);
       counter = (CountStatistic) amstats.getStatistic("InstanceCount");
       totalAMCount += counter.getCount();
       
     }
      return totalAMCount;
      
  } 
    
  /**
   * This method returns the number of locked AMs in all the AMPool Managers. 
   *
   * @return int-> total number of locked AM's
   * @exception Exception in case the statistics is not available for an AM  
   */
    
   public int gettotalNumOfLockedAMs()throws Exception{
     
     AMStatistics amstats = null;
     CountStatistic counter              = null;
     
     ApplicationPool aPool = null;
     int totalCheckOuts = 0;
     Vector allPools = getAllPools();
     for (int i = 0;i<allPools.size();i++){
       aPool = (ApplicationPool) allPools.elementAt(i);       
       amstats = new AMStatistics(aPool);
       // Same loop as gettotalNumOfAMs, but it sums the Checkouts statistic, which this method
       // reports as locked modules.
       counter = (CountStatistic) amstats.getStatistic("Checkouts");
       totalCheckOuts += counter.getCount();
       
     }
      return totalCheckOuts;
      
  }

  
  /**
   * The two try blocks log different messages: one for a name that can't be built and one for a
   * failed registration. Each wraps the cause in MBeanException.
   */
  public void registerMBean()throws MBeanException{
    ObjectName objectName;
    try{
      objectName = createObjectName();
    }catch(Exception ex){
      String msg = Res.format(Res.OBJNAME_CREATE_ERR,getMBeanObjectName(),ex.getMessage());
      _logger.warning(msg);
      throw new MBeanException(ex,msg);
    }
    try{
      DefaultMBeanFactory.getInstance().registerMBean(objectName,this);
    }catch(Exception ex){
      String msg = Res.format(Res.REGISTER_ERR,getMBeanObjectName(),ex.getMessage());
      _logger.warning(msg);
      throw new MBeanException(ex,msg);
    }

  }

  public void unregisterMBean()throws MBeanException{
    try{
      MBeanServer mbServer = DefaultMBeanFactory.getInstance().getMBeanServer();
      ObjectName objectName = createObjectName();

      // The isRegistered check makes unregistering twice, or before any registration, a no-op
      // instead of an error.
      if(mbServer.isRegistered(objectName)){
        mbServer.unregisterMBean(objectName);
      }
    }catch(Exception ex){
      String msg = Res.format(Res.UNREGISTER_ERR,getMBeanObjectName(),ex.getMessage());
      _logger.warning(msg);
      throw new MBeanException(ex,msg);
    }

  }


}
