package com.huawei.corona.core.config.xml;

import com.huawei.corona.core.config.ConfigException;

import java.io.Reader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Unmarshaller;

/**
 * 基于Jaxb的配置XML文件解析器的缺省实现。
 */
public abstract class AbstractJaxbParser<T extends IExtensibleConfig> extends AbstractXmlParser<T> {

    /**
     * 获取Jaxb绑定的类。
     * 
     * @return 绑定的类，通常只有根配置类
     */
    protected abstract Class<?>[] getBoundClasses();

    @Override
    @SuppressWarnings("unchecked")
    public T parse(Reader reader) throws ConfigException {
        // A new JAXBContext is created on every call, like the XStream parser creates a new
        // XStream, so nothing is shared between parses.
        try {
            Unmarshaller unmarshaller = JAXBContext.newInstance(getBoundClasses()).createUnmarshaller();
            Object result = unmarshaller.unmarshal(reader);
            if (result instanceof JAXBElement) {
                result = ((JAXBElement<?>) result).getValue();
            }
            return (T) result;
        } catch (Exception e) {
            throw new ConfigException(e);
        }
    }

}
