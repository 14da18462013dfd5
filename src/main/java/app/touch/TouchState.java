/*
 * Keeps per-pointer touch data in parallel arrays indexed by slot, where pointerIds maps a slot to
 * its pointer and -1 marks a free slot. It also queues TouchEvent objects taken from a pool.
 * flush() drains that queue into libGDX's current input processor and returns each event to the
 * pool.
 */
package app.touch;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.Pool;

import java.util.ArrayList;
import java.util.Arrays;

import app.settings.GameServices;

/**
 * The touches TouchInputMapper writes under this object's lock: 20 slots, and the queued events
 * that flush hands to the input processor.
 */
public class TouchState {
    /**
     * Every array here shares the same slot index, so entry i of x, y, pressed and the rest
     * belongs to pointerIds[i].
     */
    public final int[] pointerIds = new int[20];
    public final int[] x = new int[20];
    public final int[] y = new int[20];
    public final int[] deltaX = new int[20];
    public final int[] deltaY = new int[20];
    public final boolean[] pressed = new boolean[20];
    public final int[] button = new int[20];
    public final float[] pressure = new float[20];
    public final ArrayList<TouchEvent> events = new ArrayList<>();
    /**
     * Recycles TouchEvent objects; newObject only runs when the pool has none to hand out.
     */
    public final Pool<TouchEvent> eventPool = new Pool<TouchEvent>() {
        @Override
        protected TouchEvent newObject() {
            return new TouchEvent();
        }
    };

    public static class TouchEvent {
        public long time;
        public int pointer;
        public int x;
        public int y;
        public int type;
        public int button;
    }

    public TouchState() {
        // Every slot starts free, which is what freeSlot() looks for.
        Arrays.fill(pointerIds, -1);
    }

    /**
     * The first slot with no pointer, or 20 when all are taken.
     */
    public int freeSlot() {
        int slot = slotOf(-1);
        // Callers must check for 20 before indexing, since it is one past the last slot.
        return slot == -1 ? 20 : slot;
    }

    public int slotOf(int pointerId) {
        for (int i = 0; i < pointerIds.length; i++) {
            if (pointerIds[i] == pointerId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Holds the same lock as the writers, so they cannot add an event during dispatch. Types 0, 1,
     * 2, 4 and 5 go to touchDown, touchUp, touchDragged, mouseMoved and touchCancelled; any other
     * type is dropped.
     */
    public synchronized void flush() {
        InputProcessor processor = GameServices.input.getInputProcessor();
        for (TouchEvent e : events) {
            if (processor != null) {
                switch (e.type) {
                    case 0:
                        processor.touchDown(e.x, e.y, e.pointer, e.button);
                        break;
                    case 1:
                        processor.touchUp(e.x, e.y, e.pointer, e.button);
                        break;
                    case 2:
                        processor.touchDragged(e.x, e.y, e.pointer);
                        break;
                    case 4:
                        processor.mouseMoved(e.x, e.y);
                        break;
                    case 5:
                        processor.touchCancelled(e.x, e.y, e.pointer, e.button);
                        break;
                }
            }
            // Freed even when no processor is set, so the queue always empties and the pool gets
            // its objects back.
            eventPool.free(e);
        }
        events.clear();
    }
}
