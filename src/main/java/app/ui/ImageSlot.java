/*
 * Bundles an image with its index, delay, duration and string id. The offsets are not set by the
 * constructor and start at zero.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ImageSlot {
    public float delay;
    public float duration;
    public String id;
    public Image image;
    public int index;
    public float offsetX;
    public float offsetY;

    public ImageSlot(Image image, int index, float delay, float duration, String id) {
        this.image = image;
        this.index = index;
        this.delay = delay;
        this.duration = duration;
        this.id = id;
    }
}
