/*
 * Image subclass whose constructor positions, sizes, scales about the centre, names, tints and
 * adds itself to a group.
 */
package app.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class TintedImage extends Image {
    /**
     * Holds the same Color object passed to the constructor, so later changes to that object are
     * visible here.
     */
    public Color tint;

    /**
     * The scale is uniform, about the centre.
     */
    public TintedImage(Group group, Sprite region, Color color, float x, float y, float width, float height, float scale, boolean visible, Touchable isTouchable, String name) {
        super(region);
        setPosition(x, y);
        setSize(width, height);
        setOrigin(getWidth() / 2.0f, getHeight() / 2.0f);
        setScale(scale);
        setVisible(visible);
        setTouchable(isTouchable);
        setName(name);
        group.addActor(this);
        setColor(color);
        this.tint = color;
    }
}
