package com.huawei.corona.core.weight;

/** Using weights to determine the probability of choosing a particular element */
public interface IWeightedGroup<T> {
    /**
     * Each value's chance of being picked is its weight divided by the sum of all weights.
     */
    void addElement(T value, int weight);

    void clear();

    T getElement();
}
