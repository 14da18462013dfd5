/*
 * Declares orientation and keyboard-type enums, a callback interface with a text method, key
 * queries, an InputProcessor setter, and a method taking a listener, title, text and hint.
 */
package w0;

public interface k_2 {

    enum b_2 {
        Landscape,
        Portrait
    }

    enum a_2 {
        Default,
        NumberPad,
        PhonePad,
        Email,
        Password,
        URI
    }

    interface c_2 {
        void a(String text);

        void b();
    }

    boolean a(int code);

    boolean b(int key);

    @Deprecated
    void c(boolean enabled);

    boolean d();

    boolean e(int key);

    long f();

    int g();

    void h(com.badlogic.gdx.InputProcessor processor);

    void i(c_2 listener, String title, String text, String hint);

    void j(boolean visible);

    int k();
}
