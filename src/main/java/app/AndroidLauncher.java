/*
 * Android activity that hosts the game: it inflates the layout, builds RouletteScreen with itself
 * as the AdManager, and puts the game view into the adlayout container. Raw touches are written
 * into one TouchState, which the game reaches through GameServices.platform. onCreate must set the
 * content view before it looks up the banner and the container. The ad calls only show or hide the
 * banner strip, and that change is posted to the UI thread.
 */
package app;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import app.res.ResIds;
import app.resources.ResourceIds;
import app.roulette.AdManager;
import app.roulette.RouletteScreen;
import app.settings.GameServices;
import app.touch.TouchInputMapper;
import app.touch.TouchState;

/**
 * Starts the game in the layout's adlayout container. Its touches go through TouchInputMapper in
 * place of the backend's own. No ad SDK is here: the banner is a placeholder strip.
 */
public class AndroidLauncher extends AndroidApplication implements AdManager {
    private final TouchState touchState = new TouchState();
    private final TouchInputMapper touchInputMapper = new TouchInputMapper();
    private View bannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.layoutId);
        bannerView = findViewById(ResIds.bannerId);
        // Installed before the game view is built, so the game finds the touch state from its
        // first frame.
        GameServices.platform = new GameServices.Platform() {
            @Override
            public TouchState getInput() {
                return touchState;
            }
        };
        View gameView = initializeForView(new RouletteScreen(this), new AndroidApplicationConfiguration());
        gameView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Returning true consumes the event, so the view's own touch handling never runs
                // and TouchState is the only record of the touch.
                touchInputMapper.processEvent(event, touchState);
                return true;
            }
        });
        ((ViewGroup) findViewById(ResIds.adLayoutId)).addView(gameView);
    }

    @Override
    public void updateAds(boolean interstitial, boolean banner) {
        showAds(interstitial, banner);
    }

    @Override
    public void showAds(boolean interstitial, final boolean banner) {
        // Views may only change on Android's UI thread, and these calls can come from the game's
        // render thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerView.setVisibility(banner ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public String getRateUrl() {
        // The store page address is built from this app's package name.
        return "https://play.google.com/store/apps/details?id=" + getPackageName();
    }
}
