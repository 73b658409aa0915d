package com.peltetra.framework.java;

/**
 * One argument for a plugin function; its type picks the parameter type of the plugin method.
 */
public class RSDKParam {

    private final Object value;
    private final Class<?> type;

    public RSDKParam(boolean value) {
        this.value = value;
        this.type = boolean.class;
    }

    public RSDKParam(int value) {
        this.value = value;
        this.type = int.class;
    }

    public RSDKParam(float value) {
        this.value = value;
        this.type = float.class;
    }

    public RSDKParam(String value) {
        this.value = value;
        this.type = String.class;
    }

    public Object getValue() {
        return value;
    }

    public Class<?> getType() {
        return type;
    }
}
