/*
 * Partial k_2 implementation that answers key queries from 256-entry boolean arrays and keeps an
 * int set that n changes and m reads.
 */
package w0;

import com.badlogic.gdx.utils.IntSet;

public abstract class b_2 implements k_2 {
    protected int f;
    protected boolean g = false;
    private final IntSet e_4 = new IntSet();
    protected final boolean[] c = new boolean[256];
    protected final boolean[] d = new boolean[256];

    @Override
    public boolean b(int key) {
        // -1 asks whether any key is down
        if (key == -1) {
            return this.f > 0;
        }
        // Keys outside 0..255 would index past the arrays, so they report false.
        if (key < 0 || key > 255) {
            return false;
        }
        return this.c[key];
    }

    @Override
    public void c(boolean enabled) {
        // Forwards to n with the fixed key 4.
        n(4, enabled);
    }

    public boolean m(int key) {
        return this.e_4.contains(key);
    }

    public void n(int key, boolean enabled) {
        if (!enabled) {
            this.e_4.remove(key);
        } else {
            this.e_4.add(key);
        }
    }
}
