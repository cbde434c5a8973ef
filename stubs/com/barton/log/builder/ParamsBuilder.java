package com.barton.log.builder;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the analytics library's parameter builder: it keeps the pairs in order.
 */
public class ParamsBuilder {

    private final Map<String, String> params = new LinkedHashMap<>();

    public static ParamsBuilder newInstance() {
        return new ParamsBuilder();
    }

    public ParamsBuilder append(String key, String value) {
        params.put(key, value);
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
