package com.fenralia.appcloud.project.gxapp.model.beans;

/** One item of the real-name form: its key, value and what it is. */
public class RealImage {
    private final String key;
    private final String value;
    private final String name;

    public RealImage(String key, String value, String name) {
        this.key = key;
        this.value = value;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
