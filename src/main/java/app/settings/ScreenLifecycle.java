/*
 * libGDX's Screen under another name; it declares nothing new.
 */
package app.settings;

import com.badlogic.gdx.Screen;

public interface ScreenLifecycle extends Screen {
}
