package com.huawei.corona.core.weight;

/**
 * A value with its weight, and the range [lower, upper) within 0..1 in which a random number
 * picks it. The group recomputes the range on every add.
 */
class WeightedElement<T> {

    private final T value;

    private final int weight;

    private double lowerLimit;

    private double upperLimit;

    WeightedElement(T value, int weight) {
        this.value = value;
        this.weight = weight;
    }

    public T getValue() {
        return value;
    }

    public int getWeight() {
        return weight;
    }

    public double getLowerLimit() {
        return lowerLimit;
    }

    public void setLowerLimit(double lowerLimit) {
        this.lowerLimit = lowerLimit;
    }

    public double getUpperLimit() {
        return upperLimit;
    }

    public void setUpperLimit(double upperLimit) {
        this.upperLimit = upperLimit;
    }
}
