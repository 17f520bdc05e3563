/*
 * Builds class caches either by scanning every entry of the JVM class path or by narrowing the
 * classes of an existing cache. During a scan, directories are walked recursively and .jar or .zip
 * files are read as jar streams. Each .class entry name becomes a binary class name, which is
 * checked against the filters by name, loaded without initialization through the thread context
 * class loader, checked again as a Class, and put into a map keyed by name. That map is wrapped in
 * a DefaultClassCache. Failures go to the ErrorUtils error handler rather than propagating, so a
 * partly filled cache is still returned.
 */
package com.huawei.corona.core.cache.impl;

import com.huawei.corona.core.cache.IClassCache;
import com.huawei.corona.core.cache.IClassFilter;
import com.huawei.corona.core.util.ErrorUtils;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.SystemUtils;

public abstract class ClassCacheFactory {
    
    private static final String CLASS_EXTENSION = ".class";
    
    private static final String JAR_EXTENSION = ".jar";
    
    private static final String ZIP_EXTENSION = ".zip";
    
    private static final String CLASS_NAME_SEPARATOR = ".";
    
    private static final String JAR_ENTRY_FILE_SEPARATOR = "/";
    
    /**
     * Split once when the class initializes, so later changes to java.class.path are not seen by
     * any scan.
     */
    private static final String[] CLASSPATHS = SystemUtils.JAVA_CLASS_PATH.split(SystemUtils.PATH_SEPARATOR);
    
    
    /**
     * 
     * Create a extended class cache base on a parent cache and have the loaded classes filtered
     * by filters.
     * 
     * @return IClassCache
     */
    public static IClassCache createClassCache(IClassCache parent, IClassFilter... filters) {
        
        // A null parent falls back to a full class path scan using the same filters.
        if (parent == null) {
            return createClassCache(filters);
        }
        
        Collection<Class<?>> classes = parent.getClasses();
        Map<String, Class<?>> temp = new HashMap<String, Class<?>>();
        
        try {
            
            // With no filters every class of the parent is copied; keys are class names, so equal
            // names collapse into one entry.
            if (ArrayUtils.isEmpty(filters)) {
                for (Class<?> clazz : classes) {
                    temp.put(clazz.getName(), clazz);
                }
            } else {
                for (Class<?> clazz : classes) {
                    if (acceptAll(clazz, filters)) {
                        temp.put(clazz.getName(), clazz);
                    }
                }
            }
            
        } catch (Exception e) {
            // An exception from a filter ends the copy early; classes already put stay in the map,
            // and the cache is still built from it.
            ErrorUtils.getErrorHandler().handle(e);
        }
        
        return new DefaultClassCache(temp);
        
    }
    
    
    /**
     * 
     * Create a class cache context for cache classes on the class path which are accepted by filters.
     * 
     * @return IClassCache
     */
    public static IClassCache createClassCache(IClassFilter... filters) {
        
        File file = null;
        Map<String, Class<?>> map = new HashMap<String, Class<?>>();
        
        try {
            
            // Class path entries that do not exist are skipped; the directory base path gets a
            // trailing separator so that relative names start at the top-level package.
            for (String path : CLASSPATHS) {
                file = new File(path);
                if (file.exists()) {
                    if (file.isDirectory()) {
                        loadFromDir(map, filters, file, file.getAbsolutePath() + SystemUtils.FILE_SEPARATOR);
                    } else if (file.isFile()) {
                        loadFromLib(map, filters, file);
                    }
                }
            }
            
        } catch (Exception e) {
            ErrorUtils.getErrorHandler().handle(e);
        }
        
        return new DefaultClassCache(map);
        
    }
    
    
    /**
     * Every filter must accept the loaded class; the first rejection returns false, and an empty
     * array accepts.
     */
    private static boolean accept(Class<?> clazz, IClassFilter[] filters) {
        
        for (IClassFilter filter : filters) {
            if (!filter.accept(clazz)) {
                return false;
            }
        }
        
        return true;
        
    }
    
    
    /**
     * Same rule as the Class variant, applied to the name alone, before any loading.
     */
    private static boolean accept(String className, IClassFilter[] filters) {
        
        for (IClassFilter filter : filters) {
            if (!filter.accept(className)) {
                return false;
            }
        }
        
        return true;
        
    }
    
    
    /**
     * Used only when narrowing a parent cache; each filter is asked by name first and then by
     * class, and any rejection excludes the class.
     */
    private static boolean acceptAll(Class<?> clazz, IClassFilter[] filters) {
        
        for (IClassFilter filter : filters) {
            if (!filter.accept(clazz.getName()) || !filter.accept(clazz)) {
                return false;
            }
        }
        
        return true;
        
    }
    
    
    private static boolean isLibFile(File path) {
        
        // Only the file-name suffix is compared, case-sensitively.
        if (path.getName().endsWith(JAR_EXTENSION) || path.getName().endsWith(ZIP_EXTENSION)) {
            return true;
        }
        
        return false;
        
    }

    
    private static void load(Map<String, Class<?>> map, IClassFilter[] filters, String className) {
        
        // The name check runs before Class.forName so that rejected names are never loaded at all.
        if (!ArrayUtils.isEmpty(filters) && !accept(className, filters)) {
            return;
        }

        try {
            
            // Passing false means static initializers do not run while scanning; the context class
            // loader resolves the name.
            Class<?> clazz = Class.forName(className, false,
                Thread.currentThread().getContextClassLoader());
            if (!ArrayUtils.isEmpty(filters) && !accept(clazz, filters)) {
                return;
            }
            
            map.put(className, clazz);
 
        } catch (Throwable e) {
            ErrorUtils.getErrorHandler().handle(e);
        }
        
    }

    
    /**
     * Recursion through the tree keeps basePath fixed as the root prefix, so every file's name is
     * computed relative to the class path entry.
     */
    private static void loadFromDir(Map<String, Class<?>> map, IClassFilter[] filters, File path, String basePath) {
        
        if (path.isDirectory()) {
            for (File subFile : path.listFiles()) {
                loadFromDir(map, filters, subFile, basePath);
            }
        } else if (path.isFile()) {
            String name = path.getAbsolutePath();
            // The name is cut at the first occurrence of ".class" in the absolute path.
            int index = name.indexOf(CLASS_EXTENSION);
            if (index > 0) {
                name = name.substring(0, index);
                // Example: with base "/app/classes/" and file "/app/classes/a/b/C.class", the cut
                // gives "/app/classes/a/b/C", stripping the base gives "a/b/C", and replacing
                // separators gives "a.b.C".
                name = name.replace(basePath, "").replace(SystemUtils.FILE_SEPARATOR,
                    CLASS_NAME_SEPARATOR);
                load(map, filters, name);
            }
        }
        
    }

    
    private static void loadFromLib(Map<String, Class<?>> map, IClassFilter[] filters, File path) {
        
        // Class path files other than .jar or .zip are ignored.
        if (!isLibFile(path)) {
            return;
        }

        JarInputStream inputStream = null;
        try {
            
            URL url = path.toURI().toURL();
            inputStream = new JarInputStream(url.openStream());
            JarEntry entry = inputStream.getNextJarEntry();
            String name = null;
            while (entry != null) {
                name = entry.getName();
                int index = name.indexOf(CLASS_EXTENSION);
                if (index > 0) {
                    name = name.substring(0, index);
                    // Jar entry names always use "/" whatever the platform, so "a/b/C.class"
                    // becomes "a.b.C".
                    name = name.replace(JAR_ENTRY_FILE_SEPARATOR, CLASS_NAME_SEPARATOR);
                    load(map, filters, name);
                }
                entry = inputStream.getNextJarEntry();
            }
            
        } catch (IOException e) {
            // An IOException ends reading of this archive only; classes already loaded from it
            // stay in the map, and the caller continues with the next class path entry.
            ErrorUtils.getErrorHandler().handle(e);
        } finally {
            // The stream is closed in finally so that an archive that fails partway through is
            // still released.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    ErrorUtils.getErrorHandler().handle(e);
                }
            }
        }
        
    }
    
}
