package com.tortatix.sdk.core.param;

/** One named init parameter from the config; a required one must not be empty. */
public class Param {

    private final String name;
    private final String value;
    private final boolean required;

    /**
     * When required, init fails if the value is empty.
     */
    public Param(String name, String value, boolean required) {
        this.name = name;
        this.value = value;
        this.required = required;
    }

    public String getName() { return name; }
    public String getStringValue() { return value; }
    /**
     * Throws NumberFormatException for a value that is not an integer, such as "" or "1.5".
     */
    public int getIntValue() { return Integer.parseInt(value); }
    public boolean isRequired() { return required; }
}
