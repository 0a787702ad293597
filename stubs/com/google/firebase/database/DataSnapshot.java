/*
 * Stand-in for Firebase's DataSnapshot over a node of the JSON tree. getValue() gives HashMap,
 * ArrayList, Long, Double, Boolean or String as Firebase does; getValue(Class) maps through Jackson.
 */
package com.google.firebase.database;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return copy(value);
    }

    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : MAPPER.convertValue(value, valueType);
    }

    /** A path with no data gives a snapshot with no value and no children. */
    public DataSnapshot child(String path) {
        // Any path is accepted here, while Firebase throws a DatabaseException for one holding
        // '.', '#', '$', '[' or ']'.
        DataSnapshot node = this;
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                node = new DataSnapshot(segment, node.childValue(segment));
            }
        }
        return node;
    }

    /** Children in Firebase's order: integer keys first, by value, then the others by name. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot(String.valueOf(entry.getKey()), entry.getValue()));
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                children.add(new DataSnapshot(String.valueOf(i), list.get(i)));
            }
        }
        // Keys of up to 18 digits sort as numbers here, but Firebase sorts a key numerically only
        // when it fits a 32-bit int, so "99999999999" sorts with the named keys there.
        children.sort(Comparator.comparing((DataSnapshot c) -> !c.key.matches("-?\\d{1,18}"))
                .thenComparing(c -> c.key.matches("-?\\d{1,18}") ? Long.parseLong(c.key) : 0L)
                .thenComparing(c -> c.key));
        return children;
    }

    private Object childValue(String segment) {
        if (value instanceof Map) {
            return ((Map<?, ?>) value).get(segment);
        }
        if (value instanceof List && segment.matches("\\d{1,9}")) {
            List<?> list = (List<?>) value;
            int index = Integer.parseInt(segment);
            return index < list.size() ? list.get(index) : null;
        }
        return null;
    }

    private static Object copy(Object node) {
        if (node instanceof Map) {
            HashMap<String, Object> map = new HashMap<>();
            ((Map<?, ?>) node).forEach((k, v) -> map.put(String.valueOf(k), copy(v)));
            return map;
        }
        if (node instanceof List) {
            ArrayList<Object> list = new ArrayList<>();
            ((List<?>) node).forEach(v -> list.add(copy(v)));
            return list;
        }
        if (node instanceof Integer || node instanceof Short || node instanceof Byte) {
            return ((Number) node).longValue();
        }
        if (node instanceof Float) {
            return ((Float) node).doubleValue();
        }
        return node;
    }
}
