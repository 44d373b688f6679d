package common;

/**
 * One step of a generated hashCode: adds a field's hash to the running value and multiplies.
 */
public final class HashCodes {
    public static int combine(String value, int accumulated, int multiplier) {
        return (accumulated + value.hashCode()) * multiplier;
    }
}
