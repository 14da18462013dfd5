package app.settings;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.InputProcessor;

/**
 * As the game, it keeps the current screen and hands the lifecycle to it; create() runs create2().
 * As a screen, its methods do nothing unless overridden, and it answers false to all input.
 */
public class BaseScreen extends Game implements InputProcessor {
    /**
     * Subclasses set up in create2, not create.
     */
    @Override
    public void create() {
        create2();
    }

    public void create2() {
    }

    public void show() {
    }

    public void render(float delta) {
    }

    /**
     * Forwards to the current screen; does nothing when there is none.
     */
    public void hide() {
        if (screen != null) {
            screen.hide();
        }
    }

    /**
     * Every input method answers false, so a ListenerSet passes each event on to the next
     * processor.
     */
    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
