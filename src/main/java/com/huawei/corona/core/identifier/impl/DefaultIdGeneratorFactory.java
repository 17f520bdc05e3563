/*
 * Builds ID generators from a rule string in which ${name(params)} placeholders are mixed with
 * literal text. The rule is split into the literal segments between placeholders and the
 * placeholders themselves. These are interleaved into a DefaultIdGenerator as StaticTokenizer and
 * named tokenizer instances. Named tokenizers are looked up in a name-to-class map that init fills
 * by scanning the classpath, so init must run before createIdGenerator can resolve any
 * placeholder.
 */
package com.huawei.corona.core.identifier.impl;

import com.huawei.corona.core.identifier.IIdGenerator;
import com.huawei.corona.core.identifier.IIdTokenizer;
import com.huawei.corona.core.identifier.IdGeneratorFactory;
import com.huawei.corona.core.load.concrete.FastConcreteLoader;
import com.huawei.corona.core.load.concrete.IConcreteLoader;
import com.huawei.corona.core.util.ErrorUtils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.reflect.FieldUtils;

/**
 * The default id generator factory
 * 
 *  
 */
public class DefaultIdGeneratorFactory extends IdGeneratorFactory {
    private static final String PREFIX = "prefix";

    private static final String SUFFIX = "suffix";

    private static final int PREFIX_LEN = PREFIX.length();

    private static final int SUFFIX_LEN = SUFFIX.length();

    /**
     * Group 1 is the tokenizer name and group 3 the raw text inside the optional parentheses,
     * which may not contain parentheses, braces or '$'; e.g. "${ sequence(8) }" gives name
     * "sequence" and param "8".
     */
    private static final Pattern TOKEN_PATTERN = 
            Pattern.compile("\\$\\{\\s*(\\w+)(\\(([^\\(\\)\\{\\}\\$]*)\\))?\\s*\\}");
    
    /**
     * Splits a parameter list on commas and the whitespace around them, e.g. "yyyyMMdd , UTC"
     * becomes ["yyyyMMdd", "UTC"].
     */
    private static final Pattern PARAM_SPLIT_PATTERN = Pattern.compile("\\s*,\\s*");

    private Map<String, Class<? extends IIdTokenizer>> types = new HashMap<String, Class<? extends IIdTokenizer>>();

    /**
     * The constructor
     */
    protected DefaultIdGeneratorFactory() {
        // Nothing to do
    }

    @Override
    public IIdGenerator createIdGenerator(String rule) {
        // statics always holds one more entry than tokens, so statics[index] is the literal text
        // just before tokens[index].
        String[] statics = getStatics(rule);
        String[] tokens = getTokens(rule);

        IIdGenerator idGenerator = new DefaultIdGenerator();

        int index = 0;
        for (; index < tokens.length; index++) {
            // Empty literal segments yield null here and are dropped by addTokenizer.
            IIdTokenizer tokenizer = createStaticTokenizer(statics[index]);
            idGenerator.addTokenizer(tokenizer);
            tokenizer = this.createTokenizer(tokens[index]);
            idGenerator.addTokenizer(tokenizer);
        }

        for (int i = index; i < statics.length; i++) {
            IIdTokenizer tokenizer = createStaticTokenizer(statics[index]);
            idGenerator.addTokenizer(tokenizer);
        }

        return idGenerator;
    }

    @Override
    public void init() {
        IConcreteLoader<IIdTokenizer, List<Class<? extends IIdTokenizer>>> loader = 
                new FastConcreteLoader<>(new TokenizerLoadHandler(), IIdTokenizer.class, 
                        this.getClassNameRegex());
        List<Class<? extends IIdTokenizer>> list = loader.load();
        Map<String, Class<? extends IIdTokenizer>> temp = new HashMap<String, Class<? extends IIdTokenizer>>();

        for (Class<? extends IIdTokenizer> type : list) {
            try {
                // Each tokenizer class is keyed by its public static NAME; if two classes share a
                // NAME, the one listed later wins.
                String name = (String) FieldUtils.readStaticField(type, "NAME");
                temp.put(name, type);
            } catch (IllegalAccessException e) {
                ErrorUtils.getErrorHandler().handle(e);
            }
        }

        // The map is replaced in one assignment, so a generator created mid-init sees either the
        // old map or the complete new one.
        this.types = temp;
    }

    /**
     * Get the regular expression for searching all tokenizers from classpath
     * 
     * @return regular expression
     */
    protected String getClassNameRegex() {
        // Matches fully qualified class names under com.huawei that end in "Tokenizer"; subclasses
        // may override to widen or narrow the scan.
        return "com\\.huawei(\\.\\w+)+Tokenizer";
    }

    private IIdTokenizer createStaticTokenizer(String token) {
        if (StringUtils.isEmpty(token)) {
            return null;
        }

        return new StaticTokenizer(token);
    }

    private IIdTokenizer createTokenizer(String token) {
        Matcher matcher = TOKEN_PATTERN.matcher(token);

        if (matcher.matches()) {
            String name = matcher.group(1);
            String param = matcher.group(3);
            String[] params = ArrayUtils.EMPTY_STRING_ARRAY;

            if (!StringUtils.isEmpty(param)) {
                params = PARAM_SPLIT_PATTERN.split(param);
            }

            Class<? extends IIdTokenizer> type = this.types.get(name);

            // An unknown name or a failed construction keeps the placeholder text literally in the
            // ID.
            if (type == null) {
                return this.createStaticTokenizer(token);
            }

            try {
                // Only a constructor taking String[] is used, which varargs constructors satisfy;
                // the cast passes the array as one argument.
                Constructor<? extends IIdTokenizer> constructor = type.getDeclaredConstructor(String[].class);

                return constructor.newInstance((Object) params);
            } catch (Exception e) {
                return this.createStaticTokenizer(token);
            }
        } else {
            return this.createStaticTokenizer(token);
        }
    }

    private String[] getStatics(String rule) {
        // The sentinels keep the leading and trailing segments even when the rule starts or ends
        // with a placeholder: "${sequence}" becomes "prefix${sequence}suffix", which splits into
        // ["prefix", "suffix"] and is then trimmed to ["", ""].
        rule = new StringBuilder(PREFIX).append(rule).append(SUFFIX).toString();

        String[] statics = TOKEN_PATTERN.split(rule);
        statics[0] = statics[0].substring(PREFIX_LEN);

        String last = statics[statics.length - 1];
        statics[statics.length - 1] = last.substring(0, last.length() - SUFFIX_LEN);

        return statics;
    }

    private String[] getTokens(String rule) {
        Matcher matcher = TOKEN_PATTERN.matcher(rule);
        List<String> list = new ArrayList<String>();

        while (matcher.find()) {
            list.add(matcher.group());
        }

        String[] tokens = new String[list.size()];

        return list.toArray(tokens);
    }
}
