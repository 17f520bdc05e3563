/*
 * Gathers tokenizer classes reported by a loader into a list, in call order and with duplicates
 * kept; reset starts a new list, and result hands back the list currently being filled.
 */
package com.huawei.corona.core.identifier.impl;

import com.huawei.corona.core.identifier.IIdTokenizer;
import com.huawei.corona.core.load.InstanceLoadException;
import com.huawei.corona.core.load.concrete.IConcreteLoadHandler;

import java.util.ArrayList;
import java.util.List;

class TokenizerLoadHandler implements IConcreteLoadHandler<IIdTokenizer, List<Class<? extends IIdTokenizer>>> {

    private List<Class<? extends IIdTokenizer>> types = new ArrayList<Class<? extends IIdTokenizer>>();

    @Override
    public void handle(Class<? extends IIdTokenizer> type) throws InstanceLoadException {
        types.add(type);
    }

    @Override
    public void reset() {
        // A new list is assigned rather than the old one being cleared, so a list obtained earlier
        // from result keeps its contents after a reset.
        types = new ArrayList<Class<? extends IIdTokenizer>>();
    }

    @Override
    public List<Class<? extends IIdTokenizer>> result() {
        // Returns the live list rather than a copy, so later handle calls also show up in a list
        // already returned.
        return types;
    }

}
