/*
 * A singleton cache of video list beans per string key, backed by a static HashMap. put stores a
 * shallow copy of the given list, so a later change to the caller's list does not alter the cached
 * one. get returns the stored copy itself.
 */
package com.melvilia.hadidiman.cache.impl;

import com.melvilia.hadidiman.activity.bean.VideoListBean;
import com.melvilia.hadidiman.cache.Cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoTrainingListCache implements Cache<List<VideoListBean>> {

    /**
     * Static, so entries are shared process-wide and reset only when the class is loaded again.
     */
    private static Map < String, List<VideoListBean>> cache = new HashMap<>();
    private static VideoTrainingListCache instance;

    public static VideoTrainingListCache getInstance() {
        if (instance == null) {
            instance = new VideoTrainingListCache();
        }
        return instance;
    }

    @Override
    public List<VideoListBean> get(String id) {
        return cache.get(id);
    }

    @Override
    public void put(String id, List<VideoListBean> object) {
        // The copy is shallow: the beans themselves are shared with the caller. A null list throws
        // a NullPointerException here.
        cache.put(id,new ArrayList<>(object));
    }

    @Override
    public boolean isExists(String id) {
        return cache.containsKey(id);
    }

    @Override
    public boolean isEmpty() {
        return cache.isEmpty();
    }

    @Override
    public void remove(String id) {
        cache.remove(id);
    }

    @Override
    public List<List<VideoListBean>> getAll() {
        // A fresh outer list in HashMap order. Its inner lists are the cached copies themselves.
        return new ArrayList(cache.values());
    }

    @Override
    public void putAll(List<List<VideoListBean>> list) {}


}
