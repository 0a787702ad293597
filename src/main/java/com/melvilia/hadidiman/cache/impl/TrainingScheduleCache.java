/*
 * A singleton wrapper over a static HashMap from string keys to training schedule lists. Values
 * are stored and returned as the same references. getAll builds a new outer list of them in
 * whatever order the HashMap yields.
 */
package com.melvilia.hadidiman.cache.impl;

import com.melvilia.hadidiman.activity.bean.TrainingScheduleBean;
import com.melvilia.hadidiman.cache.Cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrainingScheduleCache implements Cache<List<TrainingScheduleBean>> {
    /**
     * Static, so the data outlives any single instance and is shared by every caller in the
     * process.
     */
    private static Map < String, List<TrainingScheduleBean>> cache = new HashMap<>();
    private static TrainingScheduleCache instance;

    public static TrainingScheduleCache getInstance() {
        if (instance == null) {
            instance = new TrainingScheduleCache();
        }
        return instance;
    }

    @Override
    public List<TrainingScheduleBean> get(final String id) {
        return cache.get(id);
    }

    @Override
    public void put(final String id, final List<TrainingScheduleBean> object) {
        // No copy is made, so a caller that mutates its list after put also changes what get
        // returns.
        cache.put(id, object);
    }

    @Override
    public boolean isExists(final String id) {
        // True for a key stored with a null list as well.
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
    public List<List<TrainingScheduleBean>> getAll() {
        // A new outer list built with a raw type, holding the same inner schedule lists as the
        // map.
        return new ArrayList(cache.values());
    }

    @Override
    public void putAll(final List<List<TrainingScheduleBean>> list) {

    }
}
