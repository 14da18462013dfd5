/*
 * Two shared interpolations: libGDX's fade, and a squared ease-out named slide.
 */
package motion;

import com.badlogic.gdx.math.Interpolation;

public class Easing {
    public static final Interpolation fade = Interpolation.fade;
    public static final Interpolation slide = Interpolation.pow2Out;
}
