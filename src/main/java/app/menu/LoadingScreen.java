/*
 * Shows a loading screen with a background image, a progress bar and a percentage label while
 * textures load, then fades to the main menu once loading is complete. show() loads the few
 * textures this screen draws right away, builds its actors, and only then queues the rest.
 * render() advances the loader each frame while not paused and shows its progress in the bar and
 * the label. The background group sits on RouletteScreen's shared hudStage and the bar and label
 * sit on the passed stage, so dispose() has to detach both groups.
 */
package app.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.settings.BaseScreen;
import app.settings.GameServices;
import app.settings.ListenerSet;
import app.settings.ScreenLifecycle;

import app.ui.ActorFactory;
import app.ui.ProgressBar;

import app.roulette.RouletteScreen;

import app.assets.AssetLoader;

import com.badlogic.gdx.graphics.Texture;

public class LoadingScreen extends BaseScreen implements ScreenLifecycle {
    private Stage stage;
    public Label percentLabel;
    /**
     * Set by pause() and resume(); while true, render() still draws but does not act the stages or
     * advance the loader, so the progress freezes.
     */
    boolean paused;
    private AssetLoader assetManager;
    private Group loadingGroup;
    private Group backgroundGroup;
    /**
     * File names relative to RouletteScreen.assetPath, queued as textures at the end of show()
     * through loadTextures.
     */
    public static String [] assetPaths = new String[]{
            "transparent.png",
            "bg.jpg",
            "ball.png",
            "rcoin.png",
            "rect.png",
            "zero.png",
            "bound.png",
            "boundrect.png",
            "line.png",
            "0.png",
            "1.png",
            "2.png",
            "3.png",
            "4.png",
            "gloww.png",
            "button.png",
            "wheel.png",
            "wcover1.png",
            "circle.png",
            "rectup.png",
            "btn.png",
            "coinrect.png",
            "title.png",
            "tcoin.png",
            "gbtn.png",
            "dialog.png",
            "rays.png",
            "dailyd.png",
            "chipsd.png",
            "add.png",
            "f0.png",
            "f1.png",
            "f2.png",
            "f3.png",
            "f4.png",
            "f5.png",
            "f6.png",
            "f7.png",
            "f8.png",
            "f9.png",
            "chat.png",
            "video.png"
    };
    /**
     * Combines the stage and this screen as input receivers; show() installs it as the input
     * processor.
     */
    private ListenerSet inputHandler;
    float progress;
    private ProgressBar progressBar;
    /**
     * Set once progress reaches 1, so the fade-and-switch action is queued only once even though
     * render keeps running during the fade.
     */
    private boolean loaded;

    /**
     * Attaches the background group to RouletteScreen.hudStage, so that stage must already exist
     * when this screen is built.
     */
    public LoadingScreen(AssetLoader assetLoader, Stage stage) {
        this.stage = stage;
        this.assetManager = assetLoader;
        loadingGroup = new Group();
        stage.addActor(loadingGroup);
        inputHandler = new ListenerSet();
        inputHandler.add(stage);
        inputHandler.add(this);
        backgroundGroup = new Group();
        RouletteScreen.hudStage.addActor(backgroundGroup);
    }

    /**
     * The path is joined by plain concatenation, so it must end with its own separator; each entry
     * is queued as a Texture, and render() advances these loads through update().
     */
    public static void loadTextures(String path, String[] filePaths, AssetLoader assetLoader) {
        for (int i = 0; i < filePaths.length; i++) {
            assetLoader.load(path + filePaths[i], Texture.class);
        }
    }

    @Override
    public void hide() {
        // finishLoading blocks until every queued texture is loaded, so the next screen finds them
        // all present; the groups are removed only after that.
        assetManager.finishLoading();
        dispose();
    }

    @Override
    public void resume() {
        paused = false;
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void show() {
        GameServices.input.setInputProcessor(inputHandler);
        GameServices.input.setCatchBackKey(true);
        // These four textures are loaded at once by the finishLoading call below, because the
        // actors built next need them.
        assetManager.load(RouletteScreen.assetPath + RouletteScreen.backgroundName, Texture.class);
        assetManager.load(RouletteScreen.assetPath + "bg.jpg", Texture.class);
        assetManager.load(RouletteScreen.assetPath + "poutside.png", Texture.class);
        assetManager.load(RouletteScreen.assetPath + "pinside.png", Texture.class);
        assetManager.finishLoading();
        assetManager.update();
        ActorFactory.createScaledImage(backgroundGroup, RouletteScreen.assetPath + "bg.jpg", 0.0F,
                0.0F, RouletteScreen.designWidth, RouletteScreen.designHeight, 1.0f, true, Touchable.disabled, assetManager);
        // Placement uses fractions of the design size: the bar track starts at 15.5% of the width
        // and spans 69% of it, and its height is 7% of the width, not of the height.
        ActorFactory.createImage(loadingGroup, RouletteScreen.assetPath + "pinside.png", RouletteScreen.designWidth * 0.155f, RouletteScreen.designHeight * 0.55f,
                RouletteScreen.designWidth * 0.69f, RouletteScreen.designWidth * 0.07f, 1.0f, 1.0f, true, Touchable.disabled, assetManager);
        // The fill is inset slightly from the track (15.8% against 15.5%, 68.5% against 69% of the
        // width), so it sits inside it.
        progressBar = new ProgressBar(loadingGroup, ActorFactory.loadTexture(RouletteScreen.assetPath + "poutside.png", assetManager), RouletteScreen.designWidth * 0.158f,
                RouletteScreen.designHeight * 0.552f, RouletteScreen.designWidth * 0.685f, RouletteScreen.designWidth * 0.068f);
        percentLabel = ActorFactory.createWrappedLabel(loadingGroup, "0 %", RouletteScreen.fontWfTitle, Color.WHITE, RouletteScreen.designWidth * 0.5f,
                RouletteScreen.designHeight * 0.53f, RouletteScreen.designWidth * 0.01f, true, Touchable.disabled, false, 2);
        // These are queued only after this screen's own textures have finished, so the bar reports
        // the progress of this list.
        loadTextures(RouletteScreen.assetPath, assetPaths, assetManager);
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height);
        // The camera is set to a fixed point after every viewport update instead of being centred
        // by the update.
        stage.getCamera().position.x = 640.0F;
        stage.getCamera().position.y = 360.0F;
        stage.getCamera().update();
    }

    @Override
    public boolean keyDown(int keycode) {
        // Returning false leaves every key event, including the caught back key, unhandled by this
        // screen.
        return false;
    }

    /**
     * Clears and detaches both groups from their stages; nothing is unloaded from the loader, so
     * the textures stay available.
     */
    public void dispose() {
        if (loadingGroup != null) {
            loadingGroup.clear();
            loadingGroup.remove();
        }
        if (backgroundGroup != null) {
            backgroundGroup.clear();
            backgroundGroup.remove();
        }
    }

    @Override
    public void render(float delta) {
        GameServices.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GameServices.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // When paused, the stages and the loader stand still, but drawing and the progress display
        // below still run every frame.
        if (!paused) {
            RouletteScreen.hudStage.act();
            stage.act();
            assetManager.update();
        }
        RouletteScreen.hudStage.draw();
        stage.draw();
        progress = assetManager.getProgress();
        if (percentLabel != null) {
            percentLabel.setText((int) (assetManager.getProgress() * 100) + " % ");
            if (progressBar != null) {
                // The fill length is progress times the bar's own width; for example, 0.4 on a bar
                // 400 wide gives 160.
                progressBar.setProgress(progress * progressBar.getWidth(), progressBar.getY());
            }
        }
        // Fades the stage out over 0.35 s, then clears the group and sets a MainMenuScreen that
        // reuses the same stage and loader, then fades the stage back in so the menu shows at full
        // alpha.
        if (assetManager.getProgress() == 1f && !loaded) {
            loaded = true;
            stage.addAction(Actions.sequence(Actions.fadeOut(0.35f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    loadingGroup.clear();
                    RouletteScreen.instance.setScreen(new MainMenuScreen(stage, assetManager));
                }
            }), Actions.fadeIn(0.35f)));
        }
    }
}
