package app.settings;

import com.badlogic.gdx.Gdx;

import app.touch.TouchState;

/**
 * libGDX's services (app, graphics, gl, input, files, audio, net) plus the platform that owns the
 * touch state TouchInputMapper writes.
 */
public class GameServices extends Gdx {
    /**
     * Set by the launcher before the game view is made; the game reads the touch state from it.
     */
    public static Platform platform;

    public interface Platform {
        TouchState getInput();
    }
}
