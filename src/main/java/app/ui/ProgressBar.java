/*
 * A scene2d actor that shows part of a texture from its left edge; setProgress() sets the shown
 * width and moves the bar's y in one call. It is tinted by the actor colour times the parent
 * alpha.
 */
package app.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Draws the left fillWidth of its fill texture; its width stays the full width of the bar.
 */
public class ProgressBar extends Actor {
    private final Texture fill;
    private float fillWidth;

    public ProgressBar(Group group, Texture fill, float x, float y, float width, float height) {
        this.fill = fill;
        setBounds(x, y, width, height);
        group.addActor(this);
    }

    public void setProgress(float fillWidth, float y) {
        this.fillWidth = fillWidth;
        setY(y);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        // The u range 0 to fillWidth / width crops the texture rather than squashing it: a
        // 400-wide bar with fillWidth 100 draws the left quarter of the texture into 100 units. v
        // runs from 1 to 0.
        batch.draw(fill, getX(), getY(), fillWidth, getHeight(), 0f, 1f, fillWidth / getWidth(), 0f);
    }
}
