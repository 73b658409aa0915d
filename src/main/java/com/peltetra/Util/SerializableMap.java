package com.peltetra.Util;

import java.io.Serializable;
import java.util.Map;

/**
 * Carries the orders map to the pay screen inside an Intent's extras.
 */
public class SerializableMap implements Serializable {

    private Map<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
