/*
 * A singleton wrapper around a static HashMap of nutrition meal lists keyed by string. get and put
 * hand the stored list reference back and forth unchanged. getAll returns a fresh list of the
 * map's values in HashMap order.
 */
package com.melvilia.hadidiman.cache.impl;

import com.melvilia.hadidiman.activity.bean.NutritionMealBean;
import com.melvilia.hadidiman.cache.Cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NutritionMealCache implements Cache<List<NutritionMealBean>> {
    /**
     * Static, so the entries last as long as the loaded class, whichever instance reaches them.
     */
    private static Map < String, List<NutritionMealBean>> cache = new HashMap<>();
    private static NutritionMealCache instance;

    public static NutritionMealCache getInstance() {
        if (instance == null) {
            instance = new NutritionMealCache();
        }
        return instance;
    }

    @Override
    public List<NutritionMealBean> get(final String id) {
        return cache.get(id);
    }

    @Override
    public void put(final String id, final List<NutritionMealBean> object) {
        // The caller's list is stored as is, so any later change to it shows through get.
        cache.put(id, object);
    }

    @Override
    public boolean isExists(final String id) {
        // True even when the key maps to null.
        return cache.containsKey(id);
    }

    @Override
    public boolean isEmpty() {
        return cache.isEmpty();
    }

    @Override
    public void remove(final String id) {
        cache.remove(id);
    }

    @Override
    public List<List<NutritionMealBean>> getAll() {
        // A new outer list each call, built with a raw type. The inner meal lists remain the
        // stored ones.
        return new ArrayList(cache.values());
    }

    @Override
    public void putAll(final List<List<NutritionMealBean>> list) {

    }
}
