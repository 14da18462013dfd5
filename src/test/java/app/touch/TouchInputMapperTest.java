/*
 * Tests how TouchInputMapper turns Android MotionEvents into libGDX input callbacks and into the
 * pointer slots of a TouchState. A recording processor writes each callback as a line of text, and
 * the tests compare those lines with the expected sequence. Each test sends events through send,
 * which builds a MotionEvent with pointer ids starting at 0 and passes it to processEvent with the
 * shared state. The tests then check the recorded lines, the per-slot deltas, the freed slots, the
 * limit of 20 slots and the multitouch feature query.
 */
package app.touch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.MotionEvent;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.settings.GameServices;

@RunWith(RobolectricTestRunner.class)
public class TouchInputMapperTest {
    private final TouchInputMapper mapper = new TouchInputMapper();
    private final TouchState state = new TouchState();
    /**
     * Holds every callback the recorder gets, in arrival order, as text such as "down 100 50 0 0";
     * the tests compare against it.
     */
    private final List<String> received = new ArrayList<>();

    @Before
    public void setUp() {
        // Each callback appends one line and returns the result of List.add, which is true, so
        // every event counts as handled.
        final InputProcessor recorder = new InputAdapter() {
            @Override
            public boolean touchDown(int x, int y, int pointer, int button) {
                return received.add("down " + x + " " + y + " " + pointer + " " + button);
            }

            @Override
            public boolean touchUp(int x, int y, int pointer, int button) {
                return received.add("up " + x + " " + y + " " + pointer + " " + button);
            }

            @Override
            public boolean touchDragged(int x, int y, int pointer) {
                return received.add("dragged " + x + " " + y + " " + pointer);
            }

            @Override
            public boolean mouseMoved(int x, int y) {
                return received.add("moved " + x + " " + y);
            }

            @Override
            public boolean touchCancelled(int x, int y, int pointer, int button) {
                return received.add("cancelled " + x + " " + y + " " + pointer + " " + button);
            }
        };
        // Code that reaches the input processor or the platform through GameServices gets the
        // recorder and this test's state.
        GameServices.input = new MockInput() {
            @Override
            public InputProcessor getInputProcessor() {
                return recorder;
            }
        };
        GameServices.platform = () -> state;
    }

    /** One event whose pointer i has id i and stands at xy[2i], xy[2i+1]. */
    private void send(int action, int buttonState, float... xy) {
        // Integer division pairs the values into points, so an odd trailing value is ignored.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1f;
        }
        // Times, meta state and edge flags are zero and precision is 1, so only the action, button
        // state and coordinates vary between calls.
        mapper.processEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, buttonState, 1f, 1f, 0, 0, 0, 0), state);
    }

    @Test
    public void downMoveAndUpArriveInThePointersSlot() {
        send(MotionEvent.ACTION_DOWN, 0, 100, 50);
        send(MotionEvent.ACTION_MOVE, 0, 112, 60);
        // The move from (100, 50) to (112, 60) gives deltas of 112 - 100 = 12 and 60 - 50 = 10 in
        // slot 0.
        assertEquals(12, state.deltaX[0]);
        assertEquals(10, state.deltaY[0]);
        send(MotionEvent.ACTION_UP, 0, 112, 60);
        assertEquals(Arrays.asList("down 100 50 0 0", "dragged 112 60 0", "up 112 60 0 0"), received);
        // After the up, pointer 0 owns no slot and no events are left queued.
        assertEquals(-1, state.slotOf(0));
        assertTrue(state.events.isEmpty());
    }

    @Test
    public void cancelArrivesAsTouchCancelledAndFreesEverySlot() {
        send(MotionEvent.ACTION_DOWN, 0, 10, 20);
        // Pointer index 1 is shifted into the action, so the second finger, at (30, 40), is the
        // one going down.
        send(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 10, 20, 30, 40);
        send(MotionEvent.ACTION_CANCEL, 0, 10, 20, 30, 40);
        // Entries 0 and 1 are the two downs, so the cancel is the third entry, reported for
        // pointer 0 at its position.
        assertEquals("cancelled 10 20 0 0", received.get(2));
        // All 20 slots must read -1 after the cancel, whichever finger held them.
        int[] free = new int[20];
        Arrays.fill(free, -1);
        assertArrayEquals(free, state.pointerIds);
    }

    @Test
    public void unknownButtonArrivesAsMouseMovedOnly() {
        // With only the stylus primary button held, down and up produce no callbacks and the move
        // arrives as a mouse move with no pointer.
        send(MotionEvent.ACTION_DOWN, MotionEvent.BUTTON_STYLUS_PRIMARY, 5, 6);
        send(MotionEvent.ACTION_MOVE, MotionEvent.BUTTON_STYLUS_PRIMARY, 7, 8);
        send(MotionEvent.ACTION_UP, MotionEvent.BUTTON_STYLUS_PRIMARY, 7, 8);
        assertEquals(Arrays.asList("moved 7 8"), received);
    }

    @Test
    public void theTwentyFirstFingerIsDropped() {
        // Leaves room for 21 fingers. Event n carries fingers 0 to n, puts finger n at x = n, y =
        // 0, and names n as the pointer going down.
        float[] xy = new float[42];
        for (int finger = 0; finger < 21; finger++) {
            xy[2 * finger] = finger;
            int action = finger == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_POINTER_DOWN | (finger << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
            send(action, 0, Arrays.copyOf(xy, 2 * finger + 2));
        }
        // Fingers 0 to 19 each produce one down, and finger 20 finds every slot taken and produces
        // none.
        assertEquals(20, received.size());
        assertEquals("down 19 0 19 0", received.get(19));
        assertEquals(-1, state.slotOf(20));
    }

    @Test
    public void supportsMultitouchAnswersFromThePackageManager() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric's shadow package manager switches the multitouch feature on and then off,
        // and the answer follows it.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH, true);
        assertTrue(mapper.supportsMultitouch(context));
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH, false);
        assertFalse(mapper.supportsMultitouch(context));
    }
}
