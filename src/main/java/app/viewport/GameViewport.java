package app.viewport;

import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * Shows the design area of width by height over the whole window, with a camera of its own.
 */
public class GameViewport extends StretchViewport {
    /**
     * The aspect ratio is not kept: a wider window stretches the picture sideways.
     */
    public GameViewport(float width, float height) {
        super(width, height);
    }
}
