package app.sqlite;

import java.io.Closeable;

/**
 * Binds values into a compiled SQL program by parameter index: long, blob, string or null.
 * Closeable so it can be released.
 */
public interface Program extends Closeable {
    void bindLong(int index, long value);
    void bindBlob(int index, byte[] value);
    void bindString(int index, String value);
    void bindNull(int index);
}
