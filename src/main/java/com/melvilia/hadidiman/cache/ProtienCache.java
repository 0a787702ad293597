/*
 * A lazily created singleton that keeps protein bean lists in a HashMap keyed by string. get and
 * put pass lists through as they are. getAll returns a new list of the map's values, so changing
 * that outer list leaves the map alone, while the inner lists stay shared. putAll numbers the
 * given lists by position.
 */
package com.melvilia.hadidiman.cache;

import com.melvilia.hadidiman.activity.bean.ProteinBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProtienCache implements Cache<List<ProteinBean>> {
    /**
     * An instance field, so the entries belong to the singleton object instead of the class.
     */
    private Map<String, List<ProteinBean>> cache = new HashMap<>();

    static ProtienCache instance;

    public static ProtienCache getInstance() {
        if (instance == null) {
            instance = new ProtienCache();
        }
        return instance;
    }

    @Override
    public List<ProteinBean> get(final String id) {

        return cache.get(id);
    }

    @Override
    public void put(final String id, final List<ProteinBean> object) {
        cache.put(id, object);
    }

    @Override
    public boolean isExists(final String id) {
        // Also true for a key mapped to null, where get would still return null.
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
    public List<List<ProteinBean>> getAll() {
        // The order follows HashMap iteration, not the order of insertion.
        return new ArrayList<>(cache.values());
    }

    @Override
    public void putAll(final List<List<ProteinBean>> list) {
        // A list of lists names no levels, so each list is stored under its position.
        for (int i = 0; i < list.size(); i++) {
            // Three lists land under "0", "1" and "2", replacing whatever those keys held. Keys at
            // or beyond the list size are kept.
            cache.put(String.valueOf(i), list.get(i));
        }
    }
}
