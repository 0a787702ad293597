/*
 * A store keyed by string for values of one type, offering single and bulk insertion, lookup,
 * removal, an emptiness check and a list of all values.
 */
package com.melvilia.hadidiman.cache;

import java.util.List;

public interface Cache<T> {
     T get(String id);
     void put(String id, T object);
     boolean isExists(String id);
     boolean isEmpty();
     void remove(String id);
     List<T> getAll();
     void putAll(List<T> list);
}
