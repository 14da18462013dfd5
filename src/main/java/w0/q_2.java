/*
 * Declares a key-value store of string, int, long and boolean values, with defaults on read,
 * chainable setters and flush.
 */
package w0;

public interface q_2 {
    q_2 a(String key, String value);

    long b(String key, long defValue);

    boolean c(String key, boolean defValue);

    q_2 d(String key, int value);

    int e(String key, int defValue);

    q_2 f(String key, long value);

    void flush();

    String g(String key, String defValue);

    q_2 h(String key, boolean value);
}
