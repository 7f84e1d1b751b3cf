/*
 * Reads a properties file of pool definitions, builds the pools it describes into the process-wide
 * PoolMgr context, then registers an AMPool and reads it back through a JMX proxy, the way a
 * management client would. buildPools turns the "managers" list into ResourcePoolManagers.
 * buildPool fills each pool's module statistics, int counters and age buckets from keys that start
 * with the pool's name, and buildModule parses one module's entries. The pools are built before
 * the MBean is registered, so they are already in the context when the proxy reads it. At the end
 * the MBean is unregistered and the server is asked whether the name is still registered.
 */
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.management.JMX;
import javax.management.MBeanServer;
import javax.management.j2ee.statistics.Stats;

import oracle.adf.mbean.AMPool;
import oracle.adf.mbean.proxies.AMPoolMBeanProxy;
import oracle.jbo.common.ampool.AMStatistics;
import oracle.jbo.common.ampool.ApplicationPoolImpl;
import oracle.jbo.common.ampool.PoolMgr;
import oracle.jbo.common.ampool.Statistics;
import oracle.jbo.pool.ResourcePoolManager;
import oracle.oc4j.admin.jmx.model.DefaultMBeanFactory;

/**
 * Does the host's part (builds the pools of a pools file, creates and registers an AMPool) and a
 * management client's part (reads the MBean through an AMPoolMBeanProxy).
 * Arguments: the pools file, then the names of the pools to look up.
 */
public class AMPoolExample {

  /**
   * Builds the pools of args[0], registers the MBean, prints what a client reads of it and
   * unregisters it.
   */
  public static void main(String[] args) throws Exception {
    Properties props = new Properties();
    // The stream is closed in the finally block even when load throws on a malformed file.
    InputStream in = new FileInputStream(args[0]);
    try {
      props.load(in);
    } finally {
      in.close();
    }
    buildPools(props);

    AMPool amPool = new AMPool();
    amPool.registerMBean();

    // Every call below goes through this server and the proxy, not through amPool directly, so
    // each value passes through JMX as it would for a remote client.
    MBeanServer server = DefaultMBeanFactory.getInstance().getMBeanServer();
    AMPoolMBeanProxy proxy = JMX.newMBeanProxy(server, amPool.getObjectName(), AMPoolMBeanProxy.class);

    // Read once; it maps each pool name to its signature and is used below to look a pool up by
    // signature as well as by name.
    Map pairs = proxy.getnameSignaturePair();
    System.out.println("poolCount: " + proxy.getpoolCount());
    System.out.println("stats: " + proxy.getstats());
    System.out.println("nameSignaturePair: " + pairs);
    System.out.println("totalNumOfAMs: " + proxy.gettotalNumOfAMs());
    System.out.println("totalNumOfLockedAMs: " + proxy.gettotalNumOfLockedAMs());
    System.out.println("objectName: " + proxy.getobjectName());
    System.out.println("statisticsProvider: " + proxy.getstatisticsProvider());

    // Index 0 is the pools file, so the pool names start at 1.
    for (int i = 1; i < args.length; i++) {
      String name = args[i];
      try {
        System.out.println("getPoolInfo(" + name + "):\n" + proxy.getPoolInfo(name));
        // For a name absent from the map this is null, but getPoolInfo(name) on the line before
        // throws first for an unknown pool.
        Long signature = (Long)pairs.get(name);
        System.out.println("getPoolInfo(" + signature + "):\n" + proxy.getPoolInfo(signature));
        System.out.println("getConnectionString(" + name + "): " + proxy.getConnectionString(name));
        Stats[] modules = proxy.getPoolAMStatistics(name);
        for (int m = 0; m < modules.length; m++)
          System.out.println("getPoolAMStatistics(" + name + ")[" + m + "]:\n" + modules[m]);
        System.out.println("getPoolAMStatistics(" + signature + ", 0):\n"
                           + proxy.getPoolAMStatistics(signature, Integer.valueOf(0)));
      } catch (Exception e) {
        // A failure comes back from the proxy wrapped, so the cause's message is printed when
        // there is one.
        Throwable t = (e.getCause() != null) ? e.getCause() : e;
        System.out.println(name + ": " + t.getMessage());
      }
    }

    amPool.unregisterMBean();
    // This should print false once unregisterMBean has run.
    System.out.println("registered after unregisterMBean: " + server.isRegistered(amPool.getObjectName()));
  }

  /**
   * Puts one ResourcePoolManager per entry of "managers" into the pool manager context, each
   * holding the pools its "NAME.pools" entry lists.
   */
  private static void buildPools(Properties props) throws Exception {
    // A missing or blank "managers" entry yields no managers, e.g. "managers=web,batch" with
    // "web.pools=HR,Sales" gives two managers, the first holding HR and Sales.
    String[] managers = list(props.getProperty("managers"));
    for (int i = 0; i < managers.length; i++) {
      ResourcePoolManager manager = new ResourcePoolManager();
      String[] pools = list(props.getProperty(managers[i] + ".pools"));
      for (int p = 0; p < pools.length; p++)
        manager.addResourcePool(buildPool(props, pools[p]));
      // Each manager joins the process-wide context only after all of its pools are added.
      PoolMgr.getInstance().addPoolMgr(manager);
    }
  }

  private static ApplicationPoolImpl buildPool(Properties props, String name) throws Exception {
    List modules = new ArrayList();
    // Modules are read from NAME.module.0, NAME.module.1 and so on, stopping at the first missing
    // index, so a gap in the numbering ends the list; a blank value adds a null module.
    for (int m = 0; props.getProperty(name + ".module." + m) != null; m++)
      modules.add(buildModule(props.getProperty(name + ".module." + m)));

    // Absent numeric keys read as 0 through number(), and an absent connect string as "".
    ApplicationPoolImpl pool = new ApplicationPoolImpl(name, number(props, name + ".signature"),
        props.getProperty(name + ".connectString", ""), (int)number(props, name + ".maxPoolSize"),
        (int)number(props, name + ".instanceCount"), (int)number(props, name + ".availableInstanceCount"),
        (AMStatistics[])modules.toArray(new AMStatistics[modules.size()]));

    Statistics stats = pool.getStatistics();
    // Each public int field of Statistics is set from "NAME.<field name>", e.g.
    // "HR.mNumOfCheckouts=5", and an absent key sets 0; the histogram field is not an int and is
    // skipped here.
    Field[] counters = Statistics.class.getFields();
    for (int f = 0; f < counters.length; f++) {
      if (counters[f].getType() == int.class)
        counters[f].setInt(stats, (int)number(props, name + "." + counters[f].getName()));
    }
    // Only a non-empty "NAME.ageBuckets" list creates a histogram, e.g. "1,2,3,4"; otherwise it
    // stays null, and a non-numeric bucket throws NumberFormatException.
    String[] buckets = list(props.getProperty(name + ".ageBuckets"));
    if (buckets.length > 0) {
      stats.mResourceAgeHistogram = new Statistics.AgeHistogram();
      stats.mResourceAgeHistogram.mBuckets = new int[buckets.length];
      for (int b = 0; b < buckets.length; b++)
        stats.mResourceAgeHistogram.mBuckets[b] = Integer.parseInt(buckets[b]);
    }
    return pool;
  }

  /**
   * One module's "name=value,..." entries; an empty text is a module with no statistics.
   */
  private static AMStatistics buildModule(String text) {
    String[] pairs = list(text);
    // A null entry stands for a module that has no statistics.
    if (pairs.length == 0)
      return null;
    List infos = new ArrayList();
    for (int i = 0; i < pairs.length; i++) {
      // Each pair is split at its first '='; a pair with no '=' throws
      // StringIndexOutOfBoundsException.
      String entry = pairs[i].substring(0, pairs[i].indexOf('='));
      String value = pairs[i].substring(pairs[i].indexOf('=') + 1);
      // An optionally negative run of digits becomes a count with unit "Count" and anything else a
      // text entry, e.g. "RowsFetched=120,UserName=scott" gives one of each; the name doubles as
      // the description.
      if (value.matches("-?\\d+"))
        infos.add(new AMStatistics.CountStatsInfo(entry, entry, "Count", Long.parseLong(value)));
      else
        infos.add(new AMStatistics.StringStatsInfo(entry, entry, value));
    }
    // The start and last sample times are the same moment.
    long now = System.currentTimeMillis();
    return new AMStatistics(now, now, infos);
  }

  private static long number(Properties props, String key) {
    String value = props.getProperty(key, "").trim();
    // Blank or missing gives 0; other text must be a whole number, or Long.parseLong throws
    // NumberFormatException.
    return value.length() == 0 ? 0 : Long.parseLong(value);
  }

  private static String[] list(String text) {
    // Null or blank gives an empty array; otherwise the commas and the spaces around them split
    // the text, e.g. " a , b " becomes ["a", "b"].
    return (text == null || text.trim().length() == 0) ? new String[0] : text.trim().split("\\s*,\\s*");
  }
}
