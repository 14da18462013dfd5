/*
 * Turns Android MotionEvents into pointer slots and queued touch events on a shared TouchState.
 * processEvent maps a pointer id to a slot (a free slot for downs, the existing slot otherwise),
 * adds a pooled TouchEvent, and updates that slot's position, delta, pressed flag, button and
 * pressure. All of this runs while holding a lock on the state object. The platform input is
 * flushed after each MotionEvent, outside the lock. A slot index of 20 or more is treated as no
 * slot.
 */
package app.touch;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.MotionEvent;

import java.util.Arrays;

import app.settings.GameServices;

public class TouchInputMapper {
    /**
     * Reuses an event from the state's pool instead of allocating one; processEvent calls this
     * only while holding the lock on state.
     */
    private void addEvent (TouchState state, int type, int x, int y, int pointer, int button, long time) {
        TouchState.TouchEvent event = state.eventPool.obtain();
        event.time = time;
        event.pointer = pointer;
        event.x = x;
        event.y = y;
        event.type = type;
        event.button = button;
        state.events.add(event);
    }

    /**
     * Equality checks mean a plain finger touch (button state 0) counts as primary, and a combined
     * state such as primary plus secondary matches no case and gives -1.
     */
    private int buttonToIndex (int button) {
        if (button == 0)
        {
            return 0;
        }
        if (button == MotionEvent.BUTTON_PRIMARY)
        {
            return 0;
        }
        if (button == MotionEvent.BUTTON_SECONDARY)
        {
            return 1;
        }
        if (button == MotionEvent.BUTTON_TERTIARY)
        {
            return 2;
        }
        if (button == MotionEvent.BUTTON_BACK)
        {
            return 3;
        }
        if (button == MotionEvent.BUTTON_FORWARD)
        {
            return 4;
        }
        return -1;
    }

    // Event types: 0 down, 1 up, 2 dragged, 4 hover, 5 cancelled
    public void processEvent(MotionEvent event, TouchState state) {
        // The low bits give the action and the shifted high bits give the index of the pointer
        // that changed; for example, a second finger going down gives ACTION_POINTER_DOWN with
        // index 1.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        int pointerId = event.getPointerId(pointerIndex);
        // One nanoTime stamp is shared by every event made from this MotionEvent.
        long timeStamp = System.nanoTime();
        synchronized (state) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN: {
                    int freeSlot = state.freeSlot();
                    if (freeSlot >= 20) break;
                    state.pointerIds[freeSlot] = pointerId;
                    int x = (int) event.getX(pointerIndex);
                    int y = (int) event.getY(pointerIndex);
                    // With a button of -1 the slot is still claimed but marked not pressed and no
                    // down event is queued; later moves of that pointer become hover events.
                    int button = buttonToIndex(event.getButtonState());
                    if (button != -1) {
                        addEvent(state, 0, x, y, freeSlot, button, timeStamp);
                    }
                    state.x[freeSlot] = x;
                    state.y[freeSlot] = y;
                    state.deltaX[freeSlot] = 0;
                    state.deltaY[freeSlot] = 0;
                    state.pressed[freeSlot] = button != -1;
                    state.button[freeSlot] = button;
                    state.pressure[freeSlot] = event.getPressure(pointerIndex);
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_OUTSIDE: {
                    // A pointer that never got a slot, for example one dropped for lack of room,
                    // gives -1 and is skipped.
                    int slot = state.slotOf(pointerId);
                    if (slot == -1) break;
                    if (slot >= 20) break;
                    state.pointerIds[slot] = -1;
                    int x = (int) event.getX(pointerIndex);
                    int y = (int) event.getY(pointerIndex);
                    int button = state.button[slot];
                    if (button != -1) {
                        // A cancel is reported as type 5 instead of 1, so the gesture shows as
                        // cancelled rather than released.
                        if (action == MotionEvent.ACTION_CANCEL)
                            addEvent(state, 5, x, y, slot, button, timeStamp);
                        else
                            addEvent(state, 1, x, y, slot, button, timeStamp);
                    }
                    state.x[slot] = x;
                    state.y[slot] = y;
                    state.deltaX[slot] = 0;
                    state.deltaY[slot] = 0;
                    state.pressed[slot] = false;
                    // The button resets to 0, not -1, so a later reuse of the slot starts from
                    // primary.
                    state.button[slot] = 0;
                    state.pressure[slot] = 0.0f;
                    // A cancel ends the whole gesture, so every slot is released, not just this
                    // one.
                    if (action == MotionEvent.ACTION_CANCEL) {
                        Arrays.fill(state.pointerIds, -1);
                        Arrays.fill(state.pressed, false);
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // A move event carries every active pointer, so each one is updated, not just
                    // the pointer at pointerIndex.
                    int count = event.getPointerCount();
                    for (int i = 0; i < count; i++) {
                        int pointerIdMove = event.getPointerId(i);
                        int x = (int) event.getX(i);
                        int y = (int) event.getY(i);
                        int slot = state.slotOf(pointerIdMove);
                        if (slot == -1) continue;
                        if (slot >= 20) break;
                        int button = state.button[slot];
                        if (button != -1) {
                            addEvent(state, 2, x, y, slot, button, timeStamp);
                        } else
                            addEvent(state, 4, x, y, slot, 0, timeStamp);
                        // The delta is taken against the stored position before that position is
                        // overwritten; for example, moving from x 100 to x 112 gives a deltaX of
                        // 12.
                        state.deltaX[slot] = x - state.x[slot];
                        state.deltaY[slot] = y - state.y[slot];
                        state.x[slot] = x;
                        state.y[slot] = y;
                        state.pressure[slot] = event.getPressure(i);
                    }
                    break;
                }
            }
        }
        GameServices.platform.getInput().flush();
    }

    public boolean supportsMultitouch(Context activity) {
        // Returns whether the device reports a touchscreen that supports multitouch.
        return activity.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
    }
}
