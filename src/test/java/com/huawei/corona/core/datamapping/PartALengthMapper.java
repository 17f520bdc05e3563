package com.huawei.corona.core.datamapping;

import java.util.Collections;
import java.util.List;

/**
 * A mapper found by its name (top-level, so the class cache holds it): the length of the trimmed text, which an
 * interceptor trims before and raises by 1000 after.
 */
public class PartALengthMapper extends InterceptableDataMapper<String, Integer> {
    @Override
    protected void initInterceptors() {
        interceptors.add(new IDataMappingInterceptor<String, Integer>() {
            @Override
            public String onPreCreate(String text) {
                return text.trim();
            }

            @Override
            public Integer onPostCreate(String text, Integer length) {
                return length + 1000;
            }
        });
    }

    @Override
    protected Integer doMap(String text) {
        return text.length();
    }

    @Override
    public String getName() {
        return "partA.length";
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public List<Integer> mapList(String text) throws DataMappingException {
        return Collections.singletonList(map(text));
    }
}
