/*
 * Picks stored values at random in proportion to their integer weights. Each add gives every
 * element a slice of [0,1) with lower and upper bounds, and getElement draws Math.random() and
 * returns the value whose slice holds the draw.
 */
package com.huawei.corona.core.weight;

import java.util.Collection;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DefaultWeightedGroup<T> implements IWeightedGroup<T> {

    
    private final Collection<WeightedElement<T>> elements = new ConcurrentLinkedQueue<WeightedElement<T>>();


    @Override
    public void addElement(T value, int weight) {
        elements.add(new WeightedElement<T>(value, weight));
        // Bounds are recomputed on every add so they stay normalized; e.g. weights 1 and 3 give
        // [0,0.25) and [0.25,1.0).
        updateRange();
    }

    @Override
    public void clear() {
        elements.clear();
    }

    /** Weighted random selection; falls back to the first element if no range matches */

    @Override
    public T getElement() {
        if (elements.isEmpty()) {
            return null;
        }
        double r = Math.random();
        for (WeightedElement<T> item : elements) {
            if ((item.getLowerLimit() <= r) && (r < item.getUpperLimit())) {
                return item.getValue();
            }
        }
        // Reached when no slice holds the draw, e.g. when rounding leaves the last upper limit
        // just below 1.
        return (elements.iterator().next()).getValue();
    }

    
    private double sum() {
        double sum = 0;
        for (WeightedElement<T> item : elements) {
            sum += item.getWeight();
        }
        return sum;
    }

    /** Non-thread safe */
    private void updateRange() {
        double sum = sum();
        double range = 0;

        for (WeightedElement<T> item : elements) {
            item.setLowerLimit(range);
            range += item.getWeight() / sum;
            item.setUpperLimit(range);
        }
    }
}
