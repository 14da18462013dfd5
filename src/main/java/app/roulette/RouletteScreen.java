/*
 * Top-level game object for a roulette game, keeping nearly all shared state in public static
 * fields, with instance pointing at the running object. create2 fills that state: it sets up the
 * arrays, loads preferences, fonts and sounds, builds a world stage and a HUD stage, and then
 * hands control to a LoadingScreen. loadPrefs and savePrefs move settings, the coin balance and
 * the 38 saved bet slots between the static fields and the "roulette_game" preferences. dispose
 * releases the stages, sounds, fonts and asset loader, skipping any that were never created.
 */
package app.roulette;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;

import app.camera.GameCamera;

import java.util.Random;

import app.settings.BaseScreen;
import app.settings.GameServices;
import com.badlogic.gdx.Preferences;

import app.assets.AssetLoader;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Disposable;

import app.viewport.GameViewport;

import app.ui.ActorFactory;

import app.menu.LoadingScreen;

public class RouletteScreen extends BaseScreen {
    /**
     * Prefix for every font path; the static block sets it to "roulett/", so the first font loads
     * from "roulett/wf.fnt".
     */
    public static String assetPath;
    private Stage stage;
    public AssetLoader assets;
    public AdManager adManager;
    /**
     * Set at the start of create2, so it stays null until create2 runs.
     */
    public static RouletteScreen instance;
    /**
     * Has its own GameCamera fixed at the centre of the 1280 by 720 design area, independent of
     * the world stage's camera.
     */
    public static Stage hudStage;
    public static String topImageName;
    public static String backgroundName;
    /**
     * Both the world stage's viewport and the HUD camera use these sizes, and the font scales are
     * derived from designWidth.
     */
    public static final float designWidth = 1280.0f;
    public static final float designHeight = 720.0f;
    private GameCamera hudCamera;
    public static BitmapFont fontWfSmall;
    public static BitmapFont fontWfLarge;
    public static BitmapFont fontWfMedium;
    public static BitmapFont fontWfXSmall;
    public static BitmapFont fontAdHuge;
    public static BitmapFont fontAdLarge;
    public static BitmapFont fontAdSmall;
    public static BitmapFont fontWfCompact;
    public static BitmapFont fontAdMedium;
    public static BitmapFont fontWfTitle;
    public static int currentBet;
    public static int coinValue;
    public static boolean soundOn;
    public static boolean musicOn;
    public static int totalCoin;
    public static int winAmount;
    public static String playerName;
    public static long lastTimeMillis;
    public static int dailyCount;
    public static int lastNumber;
    public static float animationStep = 0.11f;
    public static float zoomFactor = 2.0f;
    /**
     * One slot per wheel pocket (38, matching wheelOrder's length), persisted under the keys
     * "save0" to "save37".
     */
    public static int[] savedBets;
    public static int[] wheelOrder;
    public static int spinCount;
    public static int betCount;
    public static boolean firstLaunch;
    public static boolean betPlaced;
    public static int selectedChip;
    /**
     * Slots start at -10, a value that matches no entry of wheelOrder, so untouched slots can't be
     * taken for a real pocket.
     */
    public static int[] recentNumbers;
    public static int screenState;
    public static int dialogState;
    public static int rewardAmount;
    public static int timerTicks;
    public static int highlightIndex;
    public static int pendingWin;
    public static int previousNumber;
    public static int menuState;
    public static Random random;
    public static Sound soundChip;
    public static Sound soundChipAlt;
    public static Sound soundBetTag;
    public static Sound soundErrorTag;
    public static Sound soundBetChip;
    public static Sound soundRotate;
    public static Sound soundNotBet;
    public static Sound soundWin;
    public static Sound soundLose;
    public static Sound soundDailyReward;

    @Override
    public void create() {
        super.create();
        loadPrefs();
    }

    @Override
    public void resume() {
        super.resume();
        savePrefs();
    }

    @Override
    public void resize(int width, int height) {
        this.stage.getViewport().update(width, height);
        // Keep the camera centred on the design area.
        this.stage.getCamera().position.x = 640.0f;
        // 640 and 360 are half of designWidth 1280 and designHeight 720.
        this.stage.getCamera().position.y = 360.0f;
        this.stage.getCamera().update();
    }

    @Override
    public void dispose() {
        super.dispose();
        // Stage is only built in create2, so it can still be null here.
        if (this.stage != null) {
            this.stage.clear();
            this.stage.dispose();
        }
        // The null checks cover a dispose before create2 has run.
        if (soundChipAlt != null) {
            soundChipAlt.dispose();
        }
        if (soundChip != null) {
            soundChip.dispose();
        }
        // Fonts, sounds and the HUD stage are all libGDX Disposables, so a single loop releases
        // them, skipping the ones still null.
        for (Disposable resource : new Disposable[]{soundBetTag, soundErrorTag, soundBetChip, soundRotate, soundNotBet, soundWin, soundLose, soundDailyReward,
                fontWfSmall, fontWfLarge, fontWfMedium, fontWfXSmall, fontAdHuge, fontAdLarge, fontAdSmall, fontWfCompact, fontAdMedium, fontWfTitle, hudStage}) {
            if (resource != null) {
                resource.dispose();
            }
        }
        // The asset loader is released last, after everything else has been disposed.
        if (assets != null) {
            assets.dispose();
        }
    }

    @Override
    public void create2() {
        instance = this;
        // Must be allocated before loadPrefs runs, because loadPrefs fills it by walking
        // savedBets.length.
        savedBets = new int[38];
        recentNumbers = new int[5];
        for (int i = 0; i < recentNumbers.length; i++) {
            recentNumbers[i] = -10;
        }
        topImageName = "f0.png";
        loadPrefs();
        backgroundName = "bg.jpg";
        firstLaunch = true;
        // Pocket order around the wheel; -1 stands for double zero.
        wheelOrder = new int[]{6, 21, 33, 16, 4, 23, 35, 14, 2, 0, 28, 9, 26, 30, 11, 7, 20, 32, 17, 5, 22, 34, 15, 3, 24, 36, 13, 1, -1, 27, 10, 25, 29, 12, 8, 19, 31, 18};
        // Each scale is designWidth times a factor; for example, 1280 times 6.0E-4 gives 0.768
        // here, and 1280 times 0.002 gives 2.56 for fontWfTitle.
        fontWfSmall = ActorFactory.loadFont(assetPath + "wf.fnt", designWidth * 6.0E-4f);
        fontWfLarge = ActorFactory.loadFont(assetPath + "wf.fnt", designWidth * 8.0E-4f);
        fontWfMedium = ActorFactory.loadFont(assetPath + "wf.fnt", designWidth * 5.5E-4f);
        fontWfXSmall = ActorFactory.loadFont(assetPath + "wf.fnt", designWidth * 4.5E-4f);
        fontAdHuge = ActorFactory.loadFont(assetPath + "adfont.fnt", designWidth * 0.0015f);
        fontAdLarge = ActorFactory.loadFont(assetPath + "adfont.fnt", designWidth * 0.001f);
        fontAdSmall = ActorFactory.loadFont(assetPath + "adfont.fnt", designWidth * 7.0E-4f);
        fontWfCompact = ActorFactory.loadFont(assetPath + "wf.fnt", designWidth * 5.0E-4f);
        fontAdMedium = ActorFactory.loadFont(assetPath + "adfont.fnt", designWidth * 8.5E-4f);
        fontWfTitle = ActorFactory.loadFont(assetPath + "wf.fnt", designWidth * 0.002f);
        random = new Random();
        // The constructor accepts a null ad manager, so ads are only updated when one was
        // supplied.
        if (this.adManager != null) {
            this.adManager.updateAds(false, true);
        }
        soundChip = GameServices.audio.newSound(GameServices.files.internal("sound/click.ogg"));
        soundChipAlt = GameServices.audio.newSound(GameServices.files.internal("sound/pass.ogg"));
        soundBetTag = GameServices.audio.newSound(GameServices.files.internal("sound/obj.ogg"));
        soundErrorTag = GameServices.audio.newSound(GameServices.files.internal("sound/error.ogg"));
        soundBetChip = GameServices.audio.newSound(GameServices.files.internal("sound/bet.ogg"));
        soundRotate = GameServices.audio.newSound(GameServices.files.internal("sound/rotate.mp3"));
        soundNotBet = GameServices.audio.newSound(GameServices.files.internal("sound/notbet.mp3"));
        soundWin = GameServices.audio.newSound(GameServices.files.internal("sound/win.mp3"));
        soundLose = GameServices.audio.newSound(GameServices.files.internal("sound/lose.ogg"));
        soundDailyReward = GameServices.audio.newSound(GameServices.files.internal("sound/dailyreward.ogg"));
        // The world stage is sized to the design area at once, so its camera is valid before any
        // resize call arrives.
        this.stage = new Stage(new GameViewport(designWidth, designHeight));
        this.stage.getViewport().update((int) designWidth, (int) designHeight);
        this.stage.getCamera().update();
        // The HUD stage keeps its default viewport, but its camera is swapped for a GameCamera of
        // the design size.
        hudStage = new Stage();
        this.hudCamera = new GameCamera(designWidth, designHeight);
        // Centring on half the viewport puts the HUD origin at the lower-left corner of the design
        // area.
        this.hudCamera.position.set(this.hudCamera.viewportWidth / 2.0f, this.hudCamera.viewportHeight / 2.0f, 0.0f);
        this.hudCamera.update();
        hudStage.getViewport().setCamera(this.hudCamera);
        // This comes last, so every static field, font, sound and both stages exist before the
        // loading screen gets the assets and the stage.
        setScreen(new LoadingScreen(this.assets, this.stage));
    }

    @Override
    public void hide() {
        super.hide();
    }

    public void loadPrefs() {
        // The defaults give a first run sound and music off, 10000 coins, a coin value of 50, a
        // daily count of 0, a time of 0 and the name "Player".
        Preferences preferences = GameServices.app.getPreferences("roulette_game");
        if (preferences != null) {
            soundOn = preferences.getBoolean("sound", false);
            musicOn = preferences.getBoolean("music", false);
            totalCoin = preferences.getInteger("totalcoin", 10000);
            coinValue = preferences.getInteger("coinval", 50);
            dailyCount = preferences.getInteger("daily", 0);
            lastTimeMillis = preferences.getLong("time", 0L);
            playerName = preferences.getString("pname", "Player");
            for (int i = 0; i < savedBets.length; i++) {
                // A missing key yields 0, so a slot that was never saved reads as an empty bet.
                savedBets[i] = preferences.getInteger("save" + i, 0);
            }
        }
    }

    public void savePrefs() {
        // This writes the same keys that loadPrefs reads, so the two must change together.
        Preferences preferences = GameServices.app.getPreferences("roulette_game");
        preferences.putBoolean("sound", soundOn);
        preferences.putBoolean("music", musicOn);
        preferences.putInteger("totalcoin", totalCoin);
        preferences.putInteger("coinval", coinValue);
        preferences.putInteger("daily", dailyCount);
        preferences.putLong("time", lastTimeMillis);
        preferences.putString("pname", playerName);
        for (int i = 0; i < savedBets.length; i++) {
            preferences.putInteger("save" + i, savedBets[i]);
        }
        // Without the flush, the put calls might not reach storage before the app stops.
        preferences.flush();
    }

    public RouletteScreen(AdManager adManager) {
        // The asset loader exists from construction on, so create2 can hand it to the
        // LoadingScreen, and dispose releases it.
        this.assets = new AssetLoader();
        this.adManager = adManager;
    }

    static {
        // Runs when the class is initialised, before create2 builds any font path from it.
        assetPath = "roulett/";
    }
}
