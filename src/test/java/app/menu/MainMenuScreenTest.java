/*
 * JUnit tests for the loading screen and the main menu on the headless game. They cover the
 * loading bar reaching 100, claiming and closing the daily bonus, the player-name prompt, picking
 * a face, the sound switch, the rate link, the exit dialog and its Back key, and saving and
 * reloading the prefs. Tests not about the bonus first store the current time as the last claim,
 * so its panel stays closed.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import org.junit.Test;

import app.roulette.RouletteScreen;

public class MainMenuScreenTest extends GameTestBase {

    private void skipDailyBonus() {
        prefs().putLong("time", System.currentTimeMillis()).flush();
    }

    @Test
    public void startShowsTheLoadingBarUpToHundredThenTheMenu() {
        game = new RouletteScreen(ads);
        game.create();
        LoadingScreen loading = (LoadingScreen) game.getScreen();
        // The bar must reach exactly 1 before the menu takes over.
        renderUntil(() -> loading.progress == 1f);
        assertEquals("100 % ", loading.percentLabel.getText().toString());
        renderUntil(() -> game.getScreen() instanceof MainMenuScreen);
    }

    @Test
    public void claimAddsTheBonusForTheDaysAlreadyClaimedAndStoresIt() {
        prefs().putInteger("daily", 2).flush();
        launch();
        render(1);
        tap("claim");
        // With 2 days already claimed the bonus is 2500 + 2 * 250 = 3000, so 10000 becomes 13000,
        // and the day count is stored as 3.
        assertEquals(10000 + 2500 + 2 * 250, RouletteScreen.totalCoin);
        assertEquals(13000, prefs().getInteger("totalcoin"));
        assertEquals(3, prefs().getInteger("daily"));
        // The claim time is stored as now, to within a minute.
        assertTrue(System.currentTimeMillis() - prefs().getLong("time") < 60000);
        render(2);
        assertNull(find("claim"));

        // Within 24 hours of the claim the panel does not open.
        game.dispose();
        launch();
        render(1);
        assertNull(find("claim"));
    }

    @Test
    public void closeAddsNothing() {
        launch();
        render(1);
        tap("close");
        render(1);
        assertNull(find("close"));
        assertEquals(10000, RouletteScreen.totalCoin);
        // Closing neither pays anything nor counts a day.
        assertEquals(0, RouletteScreen.dailyCount);
    }

    @Test
    public void playerNameIsCutCapitalisedOrPlayerAndACancelUnlocks() {
        skipDailyBonus();
        MainMenuScreen menu = launch();
        Label name = (Label) ((Container) find("textinput").getUserObject()).getActor();
        textAnswer = "alexanderson";
        tap("textinput");
        // A twelve-letter answer is cut to its first ten letters and capitalised.
        assertEquals("Alexanders", name.getText().toString());
        assertEquals("Alexanders", prefs().getString("pname"));
        textAnswer = "   ";
        tap("textinput");
        // An answer of only spaces falls back to the default name.
        assertEquals("Player", name.getText().toString());
        textAnswer = null;
        tap("textinput");
        // Cancelling the prompt must release the lock, and the sound tap below only works once it
        // has.
        assertFalse(menu.inputLocked);
        tap("son");
        assertTrue(RouletteScreen.soundOn);
    }

    @Test
    public void aTappedFaceIsPutOnTheMenu() {
        skipDailyBonus();
        launch();
        tap("face");
        tap("f5");
        assertEquals("f5.png", RouletteScreen.topImageName);
        Texture shown = ((SpriteDrawable) ((Image) find("face")).getDrawable()).getSprite().getTexture();
        // The face shows the very texture the asset manager holds for f5.png, and the picker is
        // gone afterwards.
        assertSame(game.assets.get(RouletteScreen.assetPath + "f5.png", Texture.class), shown);
        assertNull(find("f0"));
    }

    @Test
    public void soundButtonSwitchesSoundOnEachTap() {
        skipDailyBonus();
        launch();
        tap("son");
        assertTrue(RouletteScreen.soundOn);
        // The sound button's name follows its state, so the next tap uses soff.
        tap("soff");
        assertFalse(RouletteScreen.soundOn);
    }

    @Test
    public void rateOpensTheAdManagersUrl() {
        skipDailyBonus();
        launch();
        tap("rate");
        assertEquals(ads.getRateUrl(), openedUri);
    }

    @Test
    public void exitAndBackOpenTheDialogNotClosesItYesExits() {
        skipDailyBonus();
        MainMenuScreen menu = launch();
        tap("exit");
        assertNotNull(menu.exitGroup);
        tap("not");
        assertNull(menu.exitGroup);
        assertFalse(menu.inputLocked);

        // Back goes through the same processor the screen installed, and it opens the same dialog.
        Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK);
        render(1);
        assertNotNull(find("yes"));
        tap("yes");
        render(1);
        assertTrue(exited);
    }

    @Test
    public void whatSavePrefsWroteANewGameReadsBack() {
        skipDailyBonus();
        launch();
        RouletteScreen.totalCoin = 777;
        RouletteScreen.coinValue = 100;
        RouletteScreen.soundOn = true;
        RouletteScreen.playerName = "Bob";
        RouletteScreen.savedBets[37] = 300;
        RouletteScreen.instance.savePrefs();
        game.dispose();
        // These are reset before relaunching, so the asserts can only pass if the values come from
        // the prefs.
        RouletteScreen.totalCoin = 0;
        RouletteScreen.playerName = null;

        launch();
        assertEquals(777, RouletteScreen.totalCoin);
        assertEquals(100, RouletteScreen.coinValue);
        assertTrue(RouletteScreen.soundOn);
        assertEquals("Bob", RouletteScreen.playerName);
        assertEquals(300, RouletteScreen.savedBets[37]);
    }
}
