package app.settings;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;

/**
 * Hands each input event to its processors in the order they were added.
 */
public class ListenerSet extends InputMultiplexer {
    public ListenerSet(InputProcessor... processors) {
        super(processors);
    }

    /**
     * A processor added here sees events after those given to the constructor.
     */
    public void add(InputProcessor processor) {
        addProcessor(processor);
    }
}
