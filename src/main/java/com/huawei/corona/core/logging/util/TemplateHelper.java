/*
 * Singleton that fills symbol placeholders in templates and caches the parsed Template objects per
 * thread. The outer LruMap, created with capacity 500, is keyed by symbol, and each inner HashMap
 * is keyed by template text. replaceVariables skips parsing when the symbol is absent; otherwise
 * getTemplate finds or builds the Template, and its replace inserts the variables.
 */
package com.huawei.corona.core.logging.util;

import com.huawei.corona.core.collection.LruMap;

import java.util.HashMap;
import java.util.Map;

public final class TemplateHelper {

    private static final int REPO_CAPACITY = 500;

    private static final TemplateHelper INSTANCE = new TemplateHelper();

    /**
     * Per-thread, so each thread builds and reuses its own Template objects for the same text.
     */
    private final ThreadLocal<Map<String, Map<String, Template>>> repository;

    private TemplateHelper() {
        this.repository = new ThreadLocal<Map<String, Map<String, Template>>>() {

            @Override
            protected Map<String, Map<String, Template>> initialValue() {
                return new LruMap<String, Map<String, Template>>(REPO_CAPACITY);
            }
        };
    }

    public static TemplateHelper getInstance() {
        return INSTANCE;
    }

    public String replaceVariables(String template, String symbol, Object... variables) {
        // This is a literal substring check: text without the symbol is returned unchanged
        // whatever variables are passed, and a null template throws NullPointerException.
        if (!template.contains(symbol)) {
            return template;
        }

        return getTemplate(template, symbol).replace(variables);
    }

    private Template getTemplate(String template, String symbol) {
        Template tpl;
        Map<String, Map<String, Template>> symMap = repository.get();

        Map<String, Template> tplMap = symMap.get(symbol);
        // Inner maps are plain HashMaps created with no capacity, one per distinct symbol seen on
        // this thread.
        if (tplMap == null) {
            tplMap = new HashMap<String, Template>();
            symMap.put(symbol, tplMap);
        }

        tpl = tplMap.get(template);
        // A template is parsed only the first time this thread sees that symbol and text pair;
        // later calls reuse the same Template.
        if (tpl == null) {
            tpl = new Template(symbol, template);
            tplMap.put(template, tpl);
        }

        return tpl;
    }
}
