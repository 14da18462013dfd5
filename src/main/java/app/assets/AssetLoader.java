/*
 * A libGDX AssetManager under its own type name; it adds nothing.
 */
package app.assets;

import com.badlogic.gdx.assets.AssetManager;

public class AssetLoader extends AssetManager {
}
