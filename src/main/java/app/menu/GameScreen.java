/*
 * Builds and runs the roulette table on two shared stages: the background goes on the static HUD
 * stage, and the wheel, 38 betting cells, labels and three buttons go on the given stage. One
 * listener on mainGroup turns taps into bets or button actions. Coins, bets, recent numbers and
 * the win amount all live in RouletteScreen's static fields, and the labels are refreshed after
 * each change. A spin draws a random wheel index and turns the wheel for three seconds, then
 * settle() pays out, records the number and saves the prefs.
 */
package app.menu;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.Arrays;

import app.roulette.RouletteScreen;
import app.ui.ActorFactory;
import app.ui.TintedImage;

import app.settings.BaseScreen;
import app.settings.GameServices;
import app.settings.ListenerSet;
import app.settings.ScreenLifecycle;

import app.assets.AssetLoader;

/**
 * The roulette table: a wheel with its ball, one cell a pocket, and the Spin, Clear and Back
 * buttons. savedBets[n] holds the bet on pocket n and savedBets[37] the bet on double zero (-1).
 */
public class GameScreen extends BaseScreen implements ScreenLifecycle {

	/**
	 * Must stay sorted ascending, because pocketColor searches it with Arrays.binarySearch; a
	 * pocket listed here is tinted red.
	 */
	private static final int[] RED = {1, 3, 5, 7, 9, 12, 14, 16, 18, 19, 21, 23, 25, 27, 30, 32, 34, 36};

	/**
	 * Both arrays are indexed by slot(): pockets 1 to 36 by their number, 0 at 0, and double zero
	 * at 37.
	 */
	private final TintedImage[] cells = new TintedImage[38];
	private final Label[] betLabels = new Label[38];
	private Label coinLabel, recentLabel, resultLabel;
	private Group wheelGroup;

	/**
	 * inputLocked holds while a button press is running and is cleared by unlock() or hide();
	 * keyDown ignores Back while it is set. paused stops both stages from acting in render.
	 */
	boolean paused, inputLocked;

	public Stage stage;
	public AssetLoader assets;

	Group mainGroup;
	private Group backgroundGroup;

	/**
	 * Both groups join their stages here, before show() fills them. backgroundGroup goes on the
	 * HUD stage, which render draws first, so it sits behind.
	 */
	public GameScreen(Stage stage, AssetLoader assets) {
		this.stage = stage;
		this.assets = assets;
		mainGroup = new Group();
		this.stage.addActor(mainGroup);

		backgroundGroup = new Group();
		RouletteScreen.hudStage.addActor(backgroundGroup);
	}

	/** The savedBets slot of a pocket: its number, or 37 for double zero. */
	static int slot(int pocket) {
		return pocket == -1 ? 37 : pocket;
	}

	static String pocketName(int pocket) {
		// This is also each cell's actor name, which touchDown parses back: "00" gives -1 and any
		// other name gives its number.
		return pocket == -1 ? "00" : "" + pocket;
	}

	static Color pocketColor(int pocket) {
		// 0 and double zero (-1) are both green; every other pocket is red or black by the RED
		// list, so 17 is black and 18 is red.
		if (pocket <= 0) {
			return Color.FOREST;
		}
		return Arrays.binarySearch(RED, pocket) >= 0 ? Color.RED : Color.BLACK;
	}

	private static void play(Sound sound) {
		if (!RouletteScreen.soundOn) {
			sound.play();
		}
	}

	@Override
	public void show() {
		float w = RouletteScreen.designWidth;
		ActorFactory.createImage(backgroundGroup, RouletteScreen.assetPath + "bg.jpg", 0, 0, w, RouletteScreen.designHeight, 1, 1, true, Touchable.disabled, assets);

		// The ball sits on the wheel's rim; the group turns about the wheel's centre.
		wheelGroup = new Group();
		wheelGroup.setBounds(40, 180, 380, 380);
		wheelGroup.setOrigin(190, 190);
		mainGroup.addActor(wheelGroup);
		ActorFactory.createImage(wheelGroup, RouletteScreen.assetPath + "wheel.png", 0, 0, 380, 380, 1, 1, true, Touchable.disabled, assets);
		// x 178 plus half the ball's 24 width is 190, the wheel's centre line, so the ball keeps
		// its place on the turning wheel.
		ActorFactory.createImage(wheelGroup, RouletteScreen.assetPath + "ball.png", 178, 330, 24, 24, 1, 1, true, Touchable.disabled, assets);

		// Standard layout: 0 and 00 in the first column, then 1 to 36 in twelve columns of three.
		for (int pocket : RouletteScreen.wheelOrder) {
			float x, y, h;
			if (pocket <= 0) {
				x = 480;
				y = pocket == 0 ? 230 : 395;
				h = 165;
			} else {
				// Pocket 17 gives x = 540 + (16 / 3) * 60 = 840 and y = 230 + (16 % 3) * 110 =
				// 340. The two zero cells of height 165 together span 330, the same as three rows
				// of 110.
				x = 540 + ((pocket - 1) / 3) * 60;
				y = 230 + ((pocket - 1) % 3) * 110;
				h = 110;
			}
			Color color = pocketColor(pocket);
			// Each cell is inset 2 on every side. Its name is the pocket's name, which touchDown
			// and the tests' tap() look up.
			cells[slot(pocket)] = new TintedImage(mainGroup, ActorFactory.createSprite(RouletteScreen.assetPath + "rect.png", assets), color, x + 2, y + 2, 56, h - 4, 1, true, Touchable.enabled, pocketName(pocket));
			ActorFactory.createLabel(mainGroup, pocketName(pocket), RouletteScreen.fontWfLarge, Color.WHITE, x + 24, y + h * .6f, 12, 1, true, Touchable.disabled);
			// The bet label sits at a fifth of the cell's height, below the number at three
			// fifths; refresh() fills it in.
			betLabels[slot(pocket)] = ActorFactory.createLabel(mainGroup, "", RouletteScreen.fontWfSmall, Color.YELLOW, x + 24, y + h * .2f, 12, 1, true, Touchable.disabled);
		}

		coinLabel = ActorFactory.createLabel(mainGroup, "", RouletteScreen.fontWfLarge, Color.WHITE, 40, 650, 12, 8, true, Touchable.disabled);
		ActorFactory.createLabel(mainGroup, "CHIP $ " + RouletteScreen.coinValue, RouletteScreen.fontWfMedium, Color.WHITE, 40, 610, 12, 8, true, Touchable.disabled);
		recentLabel = ActorFactory.createLabel(mainGroup, "", RouletteScreen.fontWfMedium, Color.WHITE, 480, 600, 12, 8, true, Touchable.disabled);
		resultLabel = ActorFactory.createLabel(mainGroup, "PLACE YOUR BETS", RouletteScreen.fontWfLarge, Color.WHITE, 860, 650, 12, 1, true, Touchable.disabled);
		refresh();

		String[] str = {"Spin", "Clear", "Back"};
		for (byte i = 0; i < str.length; i += 1) {
			// The buttons sit at 0.42, 0.62 and 0.82 of the width. Their lowercased names are the
			// strings the press handler compares.
			Actor imgss = ActorFactory.createNamedImage(mainGroup, RouletteScreen.assetPath + "gbtn.png", w * .42f + (i * w * .2f), RouletteScreen.designHeight * .08f, w * .12f, w * .055f, 1, true, Touchable.enabled, str[i].toLowerCase(), assets);
			// The button keeps its text container as its user object, so a press can scale both
			// together.
			imgss.setUserObject(ActorFactory.createContainerLabel(mainGroup, str[i], RouletteScreen.fontWfSmall, Color.WHITE, imgss.getX() + (imgss.getWidth() * .44f), imgss.getY() + (imgss.getHeight() * .55f), w * 0.01f, true, Touchable.disabled, false, 2, ""));
		}

		mainGroup.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Only the first finger counts. x and y arrive in mainGroup's own coordinates,
				// which is what hit() expects.
				if (pointer == 0) {
					final Actor hitActor = mainGroup.hit(x, y, true);
					if (hitActor != null && hitActor.getName() != null) {
						if (hitActor instanceof TintedImage) {
							// A cell tap places a bet at once, without the lock. Returning false
							// means this press delivers no touchUp here.
							placeBet(hitActor.getName().equals("00") ? -1 : Integer.parseInt(hitActor.getName()));
							return false;
						}
						final Container cont = (Container) hitActor.getUserObject();
						cont.addAction(Actions.sequence(Actions.scaleTo(.95f, .95f, .1f), Actions.scaleTo(1f, 1f, .1f)));
						play(RouletteScreen.soundChip);
						// Locks before the 0.2 second press animation, so no second tap or Back
						// starts another action. Clear unlocks at once; Spin unlocks after
						// settling or when no bet is down; Back leaves the table locked as it
						// goes.
						inputLocked = true;
						mainGroup.setTouchable(Touchable.disabled);
						hitActor.addAction(Actions.sequence(Actions.scaleTo(.95f, .95f, .1f), Actions.scaleTo(1f, 1f, .1f), Actions.run(new Runnable() {

							@Override
							public void run() {
								if ("spin".equals(hitActor.getName())) {
									spin();
								} else if ("clear".equals(hitActor.getName())) {
									clearBets();
									unlock();
								} else if ("back".equals(hitActor.getName())) {
									back();
								}
							}
						})));
					}
				}
				return false;
			}
		});

		// The screen comes first, then the stage. BaseScreen's touch methods and this keyDown
		// answer false, so the stage's actors still get every event.
		GameServices.input.setInputProcessor(new ListenerSet(GameScreen.this, stage));
		GameServices.input.setCatchBackKey(true);
	}

	private void unlock() {
		inputLocked = false;
		// childrenOnly rather than enabled: the cells and buttons take hits again, and their
		// events bubble up to the listener on mainGroup.
		mainGroup.setTouchable(Touchable.childrenOnly);
	}

	/** Shows the coins, the bet on each cell and the last numbers, newest first. */
	private void refresh() {
		coinLabel.setText("$ " + RouletteScreen.totalCoin);
		for (int i = 0; i < betLabels.length; i++) {
			betLabels[i].setText(RouletteScreen.savedBets[i] > 0 ? "" + RouletteScreen.savedBets[i] : "");
		}
		StringBuilder recent = new StringBuilder("LAST");
		for (int number : RouletteScreen.recentNumbers) {
			// Entries of -10 are left out; recentNumbers[0] holds that value when no spin has
			// happened yet.
			if (number != -10) {
				recent.append("  ").append(pocketName(number));
			}
		}
		recentLabel.setText(recent);
	}

	/** One chip of coinValue goes from the coins onto the pocket, when the coins cover it. */
	void placeBet(int pocket) {
		// With coinValue 50 and 49 coins, only the error sound plays and nothing moves.
		if (RouletteScreen.totalCoin < RouletteScreen.coinValue) {
			play(RouletteScreen.soundErrorTag);
			return;
		}
		// The chip leaves the coins at once, so a later spin only has to add the winnings.
		RouletteScreen.savedBets[slot(pocket)] += RouletteScreen.coinValue;
		RouletteScreen.totalCoin -= RouletteScreen.coinValue;
		play(RouletteScreen.soundBetChip);
		refresh();
	}

	private int totalBet() {
		int sum = 0;
		for (int bet : RouletteScreen.savedBets) {
			sum += bet;
		}
		return sum;
	}

	void clearBets() {
		// Every chip on the table goes back; 50 on 00 and 100 on 17 return 150.
		RouletteScreen.totalCoin += totalBet();
		Arrays.fill(RouletteScreen.savedBets, 0);
		refresh();
	}

	void spin() {
		// With no chip down the spin is refused, and the lock set by the press handler is
		// released.
		if (totalBet() == 0) {
			play(RouletteScreen.soundNotBet);
			unlock();
			return;
		}
		play(RouletteScreen.soundRotate);
		// One of 38 equally likely wheel positions; the pocket is whatever wheelOrder holds at
		// that index. The tests seed random to know it in advance.
		final int index = RouletteScreen.random.nextInt(38);
		final int result = RouletteScreen.wheelOrder[index];
		resultLabel.setText("NO MORE BETS");
		// Folding the angle into one turn keeps every spin's travel the same size. After ending at
		// -1260 the wheel restarts from -180, because Java's % keeps the sign.
		wheelGroup.setRotation(wheelGroup.getRotation() % 360f);
		// The wheel ends at three full turns plus index steps of 360 / 38 degrees, so index 19
		// ends at -1260. settle runs only after the three-second turn.
		wheelGroup.addAction(Actions.sequence(Actions.rotateTo(-(1080 + index * 360f / 38), 3f, Interpolation.pow3Out), Actions.run(new Runnable() {

			@Override
			public void run() {
				settle(result);
			}
		})));
	}

	/** A straight-up bet pays 35 to 1, and its stake comes back with the win. */
	private void settle(int result) {
		int lost = totalBet();
		// Only the bet on the drawn slot pays, at 36 times. 50 on 17 with 17 drawn pays 1800, a
		// net gain of 1750, since the stake left the coins when it was placed.
		RouletteScreen.winAmount = RouletteScreen.savedBets[slot(result)] * 36;
		RouletteScreen.totalCoin += RouletteScreen.winAmount;
		if (RouletteScreen.winAmount > 0) {
			play(RouletteScreen.soundWin);
			resultLabel.setText(pocketName(result) + "  -  YOU WIN $ " + RouletteScreen.winAmount);
		} else {
			play(RouletteScreen.soundLose);
			// The loss shown is the whole stake, read before the bets are cleared below.
			resultLabel.setText(pocketName(result) + "  -  YOU LOSE $ " + lost);
		}
		RouletteScreen.lastNumber = result;
		// Moves every entry one place later and drops the oldest; arraycopy handles the
		// overlapping ranges as if through a temporary copy.
		System.arraycopy(RouletteScreen.recentNumbers, 0, RouletteScreen.recentNumbers, 1, RouletteScreen.recentNumbers.length - 1);
		RouletteScreen.recentNumbers[0] = result;
		// The bets are cleared before savePrefs, so the saved bets are all zero.
		Arrays.fill(RouletteScreen.savedBets, 0);
		RouletteScreen.instance.savePrefs();
		refresh();

		// The winning pocket flashes, then takes its own colour back.
		final TintedImage cell = cells[slot(result)];
		cell.setColor(Color.GOLD);
		cell.addAction(Actions.sequence(Actions.delay(1f), Actions.run(new Runnable() {

			@Override
			public void run() {
				cell.setColor(cell.tint);
			}
		})));
		unlock();
	}

	/** Saves the prefs and fades back to the menu, as the menu's Start fades to the table. */
	void back() {
		RouletteScreen.instance.savePrefs();
		stage.addAction(Actions.sequence(Actions.fadeOut(.35f), Actions.run(new Runnable() {

			@Override
			public void run() {
				// setScreen hides this screen, which removes its groups, while the fade-in on the
				// shared stage carries on for the menu.
				RouletteScreen.instance.setScreen(new MainMenuScreen(stage, assets));
			}
		}), Actions.fadeIn(.35f)));
	}

	@Override
	public void hide() {
		// Removes this screen's groups from both shared stages; the stages themselves stay for the
		// next screen.
		inputLocked = false;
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
	public void resize(int width, int height) {
		stage.getViewport().update(width, height);
		stage.getCamera().position.x = 640f;
		stage.getCamera().position.y = 360f;
		stage.getCamera().update();
	}

	public void dispose() {
		if (mainGroup != null) {
			mainGroup.clear();
			mainGroup.remove();
		}
		if (backgroundGroup != null) {
			backgroundGroup.clear();
			backgroundGroup.remove();
		}
	}

	@Override
	public void render(float delta) {
		GameServices.gl.glClearColor(0.0F, 0.0F, 0.0F, 1);
		GameServices.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// While paused, neither stage acts, so animations and pending runs wait, but both are
		// still drawn.
		if (!paused) {
			RouletteScreen.hudStage.act();
			stage.act();
		}
		RouletteScreen.hudStage.draw();
		stage.draw();
	}

	@Override
	public boolean keyDown(int keycode) {
		// Back or Escape leaves only when no button action is running, and it locks input as a
		// button press does.
		if ((keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) && !inputLocked) {
			inputLocked = true;
			mainGroup.setTouchable(Touchable.disabled);
			back();
		}
		return false;
	}
}
