/*
 * Holds one public, mutable static integer named as a layout id.
 */
package app.resources;

public final class ResourceIds {
    public static int layoutId = 2131361849;
}
