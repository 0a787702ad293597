/*
 * TrainingNutritionBean.getId returns one of these, key first; only the first value has a getter.
 */
package com.melvilia.hadidiman.datastructure;

/**
 * An immutable pair of values.
 */
public class MyPair<F, S> {

    private final F first;
    private final S second;

    public MyPair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public F getFirst() {
        return first;
    }
}
