/*
 * A process-wide singleton cache of Alarm objects, keyed by the decimal text of each alarm's id.
 * The receivers and services share it to find an alarm by the id carried in an intent. Its static
 * map is empty again in a new process, so callers fall back to other lookups when get returns
 * null.
 */
package com.melvilia.hadidiman.cache.impl;

import com.melvilia.hadidiman.activity.bean.Alarm;
import com.melvilia.hadidiman.cache.Cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimpleCache implements Cache<Alarm> {
    /**
     * Static, so every caller in the process sees the same entries until the process ends.
     */
    private static Map < String, Alarm> cache = new HashMap<>();
    private static SimpleCache simpleCache;

    public static SimpleCache getInstance() {
        if (simpleCache == null) {
            simpleCache = new SimpleCache();
        }
        return simpleCache;
    }

    @Override
    public Alarm get(final String id) {
        return cache.get(id);
    }

    @Override
    public void put(final String id, final Alarm object) {
        cache.put(id, object);
    }

    @Override
    public boolean isExists(final String id) {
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
    public List<Alarm> getAll() {
        // A snapshot: removing from this list does not remove alarms from the cache.
        return new ArrayList(cache.values());
    }

    @Override
    public void putAll(final List<Alarm> list) {

        for (final Alarm alarm : list) {
            // An alarm with id 12 goes under "12". Of two alarms with the same id, the later one
            // wins, and a null id throws a NullPointerException.
            cache.put(alarm.getId().toString(),alarm);
        }

    }
}
