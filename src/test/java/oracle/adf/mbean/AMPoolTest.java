/*
 * Most tests reach the MBean by server.invoke and getAttribute, passing explicit type signatures
 * to choose between the String, Long and Integer overloads, and one test goes through a JMX proxy.
 * setUp adds both managers to the process-wide PoolMgr context before registering. tearDown
 * unregisters the MBean and removes both managers, so each test starts with exactly two managers.
 * The expected numbers follow from the fixtures: totals are 3+2+4 instances and 5+1+0 checkouts.
 * Helpers send a one-argument invoke, build argument arrays, pull out the message of a thrown
 * MBeanException and read a CountStatistic.
 */
package oracle.adf.mbean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

import javax.management.JMX;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.CountStatistic;
import javax.management.j2ee.statistics.Stats;

import oracle.adf.mbean.proxies.AMPoolMBeanProxy;
import oracle.adf.mbean.resources.Res;
import oracle.jbo.common.ampool.AMStatistics;
import oracle.jbo.common.ampool.ApplicationPoolImpl;
import oracle.jbo.common.ampool.PoolMgr;
import oracle.jbo.common.ampool.Statistics;
import oracle.jbo.pool.ResourcePoolManager;
import oracle.oc4j.admin.jmx.model.DefaultMBeanFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Each job of the MBean, read through the MBean server where AMPool registers itself. Two managers
 * hold HR (101) and Sales (102), and Reports (201).
 */
public class AMPoolTest
{
    /**
     * The domain part is empty, so this names the MBean in the server's default domain; the
     * objectName attribute must equal this exact string.
     */
    static final String NAME = ":type=oracle.adf.mbean,name=ApplicationPoolManager";

    /**
     * PoolMgr is one context for the whole process, so these managers must be removed in tearDown
     * or later tests would count them again.
     */
    ResourcePoolManager web = new ResourcePoolManager();
    ResourcePoolManager batch = new ResourcePoolManager();
    AMPool amPool;
    MBeanServer server;
    ObjectName name;

    /**
     * Every pool gets a maximum size of 10, one available instance and the connect string "jdbc:"
     * plus its name; null buckets leave the histogram unset.
     */
    static ApplicationPoolImpl pool(String poolName, long signature, int instances, int checkouts,
                                    int[] buckets, AMStatistics[] modules)
    {
        ApplicationPoolImpl pool = new ApplicationPoolImpl(poolName, signature, "jdbc:" + poolName, 10,
                                                           instances, 1, modules);
        pool.getStatistics().mNumOfCheckouts = checkouts;
        if (buckets != null)
        {
            pool.getStatistics().mResourceAgeHistogram = new Statistics.AgeHistogram();
            pool.getStatistics().mResourceAgeHistogram.mBuckets = buckets;
        }
        return pool;
    }

    @Before
    public void setUp() throws Exception
    {
        // HR and Sales share this module; HR's second module is null, to show that null entries
        // come back as null.
        AMStatistics module = new AMStatistics(1000, 2000, Arrays.asList(
            new AMStatistics.CountStatsInfo("RowsFetched", "Rows fetched", "Count", 120),
            new AMStatistics.StringStatsInfo("UserName", "User", "scott")));
        // HR has four buckets, Sales three and Reports none; poolInfoByNameAndSignature relies on
        // this difference for the age entries.
        web.addResourcePool(pool("HR", 101, 3, 5, new int[]{1, 2, 3, 4}, new AMStatistics[]{module, null}));
        web.addResourcePool(pool("Sales", 102, 2, 1, new int[]{1, 2, 3}, new AMStatistics[]{module}));
        batch.addResourcePool(pool("Reports", 201, 4, 0, null, new AMStatistics[0]));
        // The order managers and pools are added in is the order getnames and getsignatures
        // report.
        PoolMgr.getInstance().addPoolMgr(web);
        PoolMgr.getInstance().addPoolMgr(batch);
        amPool = new AMPool();
        amPool.registerMBean();
        server = DefaultMBeanFactory.getInstance().getMBeanServer();
        name = new ObjectName(NAME);
    }

    @After
    public void tearDown() throws Exception
    {
        // registerAndUnregister has already unregistered by the time this runs, which works
        // because a second unregisterMBean does not throw.
        amPool.unregisterMBean();
        PoolMgr.getInstance().removePoolMgr(web);
        PoolMgr.getInstance().removePoolMgr(batch);
    }

    Object invoke(String operation, Object arg, String type) throws Exception
    {
        // The type string picks the overload, e.g. "java.lang.Long" selects getPoolInfo by
        // signature rather than by name.
        return server.invoke(name, operation, new Object[]{arg}, new String[]{type});
    }

    Object[] args(Object... args)
    {
        return args;
    }

    /** The message of what the operation throws, as the MBean server passes it on. */
    String failure(String operation, Object[] args, String... types) throws Exception
    {
        try
        {
            server.invoke(name, operation, args, types);
        }
        catch (MBeanException e)
        {
            // The server wraps whatever an operation throws in an MBeanException, so the target
            // exception holds the MBean's own message.
            return e.getTargetException().getMessage();
        }
        fail(operation + " did not throw");
        // Never reached after fail, but the method must return a value.
        return null;
    }

    static long count(Stats stats, String statistic)
    {
        // Throws ClassCastException if the statistic is not a count, and NullPointerException if
        // it is absent.
        return ((CountStatistic)stats.getStatistic(statistic)).getCount();
    }

    @Test
    public void registerAndUnregister() throws Exception
    {
        assertTrue(server.isRegistered(name));
        try
        {
            amPool.registerMBean();
            fail("second register");
        }
        catch (MBeanException e)
        {
            // The second registration fails, and its message wraps the cause's message in the
            // REGISTER_ERR text for this name.
            assertEquals(Res.format(Res.REGISTER_ERR, NAME, e.getTargetException().getMessage()), e.getMessage());
        }
        amPool.unregisterMBean();
        assertFalse(server.isRegistered(name));
        amPool.unregisterMBean();
    }

    @Test
    public void poolCountCountsManagers() throws Exception
    {
        // Two managers give 2, even though they hold three pools between them.
        assertEquals(2, server.getAttribute(name, "poolCount"));
    }

    @Test
    public void statsHoldPoolCount() throws Exception
    {
        // The same value is reachable both as the getstats operation and as the "stats" attribute.
        Stats stats = (Stats)server.invoke(name, "getstats", null, null);
        assertEquals(2, count(stats, "PoolCount"));
        assertEquals("Count", stats.getStatistic("PoolCount").getUnit());
        assertEquals(2, count((Stats)server.getAttribute(name, "stats"), "PoolCount"));
    }

    @Test
    public void nameSignaturePairCoversEveryPool() throws Exception
    {
        Map expected = new HashMap();
        expected.put("HR", 101L);
        expected.put("Sales", 102L);
        expected.put("Reports", 201L);
        // The map covers the pools of both managers.
        assertEquals(expected, server.invoke(name, "getnameSignaturePair", null, null));
    }

    @Test
    public void poolInfoByNameAndSignature() throws Exception
    {
        Stats byName = (Stats)invoke("getPoolInfo", "HR", "java.lang.String");
        Stats bySignature = (Stats)invoke("getPoolInfo", 101L, "java.lang.Long");
        assertEquals(3, count(byName, "InstanceCount"));
        assertEquals(5, count(bySignature, "Checkouts"));
        assertEquals(10, count(byName, "MaxPoolSize"));
        assertEquals("HR", byName.getStatistic("PoolName").getName());
        assertEquals("jdbc:HR", byName.getStatistic("DatabaseConnectString").getName());
        // The age entries come from HR's buckets {1, 2, 3, 4}: bucket 3 gives
        // NumOfUnusedInstances10 = 4 and bucket 0 gives NumOfUsedInstances1 = 1.
        assertEquals(4, count(byName, "NumOfUnusedInstances10"));
        assertEquals(1, count(byName, "NumOfUsedInstances1"));
        // Fewer than four buckets leave the age entries out.
        assertEquals(null, ((Stats)invoke("getPoolInfo", "Sales", "java.lang.String")).getStatistic("NumOfUsedInstances1"));
    }

    @Test
    public void connectionString() throws Exception
    {
        assertEquals("jdbc:Sales", invoke("getConnectionString", "Sales", "java.lang.String"));
    }

    @Test
    public void totalsSumOverPools() throws Exception
    {
        // 9 is the instance counts 3 + 2 + 4, and 6 is the checkouts 5 + 1 + 0, so locked modules
        // are counted from checkouts.
        assertEquals(9, server.getAttribute(name, "totalNumOfAMs"));
        assertEquals(6, server.getAttribute(name, "totalNumOfLockedAMs"));
    }

    @Test
    public void managedObjectAttributes() throws Exception
    {
        // Case matters here: "objectName" is the string form and "ObjectName" is the ObjectName
        // itself.
        assertEquals(NAME, server.getAttribute(name, "objectName"));
        assertEquals(name, server.getAttribute(name, "ObjectName"));
        assertEquals(false, server.getAttribute(name, "stateManageable"));
        assertEquals(true, server.getAttribute(name, "statisticsProvider"));
        assertEquals(false, server.getAttribute(name, "eventProvider"));
    }

    @Test
    public void metadataDeclaredInInit() throws Exception
    {
        MBeanInfo info = server.getMBeanInfo(name);
        HashSet attributes = new HashSet();
        for (MBeanAttributeInfo a : info.getAttributes())
        {
            attributes.add(a.getName());
            if (a.getName().equals("poolCount"))
                assertEquals(Res.getString(Res.ATTR_POOLCOUNT), a.getDescription());
        }
        // Only these four are declared as attributes, although the other getters still answer
        // through getAttribute and invoke.
        assertEquals(new HashSet(Arrays.asList("stats", "poolCount", "totalNumOfAMs", "totalNumOfLockedAMs")), attributes);
        assertEquals(9, info.getOperations().length);
        assertEquals(9, amPool.getMBeanInfo(Locale.getDefault()).getOperations().length);
    }

    @Test
    public void namesAndSignaturesManagerByManager() throws Exception
    {
        assertArrayEquals(new String[]{"HR", "Sales", "Reports"}, amPool.getnames());
        assertArrayEquals(new Long[]{101L, 102L, 201L}, amPool.getsignatures());
    }

    @Test
    public void poolAMStatisticsPerModule() throws Exception
    {
        // Sales has one module and HR two, the second of them null.
        Stats[] sales = (Stats[])invoke("getPoolAMStatistics", 102L, "java.lang.Long");
        assertEquals(1, sales.length);
        assertEquals(120, count(sales[0], "RowsFetched"));
        Stats[] hr = (Stats[])invoke("getPoolAMStatistics", "HR", "java.lang.String");
        assertEquals(2, hr.length);
        assertNull(hr[1]);
    }

    @Test
    public void poolAMStatisticsOfOneModule() throws Exception
    {
        String[] types = {"java.lang.Long", "java.lang.Integer"};
        assertEquals(120, count((Stats)server.invoke(name, "getPoolAMStatistics", args(101L, 0), types), "RowsFetched"));
        types[0] = "java.lang.String";
        assertEquals(120, count((Stats)server.invoke(name, "getPoolAMStatistics", args("HR", 0), types), "RowsFetched"));
        // An unknown pool together with an index returns null, whereas a null module of a known
        // pool throws, as the next test shows.
        assertNull(server.invoke(name, "getPoolAMStatistics", args("Nope", 0), types));
    }

    @Test
    public void unknownPoolOrMissingModuleThrowsLocalizedMessage() throws Exception
    {
        String noPool = Res.getString(Res.NULL_POOLINFO);
        // An unknown pool raises the same NULL_POOLINFO text whether it is looked up by name or by
        // signature.
        assertEquals(noPool, failure("getPoolInfo", args("Nope"), "java.lang.String"));
        assertEquals(noPool, failure("getPoolInfo", args(999L), "java.lang.Long"));
        assertEquals(noPool, failure("getPoolAMStatistics", args("Nope"), "java.lang.String"));
        assertEquals(noPool, failure("getPoolAMStatistics", args(999L), "java.lang.Long"));
        assertEquals(Res.getString(Res.NULL_APPLICATIONMODULE_INFO),
                     failure("getPoolAMStatistics", args(101L, 1), "java.lang.Long", "java.lang.Integer"));
        // The name overload is checked against literal English text rather than against the
        // resource entry.
        assertEquals("Null statistics returned for Application Module",
                     failure("getPoolAMStatistics", args("HR", 1), "java.lang.String", "java.lang.Integer"));
    }

    @Test
    public void statsObjectsByNameAndAsText() throws Exception
    {
        Stats pool = (Stats)invoke("getPoolInfo", "HR", "java.lang.String");
        assertEquals(pool.getStatisticNames().length, pool.getStatistics().length);
        // The spelling is the name the MBean actually uses for this statistic.
        assertTrue(Arrays.asList(pool.getStatisticNames()).contains("AvailabeInstanceCount"));
        // Statistics of one pool share the same sample time.
        assertEquals(pool.getStatistic("InstanceCount").getLastSampleTime(),
                     pool.getStatistic("InstanceCreations").getLastSampleTime());
        assertTrue(pool.toString().contains(Res.getString(Res.INSTANCE_COUNT) + " : 3\n"));

        Stats module = (Stats)server.invoke(name, "getPoolAMStatistics", args(101L, 0),
                                            new String[]{"java.lang.Long", "java.lang.Integer"});
        // A text entry carries its value in the unit, and an unknown name gives null rather than
        // an error.
        assertEquals("scott", module.getStatistic("UserName").getUnit());
        assertNull(module.getStatistic("Nope"));
        assertArrayEquals(new String[]{"RowsFetched", "UserName"}, module.getStatisticNames());
        assertEquals(2, module.getStatistics().length);
        // Module statistics print each description, then ": ", the value, a space and a newline,
        // in entry order.
        assertTrue(module.toString().endsWith("Rows fetched: 120 \nUser: scott \n"));

        Stats manager = (Stats)server.getAttribute(name, "stats");
        assertArrayEquals(new String[]{"PoolCount"}, manager.getStatisticNames());
        assertEquals(1, manager.getStatistics().length);
        // The manager's statistics print as a single line with no trailing newline.
        assertEquals(Res.getString(Res.POOL_COUNT_STATS) + ": 2", manager.toString());
    }

    @Test
    public void proxyAnswersThroughTheServer() throws Exception
    {
        AMPoolMBeanProxy proxy = JMX.newMBeanProxy(server, name, AMPoolMBeanProxy.class);
        assertEquals(2, proxy.getpoolCount());
        assertEquals(9, proxy.gettotalNumOfAMs());
        assertEquals(3, count(proxy.getPoolInfo(101L), "InstanceCount"));
        assertEquals("jdbc:HR", proxy.getConnectionString("HR"));
        assertEquals(2, proxy.getPoolAMStatistics("HR").length);
        assertEquals(NAME, proxy.getobjectName());
        assertEquals(9, proxy.getMBeanInfo(Locale.getDefault()).getOperations().length);
        try
        {
            // Through the proxy the failure arrives as an UndeclaredThrowableException whose cause
            // holds the NULL_POOLINFO text.
            proxy.getPoolInfo("Nope");
            fail("unknown pool");
        }
        catch (UndeclaredThrowableException e)
        {
            assertEquals(Res.getString(Res.NULL_POOLINFO), e.getCause().getMessage());
        }
        try
        {
            proxy.registerMBean();
            fail("second register");
        }
        catch (MBeanException e)
        {
            // Only the prefix is compared, because the message ends with the text of the
            // underlying exception.
            assertTrue(e.getMessage().startsWith(Res.format(Res.REGISTER_ERR, NAME, "")));
        }
    }
}
