package sqlite;

/**
 * A compiled statement that takes bind arguments at 1-based indexes.
 */
public interface SqlStatement {
    void bindNull(int index);

    void bindBlob(int index, byte[] value);

    void bindDouble(double value, int index);

    void bindLong(int index, long value);

    void bindString(String value, int index);
}
