/*
 * Holds one string fixed at construction and returns it unchanged from toString.
 */
package util;

/**
 * Wraps a string value.
 */
public class StringHolder {

    private final String value;

    public StringHolder(String value) {
        this.value = value;
    }

    public String toString() {
        return value;
    }
}
