/*
 * Parses an XML config with XStream and leaves the mapping of element names to classes to
 * subclasses through initXStream.
 */
package com.huawei.corona.core.config.xml;

import com.huawei.corona.core.config.ConfigException;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.Reader;

/**
 * 基于XStream的配置XML文件解析器的缺省实现。
 */
public abstract class AbstractXStreamParser<T extends IExtensibleConfig> extends AbstractXmlParser<T> {
    
    protected abstract void initXStream(XStream xstream);

    @Override
    @SuppressWarnings("unchecked")
    public T parse(Reader reader) throws ConfigException {
        // A new XStream is built for every parse, so initXStream runs each time and no setup
        // carries over between calls.
        XStream xstream = new XStream(new DomDriver());
        initXStream(xstream);
        try {
            return (T) xstream.fromXML(reader);
        } catch (Exception e) {
            // Any failure, including a root object that is not an IExtensibleConfig, surfaces as
            // ConfigException.
            throw new ConfigException(e);
        }
    }
    
    

}
