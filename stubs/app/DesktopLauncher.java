/*
 * Stand-in for the Android device: runs the game in a 1280 by 720 window on libGDX's LWJGL3
 * backend (under Xvfb where there is no display). It is also this platform's AdManager, which
 * has no ads and only logs what it is asked, and the player-name prompt, which LWJGL3's own input
 * cancels at once.
 */
package app;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import app.roulette.AdManager;
import app.roulette.RouletteScreen;

public class DesktopLauncher implements AdManager {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Roulette");
        config.setWindowedMode(1280, 720);
        // There is no vsync under Xvfb.
        config.setForegroundFPS(60);
        new Lwjgl3Application(new RouletteScreen(new DesktopLauncher()), config) {
            @Override
            public Lwjgl3Input createInput(Lwjgl3Window window) {
                return new DefaultLwjgl3Input(window) {
                    // LWJGL3's own input cancels at once. This asks in a Swing dialog on the Swing
                    // thread and returns the answer on the render thread.
                    @Override
                    public void getTextInput(final TextInputListener listener, final String title, final String text, final String hint) {
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                final Object answer = JOptionPane.showInputDialog(null, hint, title, JOptionPane.QUESTION_MESSAGE, null, null, text);
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (answer == null) {
                                            listener.canceled();
                                        } else {
                                            listener.input(answer.toString());
                                        }
                                    }
                                });
                            }
                        });
                    }
                };
            }
        };
    }

    @Override
    public void updateAds(boolean interstitial, boolean banner) {
        Gdx.app.log("Ads", "updateAds interstitial=" + interstitial + " banner=" + banner);
    }

    @Override
    public void showAds(boolean interstitial, boolean banner) {
        Gdx.app.log("Ads", "showAds interstitial=" + interstitial + " banner=" + banner);
    }

    @Override
    public String getRateUrl() {
        return "https://play.google.com/store/apps/details?id=app.roulette";
    }
}
