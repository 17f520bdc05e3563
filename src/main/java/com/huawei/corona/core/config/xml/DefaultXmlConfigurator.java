/*
 * Loads a root XML config file plus every file it references, and merges the parsed objects into a
 * map keyed by each parser's root type. All public load overloads reach load(File, String). That
 * method clears the per-thread set of visited files, runs the recursive static load into a fresh
 * map, and only then swaps the map in. The recursive load parses one file, merges it, then follows
 * its references and picks a parser for each one. getRootConfig reads that map and falls back to
 * an instance made in the constructor.
 */
package com.huawei.corona.core.config.xml;

import com.huawei.corona.core.config.ConfigException;
import com.huawei.corona.core.util.CollectionUtils;
import com.huawei.corona.core.util.MergeUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 配置文本配置器。
 * <p/>
 * 该类提供所有基于配置文件的配置信息访问。<br>
 */
public class DefaultXmlConfigurator<T extends IExtensibleConfig> implements IXmlConfigurator<T> {

    /**
     * 根据文件，获取配置文件的Reader。
     * <p/>
     * 
     * @param file 配置文件，可以包含目录。
     * @param charset 编码
     * @return 配置文件的Reader
     */
    private static InputStreamReader getXmlReader(File file, String charset)
            throws ConfigException {
        FileInputStream input = null;
        try {
            input = new FileInputStream(file);
            return new InputStreamReader(input, charset);
        } catch (IOException e) {
            // If the reader cannot be built, for instance because the charset name is unknown, the
            // stream is closed here if it was opened. On success the returned reader owns the
            // stream and the caller closes it.
            IOUtils.closeQuietly(input);
            throw new ConfigException(e);
        }
    }

    /**
     * 读取XML文件的线程本地变量。
     */
    private static final ThreadLocal<Set<String>> CONFIG_FILENAMES = new ThreadLocal<Set<String>>() {

        @Override
        protected Set<String> initialValue() {
            // Each thread gets its own set, so loads on different threads track visited files
            // separately.
            return new HashSet<String>();
        }
    };

    /**
     * 获取引用配置文件的绝对路径。
     * <p/>
     * <b>注意：</b>
     * <ul>
     * <li>如果引用的配置文件是相对路径，则基于当前处理的配置文件计算得到一个绝对路径。</li>
     * </ul>
     * 
     * @param file 当前处理的配置文件
     * @param refPath 引用的配置文件路径
     * @return 引用的配置文件的绝对路径
     */
    private static File getRefFile(File file, String refPath) {
        File refFile = new File(refPath);

        if (refFile.isAbsolute()) {
            return refFile;
        }

        // A relative reference resolves against the referring file's directory: /cfg/app.xml
        // referencing sub/db.xml gives /cfg/sub/db.xml. With no parent directory the path stays
        // relative to the working directory.
        return new File(file.getParentFile(), refPath);
    }

    private static IXmlParser<? extends IExtensibleConfig> createParser(String parser)
            throws ConfigException {
        if (StringUtils.isEmpty(parser)) {
            // When no parser class is named, null is returned, and the caller reuses the referring
            // file's parser.
            return null;
        }

        try {
            @SuppressWarnings("unchecked")
            Class<IXmlParser<? extends IExtensibleConfig>> type =
                    (Class<IXmlParser<? extends IExtensibleConfig>>) Class.forName(parser);
            // The named class needs an accessible no-argument constructor; any failure to load,
            // instantiate or cast it becomes a ConfigException.
            return type.newInstance();
        } catch (Throwable e) {
            throw new ConfigException(e);
        }
    }

    /**
     * 加载并解析配置文件。
     * 
     * @param temp 已解析的配置对象集合
     * @param file 配置文件，可以包含目录。
     * @param charset 编码
     * @param parser 配置文件解析器
     * @throws ConfigException 加载及解析配置文件出错
     */
    @SuppressWarnings("unchecked")
    private static <E extends IExtensibleConfig> void load(
            Map<Class<? extends IExtensibleConfig>, IExtensibleConfig> temp, File file,
            String charset, IXmlParser<E> parser) throws ConfigException {

        Reader reader = null;
        try {
            reader = getXmlReader(file, charset);
            E config = parser.parse(reader);

            // Configs are stored per root type, so files read by parsers with different root types
            // land in separate entries. Files with the same root type are folded into one object
            // through MergeUtils.
            IExtensibleConfig oldConfig = temp.get(parser.getRootType());
            oldConfig = MergeUtils.merge(oldConfig, config);
            temp.put(parser.getRootType(), oldConfig);

            List<? extends IReference> refs = config.getReferences();
            if (CollectionUtils.isEmpty(refs)) {
                return;
            }

            // The loop walks a copy because the nested loads below merge into the stored config
            // and may extend the reference list being walked.
            refs = new ArrayList<IReference>(refs);
            for (IReference ref : refs) {
                File refFile = getRefFile(file, ref.getFilePath()); // 获取子配置的绝对路径

                // 判断子配置文件是否在同一个父配置文件的读取过程中已经被读取
                Set<String> filenames = CONFIG_FILENAMES.get();
                String path = refFile.getAbsolutePath();
                // Only referenced files are recorded, by absolute path, so a file referenced twice
                // or in a cycle during one load is read once. The starting file itself is never
                // added.
                if (filenames.contains(path)) {
                    continue;
                }
                filenames.add(path);

                IXmlParser<? extends IExtensibleConfig> refParser =
                        createParser(ref.getParam("XmlParser"));
                if (refParser == null) {
                    refParser = parser;
                }

                load(temp, refFile, charset, refParser); // 加载子配置
            }
        } finally {
            // This file's reader stays open while the nested loads run and is closed here once
            // they return or fail.
            IOUtils.closeQuietly(reader);
        }
    }

    /**
     * 配置文件解析器
     */
    private final IXmlParser<T> parser;

    /**
     * 缺省的根配置对象。该对象在XML文件的根配置对象为null时使用。
     */
    private final T defaultRootConfig;

    /**
     * 已加载并解析的配置文件集合。
     */
    private Map<Class<? extends IExtensibleConfig>, IExtensibleConfig> configs =
            new HashMap<Class<? extends IExtensibleConfig>, IExtensibleConfig>();

    public DefaultXmlConfigurator(IXmlParser<T> parser) {
        this.parser = parser;
        this.defaultRootConfig = initDefaultRootConfig(parser.getRootType());
    }

    private T initDefaultRootConfig(Class<T> rootType) {
        T root;
        try {
            root = rootType.newInstance();
        } catch (Exception e) {
            // If the root type has no usable no-argument constructor, the default is null, so
            // getRootConfig can then return null.
            root = null;
        }
        return root;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T getConfig(Class<T> type) {
        return (T) configs.get(type);
    }

    @Override
    public T getRootConfig() {
        T config = getConfig(parser.getRootType());

        if (config != null) {
            return config;
        }

        return defaultRootConfig;
    }

    @Override
    public void load(File file) throws ConfigException {
        load(file, Charset.defaultCharset().name());
    }

    @Override
    public void load(String filePath) throws ConfigException {
        File file = new File(filePath);
        load(file);
    }

    @Override
    public void load(String filePath, String charset) throws ConfigException {
        File file = new File(filePath);
        load(file, charset);
    }

    @Override
    public void load(File file, String charset) throws ConfigException {
        Map<Class<? extends IExtensibleConfig>, IExtensibleConfig> temp =
                new HashMap<Class<? extends IExtensibleConfig>, IExtensibleConfig>();

        // Clearing first keeps paths from an earlier load on this thread from suppressing
        // references now.
        CONFIG_FILENAMES.get().clear();
        load(temp, file, charset, parser);
        // The map is published only after every file has loaded, so a ConfigException leaves the
        // previous configs untouched.
        configs = temp;
    }

}
