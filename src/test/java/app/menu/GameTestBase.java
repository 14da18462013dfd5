/*
 * Base class for the menu and table tests. Before each test it builds a headless libGDX
 * application and puts doubles into Gdx's static fields. Its helpers launch RouletteScreen, step
 * frames by hand, find actors by name and tap them through the installed input processor. Frames
 * only advance when a helper calls game.render(), each counting as 1/30 s, so seconds of game time
 * are counts of frames. textAnswer, openedUri and exited link the doubles to the tests' asserts.
 */
package app.menu;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessFileHandle;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import app.roulette.AdManager;
import app.roulette.RouletteScreen;

/**
 * Runs RouletteScreen on libGDX's headless backend: a GL double that answers shaders and programs
 * as compiled, an Input double that keeps the processor and answers text prompts with textAnswer
 * (null cancels), a Net that records openURI, and preferences in a temporary folder.
 */
public abstract class GameTestBase {
    /**
     * A fresh folder for each test, so saved prefs never carry over from one test to the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected RouletteScreen game;
    protected String textAnswer;
    protected String openedUri;
    protected boolean exited;

    /**
     * Does nothing for ads; the rate test compares the opened address with getRateUrl here.
     */
    protected final AdManager ads = new AdManager() {
        @Override
        public void updateAds(boolean interstitial, boolean banner) {
        }

        @Override
        public void showAds(boolean interstitial, boolean banner) {
        }

        @Override
        public String getRateUrl() {
            return "https://store.test/details?id=app.roulette";
        }
    };

    /**
     * The doubles are assigned after the headless application is built, because building it sets
     * Gdx's graphics, input and net.
     */
    @Before
    public void setUpBackend() {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // No render loop: the tests render the frames themselves.
        config.updatesPerSecond = -1;
        new HeadlessApplication(new ApplicationAdapter() {
        }, config) {
            @Override
            public Preferences getPreferences(String name) {
                // Each preference name maps to a file in the temporary folder.
                return new HeadlessPreferences(new HeadlessFileHandle(new File(folder.getRoot(), name), Files.FileType.Absolute));
            }

            @Override
            public void exit() {
                // Records the exit instead of stopping, so the exit test can assert on it.
                exited = true;
            }
        };
        // Every GL call returns 0, false or null, except the two shown below. Compile and link
        // status queries write 1 at index 0 of the buffer in args[2], so shader checks pass.
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[]{GL20.class}, (proxy, method, args) -> {
            String name = method.getName();
            if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
                    && ((int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS)) {
                ((IntBuffer) args[2]).put(0, 1);
            }
            if (method.getReturnType() == int.class) {
                // glCreate calls return handle 1 rather than 0, so shader and program creation
                // look successful.
                return name.startsWith("glCreate") ? 1 : 0;
            }
            return method.getReturnType() == boolean.class ? false : null;
        });
        // A fixed 1/30 s delta makes render(seconds) exact: 30 frames are one second of game time
        // on a 1280 by 720 screen.
        Gdx.graphics = new MockGraphics() {
            @Override
            public float getDeltaTime() {
                return 1 / 30f;
            }

            @Override
            public int getWidth() {
                return 1280;
            }

            @Override
            public int getHeight() {
                return 720;
            }
        };
        Gdx.input = new MockInput() {
            private InputProcessor processor;

            @Override
            public void setInputProcessor(InputProcessor processor) {
                // Keeps whatever processor the screen installs, so tap() and the key tests reach
                // it.
                this.processor = processor;
            }

            @Override
            public InputProcessor getInputProcessor() {
                return processor;
            }

            @Override
            public void getTextInput(TextInputListener listener, String title, String text, String hint) {
                // A null textAnswer acts as the user cancelling the prompt.
                if (textAnswer == null) {
                    listener.canceled();
                } else {
                    listener.input(textAnswer);
                }
            }
        };
        Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class[]{Net.class}, (proxy, method, args) -> {
            if (method.getName().equals("openURI")) {
                openedUri = (String) args[0];
            }
            // Boolean calls such as openURI report success; everything else returns null.
            return method.getReturnType() == boolean.class ? true : null;
        });
    }

    @After
    public void tearDown() {
        if (game != null) {
            game.dispose();
        }
    }

    /**
     * Each call builds new preferences over the same file, so it reads back what the game has
     * flushed.
     */
    protected Preferences prefs() {
        return Gdx.app.getPreferences("roulette_game");
    }

    /** Creates the game and renders until the main menu is the screen. */
    protected MainMenuScreen launch() {
        game = new RouletteScreen(ads);
        game.create();
        renderUntil(() -> game.getScreen() instanceof MainMenuScreen);
        return (MainMenuScreen) game.getScreen();
    }

    protected void render(float seconds) {
        // seconds * 30 frames; render(0.5f) runs 15.
        for (int i = 0; i < seconds * 30; i++) {
            game.render();
        }
    }

    /** Renders until the condition holds; textures decode on the loader's own thread, so the wait is in time. */
    protected void renderUntil(BooleanSupplier condition) {
        // Gives up after 20 seconds, and the assert below then fails the test instead of hanging
        // it.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            game.render();
        }
        assertTrue(condition.getAsBoolean());
    }

    protected Stage stage() {
        // Only works while a GameScreen or MainMenuScreen is current; any other screen fails the
        // cast.
        return game.getScreen() instanceof GameScreen ? ((GameScreen) game.getScreen()).stage : ((MainMenuScreen) game.getScreen()).stage;
    }

    protected Actor find(String name) {
        // Returns null when no actor has that name, which the tests use to check that panels have
        // closed.
        return stage().getRoot().findActor(name);
    }

    /** A tap at the middle of the named actor through the input processor, then a second of frames. */
    protected void tap(String name) {
        Actor actor = find(name);
        // Takes the actor's centre from local to stage to screen coordinates, since input
        // processors expect screen coordinates with y pointing down.
        Vector2 point = stage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        InputProcessor processor = Gdx.input.getInputProcessor();
        processor.touchDown((int) point.x, (int) point.y, 0, 0);
        processor.touchUp((int) point.x, (int) point.y, 0, 0);
        // One second of frames lets the 0.2 second press animations and their actions finish.
        render(1);
    }
}
