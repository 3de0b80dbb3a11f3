/*
 * Mutable pair of strings. The no-argument constructor leaves both fields null until the setters
 * fill them, and IdComparator expects the key to hold an integer.
 */
package com.welrolio.groupurchasing.activity;

final class KeyValuePair {

    private String key;

    private String value;

    public KeyValuePair() {
    }

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }


    public final String getKey() {
        return key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
