/*
 * An orthographic camera that shows the given width and height.
 */
package app.camera;

import com.badlogic.gdx.graphics.OrthographicCamera;

public class GameCamera extends OrthographicCamera {
    public GameCamera(float width, float height) {
        super(width, height);
    }
}
