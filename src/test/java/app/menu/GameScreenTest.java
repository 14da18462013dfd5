/*
 * JUnit tests that drive the table through taps on the headless game: betting and clearing,
 * refusing a bet without enough coins, a spin with no bet, and winning and losing spins. The
 * outcome of a spin is fixed by seeding RouletteScreen.random. Each test starts at the table with
 * 10000 coins and chips of 50, as the asserts assume.
 */
package app.menu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Before;
import org.junit.Test;

import app.roulette.RouletteScreen;

public class GameScreenTest extends GameTestBase {

    @Before
    public void openTheTable() {
        // Stores the current time as the last claim, so the daily bonus panel stays shut and Play
        // can be tapped.
        prefs().putLong("time", System.currentTimeMillis()).flush();
        launch();
        tap("play");
        renderUntil(() -> game.getScreen() instanceof GameScreen);
        render(1);
    }

    /** The pocket that a Random of this seed hits first. */
    private static int hit(long seed) {
        // Repeats spin's own draw, nextInt(38) into wheelOrder, so a Random with the same seed
        // makes the spin land on this pocket.
        return RouletteScreen.wheelOrder[new Random(seed).nextInt(38)];
    }

    private static String name(int pocket) {
        return pocket == -1 ? "00" : "" + pocket;
    }

    @Test
    public void aBetMovesOneChipOntoThePocketAndClearGivesItBack() {
        tap("00");
        tap("17");
        tap("17");
        assertEquals(50, RouletteScreen.savedBets[37]);
        assertEquals(100, RouletteScreen.savedBets[17]);
        assertEquals(10000 - 150, RouletteScreen.totalCoin);
        tap("clear");
        assertEquals(10000, RouletteScreen.totalCoin);
        assertArrayEquals(new int[38], RouletteScreen.savedBets);
    }

    @Test
    public void withTooFewCoinsNothingMoves() {
        RouletteScreen.totalCoin = 49;
        tap("17");
        assertEquals(49, RouletteScreen.totalCoin);
        assertEquals(0, RouletteScreen.savedBets[17]);
    }

    @Test
    public void aSpinWithNoBetChangesNothing() {
        tap("spin");
        // render(4) is 120 frames of 1/30 s, past the three-second turn, so any settle would
        // already have run.
        render(4);
        assertEquals(10000, RouletteScreen.totalCoin);
        assertEquals(-10, RouletteScreen.recentNumbers[0]);
    }

    @Test
    public void aWinningSpinPaysThirtySixTimesTheBet() {
        int pocket = hit(7);
        RouletteScreen.random = new Random(7);
        tap(name(pocket));
        tap("spin");
        render(4);
        assertEquals(50 * 36, RouletteScreen.winAmount);
        assertEquals(10000 - 50 + 50 * 36, RouletteScreen.totalCoin);
        assertEquals(pocket, RouletteScreen.recentNumbers[0]);
        assertEquals(pocket, RouletteScreen.lastNumber);
        assertArrayEquals(new int[38], RouletteScreen.savedBets);
        // settle's savePrefs must already have written the new total.
        assertEquals(RouletteScreen.totalCoin, prefs().getInteger("totalcoin"));
    }

    @Test
    public void aLosingSpinPaysNothingAndTheNumberComesFirst() {
        int pocket = hit(7);
        RouletteScreen.recentNumbers[0] = 5;
        RouletteScreen.random = new Random(7);
        // Bets on 18 when the seeded pocket is 17, so the single chip always misses.
        tap(pocket == 17 ? "18" : "17");
        tap("spin");
        render(4);
        assertEquals(0, RouletteScreen.winAmount);
        assertEquals(10000 - 50, RouletteScreen.totalCoin);
        assertEquals(pocket, RouletteScreen.recentNumbers[0]);
        assertEquals(5, RouletteScreen.recentNumbers[1]);
    }

    @Test
    public void backReturnsToTheMenu() {
        tap("back");
        renderUntil(() -> game.getScreen() instanceof MainMenuScreen);
        assertTrue(find("play").isVisible());
    }
}
