/*
 * Runs a task described by a properties file under this node's data directory. Each onTimeOut call
 * reads the file and looks up the class named by class-name. It loads that class from the current
 * class path, or through a cached URLClassLoader rooted under SGP_HOME when class-path is set. It
 * then creates an instance with the no-argument constructor and reflectively calls its public
 * run(AbstractSbb, Properties), passing this task's sbb and the file's properties. Progress and
 * failures go to standard output, and the file is deleted afterwards unless run-once is "0".
 */
package com.huawei.corona.core.crontab.task;

import com.huawei.corona.core.collection.LruMap;
import com.huawei.corona.core.crontab.AbstractCronTabTask;
import com.huawei.corona.core.dispatchmodel.NodeType;
import com.huawei.corona.core.timer.SgpTimerUtils;
import com.huawei.sgp.core.sbb.AbstractSbb;
import com.huawei.sgp.core.util.Constant;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.io.IOUtils;

public class ExtensibleTask extends AbstractCronTabTask
{
    private static final String PROP_CLASS_PATH = "class-path";

    private static final String PROP_CLASS_NAME = "class-name";

    private static final String PROP_RUN_ONCE = "run-once";

    /**
     * Fixed when the class is initialised: for example, a node type name "Proxy" and node id "3"
     * give SGP_HOME/data/task/proxy-3/task.properties. The type name is lower-cased with
     * Locale.US, so the path does not depend on the default locale.
     */
    private static final String CONF_PATH = Constant.SGP_HOME + "/data/task/"
            + NodeType.valueOf(Constant.SGP_NODETYPE).getName().toLowerCase(Locale.US) + "-" + Constant.SGP_NODEID + "/task.properties";

    /**
     * Captured when the task is constructed, so a later System.setOut does not redirect this
     * task's output.
     */
    private final PrintStream writer = System.out;

    /**
     * Holds loaders keyed by the raw class-path string, so repeated runs from the same path reuse
     * one loader. While a loader stays in this map, classes it has already loaded are not re-read
     * from disk.
     */
    private final Map<String, ClassLoader> classLoaders = new LruMap<String, ClassLoader>(5);

    public ExtensibleTask()
    {
        super(0, 0);
        setTimeOut(SgpTimerUtils.TICKS_PER_SECOND);
    }
    
    @Override
    public void onTimeOut()
    {
        File file = new File(CONF_PATH);
        // A missing file, or a directory at that path, means no task is pending, so nothing is
        // loaded or deleted.
        if (!file.exists() || !file.isFile())
        {
            return;
        }
        
        Properties prop = loadProperties();
        // A read failure leaves the file in place, so a later call tries again.
        if (prop == null)
        {
            return;
        }
        String name = prop.getProperty(PROP_CLASS_NAME);
        // With no class-name nothing runs, but the file is still removed below unless run-once is
        // "0".
        if (name != null)
        {
            try
            {
                String classpath = prop.getProperty(PROP_CLASS_PATH);
                Class<?> type;
                if (classpath == null)
                {
                    // With no class-path, the class is resolved by Class.forName through the
                    // loader that defined this class.
                    type = Class.forName(name);
                }
                else
                {
                    ClassLoader loader = getClassLoader(classpath);
                    type = loader.loadClass(name);
                }
                // Needs a public no-argument constructor, and run must be public and take exactly
                // (AbstractSbb, Properties), otherwise getMethod throws.
                Object object = type.newInstance();
                Method method = type.getMethod("run", AbstractSbb.class, Properties.class);
                writer.println(new StringBuilder("Task [").append(name).append("] start.").toString());
                method.invoke(object, getSbb(), prop);
                writer.println(new StringBuilder("Task [").append(name).append("] end.").toString());
            }
            catch (Exception e)
            {
                // Catches any Exception, including an InvocationTargetException wrapping a failure
                // thrown by run itself, and still lets the file be removed. Errors are not caught.
                writer.println(new StringBuilder("Task [").append(name).append("] error.").toString());
                e.printStackTrace(writer);
            }
        }
        
        // Only the exact value "0" keeps the file. An absent key defaults to "1", and values such
        // as "false" also remove it. A kept file makes the task run again on a later call.
        if (!"0".equals(prop.getProperty(PROP_RUN_ONCE, "1")))
        {
            removeProperties();
        }
    }
    
    private ClassLoader getClassLoader(String classpath)
            throws MalformedURLException
    {
        ClassLoader loader = classLoaders.get(classpath);
        if (loader == null)
        {
            // Resolved against SGP_HOME: for example, class-path "lib/task.jar" becomes a file URL
            // for SGP_HOME/lib/task.jar. An existing directory gets a trailing slash from toURI
            // and is searched as a class directory.
            loader = URLClassLoader.newInstance(new URL[] { new File(Constant.SGP_HOME, classpath).toURI().toURL() });
            classLoaders.put(classpath, loader);
        }
        
        return loader;
    }
    
    private void removeProperties()
    {
        // If deletion fails the file stays, so the task runs again on a later call.
        if (!new File(CONF_PATH).delete())
        {
            writer.println("Remove task failed.");
        }
    }
    
    private Properties loadProperties()
    {
        Properties prop = new Properties();
        InputStream in = null;
        try
        {
            in = new FileInputStream(CONF_PATH);
            prop.load(in);
        }
        catch (IOException e)
        {
            e.printStackTrace(writer);
            // Also reached when the file vanished after the existence check, since
            // FileNotFoundException is an IOException.
            return null;
        }
        finally
        {
            // Also reached when the FileInputStream constructor throws, which leaves in null;
            // closeQuietly ignores a null stream.
            IOUtils.closeQuietly(in);
        }
        
        return prop;
    }
}
