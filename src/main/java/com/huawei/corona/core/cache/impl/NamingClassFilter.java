/*
 * Accepts class names that fully match any one of the given regexes, while accepting every Class
 * object, so it filters only by name.
 */
package com.huawei.corona.core.cache.impl;

import com.huawei.corona.core.cache.IClassFilter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NamingClassFilter implements IClassFilter {
    
    private final Pattern pattern;

    
    public NamingClassFilter(String... regexs) {
        super();
        String regex = initRegex(regexs);
        // At least one regex must be given, since with none the trailing-separator trim would set
        // a negative length and throw.
        pattern = Pattern.compile(regex);
    }



    @Override
    public boolean accept(Class<?> clazz) {
        return true;
    }


    @Override
    public boolean accept(String className) {
        
        Matcher matcher = pattern.matcher(className);
        
        // matches() requires the whole name to match, not just a substring.
        return matcher.matches();
        
    }
    
    
    private String initRegex(String[] regexs) {
        
        StringBuilder buffer = new StringBuilder();
        
        for (String regex : regexs) {
            // Each regex gets its own group so the alternation does not bind into its parts; for
            // example, "a\\.B" and "c\\..*" become "(a\\.B)|(c\\..*)".
            buffer.append("(").append(regex).append(")").append("|");
        }
        
        // Drops the one trailing "|" left by the loop.
        buffer.setLength(buffer.length() - "|".length());
        
        return buffer.toString();
        
    }



    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("NamingClassFilter [pattern=");
        builder.append(pattern);
        builder.append("]");
        return builder.toString();
    }

}
