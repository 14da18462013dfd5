/*
 * Builds the game's main menu on a scene2d stage: title, coin counter, avatar, editable player
 * name, a Start button and a row of Sound, Rate and Exit buttons, plus three overlays for the
 * daily bonus, the avatar picker and the exit prompt. show builds the menu and installs one touch
 * listener on mainGroup that dispatches on the tapped actor's name; each overlay is its own Group
 * on the stage with a listener that works the same way. Shared game state lives in static fields
 * of RouletteScreen (coins, player name, avatar file, sound flag, reward timing) and is written
 * out through savePrefs. While a dialog, prompt or tap animation runs, inputLocked is set and
 * mainGroup stops taking touches, and the closing paths clear the lock and re-enable mainGroup.
 * render acts on and draws hudStage, which holds the background, before the menu stage.
 */
package app.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import app.roulette.RouletteScreen;
import app.ui.ActorFactory;

import motion.Easing;

import app.settings.BaseScreen;
import app.settings.GameServices;
import com.badlogic.gdx.Input;
import app.settings.ListenerSet;
import app.settings.ScreenLifecycle;

import app.assets.AssetLoader;

public class MainMenuScreen extends BaseScreen implements ScreenLifecycle {
	
	/**
	 * Each overlay group is non-null only while its dialog exists; the show methods check for null
	 * so a second call does not stack a duplicate overlay, and each close path sets the field back
	 * to null.
	 */
	Group exitGroup,dailyRewardGroup,faceGroup;
	
	/**
	 * Bonus offered by the daily-reward overlay, computed in showDailyReward from the streak count
	 * and added to the coin total on claim.
	 */
	public int dailyBonus;
	
	private Image nameImage,faceImage;
	/**
	 * Created afresh by createTextInputListener each time the name box is tapped, then handed to
	 * the platform text prompt.
	 */
	private Input.TextInputListener textInputListener;

	/**
	 * Coin total label built in show; the claim handler rewrites its text after adding the bonus.
	 */
	private Container coinsContainer;

	/**
	 * paused stops render from advancing actions; inputLocked marks that an overlay, prompt or tap
	 * animation owns input, and keyDown uses it to decide whether Back opens or closes the exit
	 * prompt.
	 */
	boolean paused,inputLocked;
	
	/**
	 * Full-screen backdrop of whichever of the face picker or exit prompt was opened last; keyDown
	 * hides it when dismissing the exit prompt.
	 */
	Image dimImage;
	
	public Stage stage;
	public AssetLoader assets;
	
	/**
	 * mainGroup holds the menu widgets on stage, while backgroundGroup holds the backdrop on
	 * hudStage, which render draws first so it sits underneath.
	 */
	Group mainGroup;
	private Group backgroundGroup;
	
	/**
	 * Only creates and attaches the two empty groups; their content is built in show, so show must
	 * run before the menu has anything to touch.
	 */
	public MainMenuScreen(Stage stage,AssetLoader assets){
		this.stage = stage;
		this.assets = assets;
		mainGroup = new Group();
		this.stage.addActor(mainGroup);
		
		backgroundGroup = new Group();
		RouletteScreen.hudStage.addActor(backgroundGroup);
		
	}
	@Override
	public void hide () {
		onHideHook();
		inputLocked = false;
		dispose();
	}
	/**
	 * Empty extension point called by hide before any teardown.
	 */
	public void onHideHook() {
		
	}
	/**
	 * Builds the daily-bonus panel off-screen to the left, slides it in and only then makes it
	 * touchable; does nothing while a panel already exists.
	 */
	public void showDailyReward(){
		if(dailyRewardGroup == null){
			System.out.println(" inside daily rewards ");
			dailyRewardGroup = new Group();
			stage.addActor(dailyRewardGroup);
			inputLocked = true;
			mainGroup.setTouchable(Touchable.disabled);
			// Starting one scaled design width to the left keeps the panel out of view until the
			// moveTo at the end slides it to x 0.
			dailyRewardGroup.setPosition(-RouletteScreen.designWidth * RouletteScreen.zoomFactor, 0);
			
			// The dim backdrop spans twice the scaled design size starting from the negative
			// corner, so it still covers the screen while the group is offset by a full width; it
			// stays hidden until the slide-in finishes.
			final Image img = ActorFactory.createNamedImage(dailyRewardGroup, RouletteScreen.assetPath +"transparent.png", -RouletteScreen.designWidth * RouletteScreen.zoomFactor, -RouletteScreen.designHeight * RouletteScreen.zoomFactor, RouletteScreen.designWidth * RouletteScreen.zoomFactor *2, RouletteScreen.designHeight * RouletteScreen.zoomFactor *2,1, false, Touchable.disabled, null, assets);
			
			ActorFactory.createTintedImage(dailyRewardGroup, RouletteScreen.assetPath +"bg.jpg", Color.WHITE, RouletteScreen.designWidth * .125f, RouletteScreen.designHeight * .2f, RouletteScreen.designWidth * .75f, RouletteScreen.designWidth * .43f,1, true ,Touchable.disabled, null,  assets);
			
			ActorFactory.createTintedImage(dailyRewardGroup, RouletteScreen.assetPath +"rect.png", Color.RED, RouletteScreen.designWidth * .125f, RouletteScreen.designHeight * .874f, RouletteScreen.designWidth * .75f, RouletteScreen.designWidth * .05f,1, true ,Touchable.disabled, null,  assets);
			
			ActorFactory.createLabel(dailyRewardGroup, " Daily     Bonus ".toUpperCase(), RouletteScreen.fontWfLarge, Color.WHITE, RouletteScreen.designWidth * .5f, RouletteScreen.designHeight * .91f, RouletteScreen.designWidth * .01f ,1, true, Touchable.disabled);

			ActorFactory.createLabel(dailyRewardGroup, " Daily     Bonus ".toUpperCase(), RouletteScreen.fontWfLarge, Color.WHITE, RouletteScreen.designWidth * .5f, RouletteScreen.designHeight * .91f, RouletteScreen.designWidth * .01f ,1, true, Touchable.disabled);

			// The add icon turned 45 degrees serves as the close cross; its name "close" is what
			// the panel listener dispatches on.
			ActorFactory.createTintedImage(dailyRewardGroup, RouletteScreen.assetPath +"add.png", Color.WHITE, RouletteScreen.designWidth * .825f, RouletteScreen.designHeight * .874f, RouletteScreen.designWidth * .05f, RouletteScreen.designWidth * .05f, 1 ,true ,Touchable.enabled, "close",  assets).setRotation(45);
			
			// Streak-based bonus of 2500 plus 250 per claimed day, e.g. dailyCount 2 gives 2500 +
			// 500 = 3000.
			dailyBonus = (  2500 ) + ((RouletteScreen.dailyCount) *250);
			
			// Five day cards spaced 0.15 design widths apart, card i standing for day dailyCount +
			// i + 1.
			for (byte i = 0; i < 5; i++) {
				
                Actor img2 = ActorFactory.createTintedImage(dailyRewardGroup, RouletteScreen.assetPath +"dailyd.png", Color.WHITE, (RouletteScreen.designWidth * .15f * i)  + RouletteScreen.designWidth * .141f, RouletteScreen.designHeight * .47f, RouletteScreen.designWidth * .12f, RouletteScreen.designWidth * .15f, 1 ,true , Touchable.disabled ,null,  assets);
                // With dailyCount 2 the captions run Today, Tomorrow, Day 5, Day 6, Day 7, since
                // only the first two numbers are replaced by words.
                String day = "Day " + (i + RouletteScreen.dailyCount + 1);
                if (i == 0) {
                    day = "Today";
                }
                else if (i == 1) {
                    day = "Tomorrow";
                }
                Actor label = ActorFactory.createLabel(dailyRewardGroup, day.toUpperCase(), RouletteScreen.fontWfXSmall, Color.WHITE, (RouletteScreen.designWidth * .15f * i) +  RouletteScreen.designWidth * .195f, RouletteScreen.designHeight * .7f, RouletteScreen.designWidth * .01f ,1, true, Touchable.disabled);
                Actor img3 = ActorFactory.createTintedImage(dailyRewardGroup, RouletteScreen.assetPath +"rect.png", Color.WHITE, (RouletteScreen.designWidth * .15f * i) + RouletteScreen.designWidth * .148f, RouletteScreen.designHeight * .54f, RouletteScreen.designWidth * .106f, RouletteScreen.designWidth * .002f, 1 ,true , Touchable.disabled ,null,  assets);
                
                // Each card's amount grows by 250, so with dailyBonus 3000 the cards read 3000,
                // 3250, 3500, 3750 and 4000.
                Actor label2 = ActorFactory.createLabel(dailyRewardGroup, "$ " + (dailyBonus + i * 250), RouletteScreen.fontWfXSmall, Color.WHITE, (RouletteScreen.designWidth * .15f * i) +  RouletteScreen.designWidth * .195f, RouletteScreen.designHeight * .5f, RouletteScreen.designWidth * .01f ,1, true, Touchable.disabled);
                
                Actor img4 = ActorFactory.createTintedImage(dailyRewardGroup, RouletteScreen.assetPath + "chipsd.png", Color.WHITE,RouletteScreen.designWidth * .15f + i * (RouletteScreen.designWidth * .15f), RouletteScreen.designHeight * .54f,  RouletteScreen.designWidth * .1f, RouletteScreen.designWidth * .08f, 1 ,true , Touchable.disabled ,null,  assets);



                // Later days are greyed out, while every part of today's card pulses from full to
                // half alpha and back once a second until the group is cleared.
                if (i > 0) {
                    img2.setColor(Color.LIGHT_GRAY);
                    label.setColor(Color.LIGHT_GRAY);
                    img3.setColor(Color.LIGHT_GRAY);
                    label2.setColor(Color.LIGHT_GRAY);
                    img4.setColor(Color.LIGHT_GRAY);
                    
                }else{
                    img2.addAction(Actions.forever(Actions.sequence(Actions.alpha(.5f, .5f, Easing.fade), Actions.alpha(1f, .5f, Easing.fade))));
                    label.addAction(Actions.forever(Actions.sequence(Actions.alpha(.5f, .5f, Easing.fade), Actions.alpha(1f, .5f, Easing.fade))));
                    img3.addAction(Actions.forever(Actions.sequence(Actions.alpha(.5f, .5f, Easing.fade), Actions.alpha(1f, .5f, Easing.fade))));
                    label2.addAction(Actions.forever(Actions.sequence(Actions.alpha(.5f, .5f, Easing.fade), Actions.alpha(1f, .5f, Easing.fade))));
                    img4.addAction(Actions.forever(Actions.sequence(Actions.alpha(.5f, .5f, Easing.fade), Actions.alpha(1f, .5f, Easing.fade))));
                }

			}
			
			ActorFactory.createLabel(dailyRewardGroup, "Congrats ! your daily bonus available is " +dailyBonus, RouletteScreen.fontWfMedium, Color.WHITE, RouletteScreen.designWidth * .49f, RouletteScreen.designHeight * .4f, RouletteScreen.designWidth * .01f ,1, true, Touchable.disabled);
			ActorFactory.createLabel(dailyRewardGroup, "Keep coming back.", RouletteScreen.fontWfMedium, Color.WHITE, RouletteScreen.designWidth * .49f, RouletteScreen.designHeight * .34f, RouletteScreen.designWidth * .01f ,1, true, Touchable.disabled);
			
			// The claim button carries its caption container as user object so the listener can
			// pulse both together.
			final Actor imgck = ActorFactory.createNamedImage(dailyRewardGroup, RouletteScreen.assetPath +"gbtn.png", RouletteScreen.designWidth * .44f, RouletteScreen.designHeight * .2f, RouletteScreen.designWidth * .12f, RouletteScreen.designWidth * .055f, 1 ,true , Touchable.enabled ,"claim",  assets);
			
			imgck.setUserObject(ActorFactory.createContainerLabel(dailyRewardGroup, "Claim", RouletteScreen.fontWfSmall, Color.WHITE,imgck.getX() + (imgck.getWidth() * .44f) ,imgck.getY() + (imgck.getHeight() * .55f) , RouletteScreen.designWidth * 0.01f, true, Touchable.disabled, false, 2,""));
			
			// Kept final so the claim handler can rewrite it after the coins start flying.
			final Label totalLabel = ActorFactory.createLabel(dailyRewardGroup, " You  Have  $ ".toUpperCase()+ RouletteScreen.totalCoin, RouletteScreen.fontWfMedium, Color.WHITE, RouletteScreen.designWidth * .49f, RouletteScreen.designHeight * .8f, RouletteScreen.designWidth * .01f ,1, true, Touchable.disabled);
			
			// Touch is opened only after the 0.51 s slide-in completes, so taps during the
			// animation are ignored.
			dailyRewardGroup.addAction(Actions.sequence(Actions.moveTo(0, 0, .51f, Easing.slide),Actions.run(new Runnable() {
				
				@Override
				public void run() {
					img.setVisible(true);
					
					// childrenOnly lets hits reach the panel's children without the group itself
					// being a target.
					dailyRewardGroup.setTouchable(Touchable.childrenOnly);
					
					// Handles only the first pointer; hit takes the group-local point and returns
					// the deepest touchable child, and only named actors (close, claim) act.
					// Returning false means no touchUp or drag follows for this touch.
					dailyRewardGroup.addListener(new InputListener(){
						
						@Override
						public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
							if(pointer == 0) {
								final Actor hitActor = dailyRewardGroup.hit(x, y, true);
								if(hitActor != null){
									if(hitActor.getName() != null){
										// Disabling the whole panel on the first valid tap stops a
										// second tap from firing during the press animation;
										// neither branch re-enables it because the panel is then
										// removed.
										dailyRewardGroup.setTouchable(Touchable.disabled);
										Container cont = (Container) hitActor.getUserObject();
										if(cont != null){
											cont.addAction(Actions.sequence(Actions.scaleTo(.95f, .95f, .05f), Actions.scaleTo(1f, 1f, .05f)));
										}
										// The choice is acted on only after a 0.1 s press pulse,
										// two 0.05 s scales, so the button visibly bounces first.
										hitActor.addAction(Actions.sequence(Actions.scaleTo(.95f, .95f, .05f), Actions.scaleTo(1f, 1f, .05f),Actions.run(new Runnable() {
											
											@Override
											public void run() {
												
												if("close".equalsIgnoreCase(hitActor.getName())){
													
													// Sounds in this screen play only when soundOn is
													// false; the Sound button tints itself dark grey
													// while soundOn is true.
													if(!RouletteScreen.soundOn){
														RouletteScreen.soundChip.play();
													}
													img.setVisible(false);
													
													// Closing without claiming slides the panel out to
													// the right, then removes it and returns input to
													// the menu; bonus, claim time and streak stay
													// unchanged.
													dailyRewardGroup.addAction(Actions.sequence(Actions.moveTo(RouletteScreen.designWidth * RouletteScreen.zoomFactor, 0, .51f, Easing.slide),Actions.run(new Runnable() {
														
														@Override
														public void run() {
															if(dailyRewardGroup != null){
																dailyRewardGroup.clear();
																dailyRewardGroup.remove();
																dailyRewardGroup = null;
															}
															mainGroup.setTouchable(Touchable.childrenOnly);
															inputLocked = false;
														}
													})));
													
												}else if("claim".equalsIgnoreCase(hitActor.getName())){
													
													if(!RouletteScreen.soundOn){
														RouletteScreen.soundDailyReward.play();
													}
													
													// Coins, claim time and streak are all updated
													// before savePrefs so the three are written
													// together.
													RouletteScreen.totalCoin += dailyBonus;
													
													// This time starts the next 24-hour wait checked in
													// show.
													RouletteScreen.lastTimeMillis = System.currentTimeMillis();
													
													// Raising the streak makes the next offer 250
													// larger.
													RouletteScreen.dailyCount++;
													
													// Null only if show has not built the coin label
													// yet; show opens this overlay after that label
													// exists.
													if(getCoinsContainer() != null)
													{
														((Label)getCoinsContainer().getActor()).setText(""+RouletteScreen.totalCoin);
													}

													
													RouletteScreen.instance.savePrefs();
													
													// coins fly from the claim button to the coin counter
													for (byte i = 0; i < 5; i++) {
													
														// Coin images are named 0.png to 4.png, one per loop
														// index, and all start at the claim button.
														Actor img = ActorFactory.createTintedImage(dailyRewardGroup, RouletteScreen.assetPath +i+".png", Color.WHITE, RouletteScreen.designWidth * .44f, RouletteScreen.designHeight * .2f, RouletteScreen.designWidth * .06f, RouletteScreen.designWidth * .06f, 1 ,true , Touchable.disabled ,null,  assets);
														
														// Durations 0.5, 0.6, 0.7, 0.8 and 0.9 s stagger the
														// coins so they land one after another while each
														// spins a full turn and shrinks to nothing.
														float dur = (0.5f + (i * 0.1f));
														
														// The target is beside the coin icon at the menu's
														// top left; the shrunken images stay in the panel
														// until it is cleared.
														img.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(RouletteScreen.designWidth * .065f, RouletteScreen.designHeight * .77f,dur ),Actions.rotateBy(360f ,dur),Actions.scaleTo(0f, 0f,dur ))));
														
													}
													
													// The 0.4 s delay lets the first coins travel before
													// the total text changes.
													totalLabel.addAction(Actions.sequence(Actions.delay(.4f),Actions.run(new Runnable() {
														
														@Override
														public void run() {
															totalLabel.setText("Congrats! Daily Bonus Collected, Now You Have $ ".toUpperCase()+ RouletteScreen.totalCoin);
														}
													})));
													
													// The close is scheduled on mainGroup; after one
													// second the panel slides out to the left, is
													// removed, and menu input returns.
													mainGroup.addAction(Actions.sequence(Actions.delay(1f),Actions.run(new Runnable() {
														
														@Override
														public void run() {
															img.setVisible(false);
															
															dailyRewardGroup.addAction(Actions.sequence(Actions.moveTo(-RouletteScreen.designWidth * RouletteScreen.zoomFactor, 0, .51f, Easing.slide),Actions.run(new Runnable() {
																
																@Override
																public void run() {
																	if(dailyRewardGroup != null){
																		dailyRewardGroup.clear();
																		dailyRewardGroup.remove();
																		dailyRewardGroup = null;
																	}
																	mainGroup.setTouchable(Touchable.childrenOnly);
																	inputLocked = false;
																}
															})));
														}
													})));
													
												}
												
											}
										})));
									}
                                   
								}
							}
							return false;
						}
					});
				}
			})));
		}
		
	}

      /**
       * Opens a small avatar panel that grows from zero height, lets one face be picked, then
       * swaps the menu avatar and collapses the panel; does nothing while the panel is already
       * open.
       */
      public void showFacePicker(){
	    if(faceGroup == null){
			faceGroup = new Group();
			stage.addActor(faceGroup);
		
			mainGroup.setTouchable(Touchable.disabled);
			// Touch stays off until the grow-in action at the end finishes.
			faceGroup.setTouchable(Touchable.disabled);
			
			// Scale y 0 hides the panel; the scaleTo(1, 1) at the end opens it over 0.2 s.
			faceGroup.setScale(1, 0);
			
			dimImage = ActorFactory.createNamedImage(faceGroup, RouletteScreen.assetPath +"transparent.png", -RouletteScreen.designWidth * RouletteScreen.zoomFactor, -RouletteScreen.designHeight * RouletteScreen.zoomFactor, RouletteScreen.designWidth * RouletteScreen.zoomFactor *2, RouletteScreen.designHeight * RouletteScreen.zoomFactor *2,1, false, Touchable.disabled, null, assets);
			
			ActorFactory.createTintedImage(faceGroup, RouletteScreen.assetPath +"chat.png", Color.WHITE, RouletteScreen.designWidth * .01f, RouletteScreen.designHeight * .375f, RouletteScreen.designWidth * .16f, RouletteScreen.designWidth * .17f,1, true ,Touchable.disabled, null,  assets);
		
			// A 3 by 3 grid numbered row by row: n runs 0 to 8, giving images and names f0 to f8,
			// with columns 0.045 and rows 0.044 design widths apart and rows stepping downward.
			byte n = 0;
	        for (byte i = 0; i < 3; i += 1) {
	            for (byte j = 0; j < 3; j += 1) {
	                ActorFactory.createNamedImage(faceGroup, RouletteScreen.assetPath +"f" + n + ".png", RouletteScreen.designWidth * .03f + (j * RouletteScreen.designWidth * .045f), RouletteScreen.designHeight * .535f - i * RouletteScreen.designWidth * 0.044f, RouletteScreen.designWidth * .035f, RouletteScreen.designWidth * .035f, 1, true, Touchable.enabled, "f" + n, assets);
	                n += 1;
	             }
	        }
		  
		  faceGroup.addListener(new InputListener(){
		  
			  @Override
			  public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				  if(pointer == 0) {
					  final Actor hitActor = faceGroup.hit(x, y, true);
					  if(hitActor != null){
						  if(hitActor.getName() != null){
							  // Blocks further picks while the chosen face animates; the panel is
							  // removed afterwards, so it is not re-enabled.
							  faceGroup.setTouchable(Touchable.disabled);

							  hitActor.addAction(Actions.sequence(Actions.scaleTo(.95f, .95f, .1f), Actions.scaleTo(1f, 1f, .1f), Actions.run(new Runnable() {
								  
								  @Override
								  public void run() {
									  System.out.println(" face touch down " + hitActor.getName());
									  
									  // The tapped name selects the avatar file kept in
									  // RouletteScreen.topImageName, which show also reads to draw
									  // the face.
									  if("f0".equalsIgnoreCase(hitActor.getName())){
										  RouletteScreen.topImageName = "f0.png";
									  }else if("f1".equalsIgnoreCase(hitActor.getName())){
										  RouletteScreen.topImageName = "f1.png";
									  }else if("f2".equalsIgnoreCase(hitActor.getName())){
										  RouletteScreen.topImageName = "f2.png";
									  }else if("f3".equalsIgnoreCase(hitActor.getName())){
										  RouletteScreen.topImageName = "f3.png";
									  }else if("f4".equalsIgnoreCase(hitActor.getName())){
										  RouletteScreen.topImageName = "f4.png";
									  }else if("f5".equalsIgnoreCase(hitActor.getName())){
										  RouletteScreen.topImageName = "f5.png";
									  }else if("f6".equalsIgnoreCase(hitActor.getName())){
										  RouletteScreen.topImageName = "f6.png";
									  }else if("f7".equalsIgnoreCase(hitActor.getName())){
										  RouletteScreen.topImageName = "f7.png";
									  }else if("f8".equalsIgnoreCase(hitActor.getName())){
										  RouletteScreen.topImageName = "f8.png";
									  }else if("f9".equalsIgnoreCase(hitActor.getName())){
										  RouletteScreen.topImageName = "f9.png";
									  }
									  
									  // Flip effect: the avatar squeezes to zero width over 0.1 s,
									  // its drawable is swapped at that midpoint, then it widens
									  // back over 0.1 s.
									  getFaceImage().addAction(Actions.sequence(Actions.scaleTo(0f, 1f, .1f),Actions.run(new Runnable() {
										  
										  @Override
										  public void run() {
											  getFaceImage().setDrawable(new SpriteDrawable(new Sprite(ActorFactory.createSprite(RouletteScreen.assetPath + RouletteScreen.topImageName, assets))));
											  // Meanwhile the picker collapses horizontally over
											  // 0.2 s and is then removed, which clears the lock
											  // and opens the menu to taps again.
											  faceGroup.addAction(Actions.sequence(Actions.scaleTo(0f, 1f, .2f),Actions.run(new Runnable() {
												  
												  @Override
												  public void run() {
													  
													  if(faceGroup != null){
														  faceGroup.clear();
														  faceGroup.remove();
														  faceGroup = null;
													  }
													  inputLocked = false;
													  mainGroup.setTouchable(Touchable.childrenOnly);
												  }
											  })));
										  }
									  }), Actions.scaleTo(1f, 1f, .1f), Actions.run(new Runnable() {
										  
										  @Override
										  public void run() {
											  
										  }
									  })));
								  }
							  })));
						  }
					  }
				  }
				  return false;
			  }
		  });
		  // Opening animation; the panel becomes touchable only once it reaches full height.
		  faceGroup.addAction(Actions.sequence(Actions.scaleTo(1f, 1f, .2f),Actions.run(new Runnable() {
			  
			  @Override
			  public void run() {
				  faceGroup.setTouchable(Touchable.childrenOnly);
			  }
		  }	)));
	  }
  }
	/**
	 * Private accessors used by the anonymous listeners; each returns null until its widget or
	 * listener has been created.
	 */
	private Image getNameImage() {
		return nameImage;
	}
	private Image getFaceImage() {
		return faceImage;
	}
	private Input.TextInputListener getTextInputListener() {
		return textInputListener;
	}
	private Container getCoinsContainer() {
		return coinsContainer;
	}

      /**
       * Slides a Yes/Not prompt in from the left; Yes fades both stages and quits the application,
       * Not slides the prompt back out. Does nothing while a prompt already exists.
       */
      public void showExitDialog(){
	    if(exitGroup == null){
			exitGroup = new Group();
			stage.addActor(exitGroup);
			mainGroup.setTouchable(Touchable.disabled);
			exitGroup.setTouchable(Touchable.disabled);
			
			exitGroup.setPosition(-RouletteScreen.designWidth * RouletteScreen.zoomFactor, 0);
			
			// This prompt takes over the shared dimImage field, which the tap handlers and keyDown
			// hide before sliding out.
			dimImage = ActorFactory.createNamedImage(exitGroup, RouletteScreen.assetPath +"transparent.png", -RouletteScreen.designWidth * RouletteScreen.zoomFactor, -RouletteScreen.designHeight * RouletteScreen.zoomFactor, RouletteScreen.designWidth * RouletteScreen.zoomFactor *2, RouletteScreen.designHeight * RouletteScreen.zoomFactor *2,1, false, Touchable.disabled, null, assets);
			
			ActorFactory.createTintedImage(exitGroup, RouletteScreen.assetPath +"bg.jpg", Color.WHITE, RouletteScreen.designWidth * .28f, RouletteScreen.designHeight * .375f, RouletteScreen.designWidth * .44f, RouletteScreen.designWidth * .17f,1, true ,Touchable.disabled, null,  assets);
			
			ActorFactory.createLabel(exitGroup, " Do you want to exit ? ", RouletteScreen.fontWfLarge, Color.WHITE, RouletteScreen.designWidth * .47f, RouletteScreen.designHeight * .565f, RouletteScreen.designWidth * .05f ,1, true, Touchable.disabled);
		
			// Button names are the lowercased captions, "yes" and "not", which the listener
			// dispatches on; the buttons sit at 0.31 and 0.56 design widths.
			String[] strs = {"Yes","Not"};
			
      
			for (byte i = 0; i < strs.length; i += 1) {
				
                final Actor imgck = ActorFactory.createNamedImage(exitGroup, RouletteScreen.assetPath +"gbtn.png", RouletteScreen.designWidth * .31f + (i * RouletteScreen.designWidth * .25f), RouletteScreen.designHeight * .41f, RouletteScreen.designWidth * .12f, RouletteScreen.designWidth * .06f, 1 ,true , Touchable.enabled ,strs[i].toLowerCase(),  assets);
				
                // Each caption container is stored on its button so the press pulse scales both.
                imgck.setUserObject(ActorFactory.createContainerLabel(exitGroup,strs[i], RouletteScreen.fontWfLarge, Color.WHITE,imgck.getX() + (imgck.getWidth() * .42f) ,imgck.getY() + (imgck.getHeight() * .57f) , RouletteScreen.designWidth * 0.01f, true, Touchable.disabled, false, 2,""));

            }
		  
		  exitGroup.addListener(new InputListener(){
		  
			  @Override
			  public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				  if(pointer == 0) {
					  final Actor hitActor = exitGroup.hit(x, y, true);
					  if(hitActor != null){
						  if(hitActor.getName() != null){
							  exitGroup.setTouchable(Touchable.disabled);
							  if(!RouletteScreen.soundOn){
								  RouletteScreen.soundChip.play();
							  }
							  Container cont = (Container) hitActor.getUserObject();
							  if(cont != null){
								  cont.addAction(Actions.sequence(Actions.scaleTo(.95f, .95f, .1f), Actions.scaleTo(1f, 1f, .1f)));
							  }
							  hitActor.addAction(Actions.sequence(Actions.scaleTo(.95f, .95f, .1f), Actions.scaleTo(1f, 1f, .1f), Actions.run(new Runnable() {
								  
								  @Override
								  public void run() {
									  
									  if("yes".equalsIgnoreCase(hitActor.getName())) {
										  
										  dimImage.setVisible(false);
										  
										  // Yes slides the prompt out and removes it, then fades
										  // hudStage and stage together over 0.35 s and asks the
										  // application to exit only after the fade ends.
										  exitGroup.addAction(Actions.sequence(Actions.moveTo(-RouletteScreen.designWidth * RouletteScreen.zoomFactor, 0, .51f, Easing.slide), Actions.run(new Runnable() {
											  
											  @Override
											  public void run() {
												  if(exitGroup != null) {
													  exitGroup.clear();
													  exitGroup.remove();
													  exitGroup = null;
												  }
												  RouletteScreen.hudStage.addAction(Actions.sequence(Actions.fadeOut(.35f)));
												  stage.addAction(Actions.sequence(Actions.fadeOut(.35f), Actions.run(new Runnable() {
													  
													  @Override
													  public void run() {
														  GameServices.app.exit();
													  }
												  })));
											  }
										  })));
										  
									  }else if("not".equalsIgnoreCase(hitActor.getName())) {
										  
										  dimImage.setVisible(false);
										  
										  // Not performs the same slide-out, then clears the lock
										  // so the menu takes taps again.
										  exitGroup.addAction(Actions.sequence(Actions.moveTo(-RouletteScreen.designWidth * RouletteScreen.zoomFactor, 0, .51f, Easing.slide), Actions.run(new Runnable() {
											  
											  @Override
											  public void run() {
												  if(exitGroup != null) {
													  exitGroup.clear();
													  exitGroup.remove();
													  exitGroup = null;
												  }
												  mainGroup.setTouchable(Touchable.childrenOnly);
												  inputLocked = false;
											  }
										  })));

									  }
								  }
							  }	)));
						  }
					  }
				  }
				  return false;
			  }
		  });
		  // Slide-in; the backdrop is shown and the buttons become touchable only when the group
		  // arrives at x 0.
		  exitGroup.addAction(Actions.sequence(Actions.moveTo(0, 0, .51f, Easing.slide),Actions.run(new Runnable() {
			  
			  @Override
			  public void run() {
				  dimImage.setVisible(true);
				  exitGroup.setTouchable(Touchable.childrenOnly);
			  }
		  }	)));
	  }
  }
	/**
	 * Builds the callbacks for the platform name prompt; both submit and cancel clear inputLocked
	 * and re-enable mainGroup, which the menu handler disabled before opening the prompt.
	 */
	public void createTextInputListener(){
		textInputListener = new Input.TextInputListener() {
			
			@Override
			public void input(String text) {
				// long names are cut to ten characters, first letter capitalised
				if(text.length() >= 10){
					// For example "abcdefghijkl" (12 characters) becomes "Abcdefghij": the first
					// character upper-cased plus the next nine lower-cased; shorter names keep
					// their case.
					text = String.copyValueOf(text.toCharArray(), 0, 1).toUpperCase()+String.copyValueOf(text.toCharArray(), 1, 9).toLowerCase();
				}
				// Trimming happens after the cut, so " abcdefghijk" is cut to " abcdefghi" and
				// trimmed to nine characters; an empty result falls back to Player.
				text = text.trim();
				if(text.length() <= 0 || text.equalsIgnoreCase("") || text.equalsIgnoreCase(" ") || text.trim().equalsIgnoreCase("")){
					System.out.println(" input text is nothing "+"Player" );
					text="Player";
				}
			
				// The name box holds its caption container as user object, set in show; the new
				// text goes there and into RouletteScreen.playerName before saving.
				Container cont = (Container) getNameImage().getUserObject();
				if(cont != null){
					((Label)cont.getActor()).setText(text);
				}
				System.out.println(text.length() + " input text is"+text+"check");
				RouletteScreen.playerName = text;
				RouletteScreen.instance.savePrefs();
				
				inputLocked = false;
				mainGroup.setTouchable(Touchable.enabled);
			}
			
			@Override
			public void canceled() {
				inputLocked = false;
				mainGroup.setTouchable(Touchable.enabled);
			}
		};
	}
	@Override
	public void resume () {
		// Clearing paused lets render resume advancing both stages.
		paused = false;
	}
	
	@Override
	public void pause () {
		// While paused, render still draws both stages but no action advances.
		paused = true;
	}
	
	@Override 
	public void show(){
		if(RouletteScreen.instance.adManager != null){
			// Ad calls are skipped when no ad manager is set.
			RouletteScreen.instance.adManager.showAds(false, true);
		}
		
		ActorFactory.createImage(backgroundGroup, RouletteScreen.assetPath +"bg.jpg", 0, 0, RouletteScreen.designWidth, RouletteScreen.designHeight, 1, 1,true, Touchable.disabled, assets);

        ActorFactory.createImage(mainGroup, RouletteScreen.assetPath +"title.png", RouletteScreen.designWidth * .15f, RouletteScreen.designHeight * .68f, RouletteScreen.designWidth * .7f, RouletteScreen.designWidth * .165f, 1, 1,true, Touchable.disabled, assets);
		
		ActorFactory.createImage(mainGroup, RouletteScreen.assetPath +"tcoin.png", RouletteScreen.designWidth * .025f, RouletteScreen.designHeight * .75f, RouletteScreen.designWidth * .125f, RouletteScreen.designWidth * .05f, 1, 1,true, Touchable.disabled, assets);
		
		// Coin total label kept so a daily claim can update it in place.
		coinsContainer = ActorFactory.createRotatedLabel(mainGroup,RouletteScreen.totalCoin+"" , RouletteScreen.fontWfXSmall, Color.WHITE, RouletteScreen.designWidth * .1f, RouletteScreen.designHeight * .782f, RouletteScreen.designWidth * 0.01f, true, Touchable.disabled, false, 2, "",0 ); 
		
		// The avatar's name "face" opens the picker; its file comes from
		// RouletteScreen.topImageName.
		faceImage = ActorFactory.createNamedImage(mainGroup, RouletteScreen.assetPath +""+ RouletteScreen.topImageName, RouletteScreen.designWidth * .03f, RouletteScreen.designHeight * .67f, RouletteScreen.designWidth * .04f, RouletteScreen.designWidth * .04f, 1, true, Touchable.enabled, "face", assets);
		
		// Grey box named "textinput" opens the name prompt; its caption container shows the
		// current player name.
		nameImage = ActorFactory.createTintedImage(mainGroup, RouletteScreen.assetPath +"rect.png", Color.GRAY, RouletteScreen.designWidth * .075f, RouletteScreen.designHeight * .675f, RouletteScreen.designWidth * .125f, RouletteScreen.designWidth * .035f, 1, true ,Touchable.enabled, "textinput",  assets);
		
		nameImage.setUserObject(ActorFactory.createContainerLabel(mainGroup, RouletteScreen.playerName, RouletteScreen.fontWfMedium, Color.WHITE,nameImage.getX() + (nameImage.getWidth() * .46f) ,nameImage.getY() + (nameImage.getHeight() * .38f) , RouletteScreen.designWidth * 0.01f, true, Touchable.disabled, false, 2,""));

		
		final Actor imgck = ActorFactory.createNamedImage(mainGroup, RouletteScreen.assetPath +"gbtn.png", RouletteScreen.designWidth * .39f, RouletteScreen.designHeight * .37f, RouletteScreen.designWidth * .22f, RouletteScreen.designWidth * .08f, 1 ,true , Touchable.enabled ,"play",  assets);
		
		imgck.setUserObject(ActorFactory.createContainerLabel(mainGroup,"Start".toUpperCase(), RouletteScreen.fontAdLarge, Color.WHITE,imgck.getX() + (imgck.getWidth() * .48f) ,imgck.getY() + (imgck.getHeight() * .5f) , RouletteScreen.designWidth * 0.01f, true, Touchable.disabled, false, 2,""));
		
		// daily bonus once every 24 hours
		if (System.currentTimeMillis() >= RouletteScreen.lastTimeMillis + 86400000 && RouletteScreen.firstLaunch) {
			
			showDailyReward();
			
	    }
		
		// Bottom row buttons sit at 0.2, 0.42 and 0.64 design widths.
		String[] str = {"Sound","Rate","Exit"};
		
		for (byte i = 0; i < str.length; i += 1) {
			// The sound button's name encodes the flag: "soff" while soundOn is true, "son"
			// otherwise; the tap handler flips name, flag and tint together.
			Actor imgss = ActorFactory.createNamedImage(mainGroup, RouletteScreen.assetPath +"gbtn.png", RouletteScreen.designWidth * .2f + (i * RouletteScreen.designWidth * .22f), RouletteScreen.designHeight * .22f, RouletteScreen.designWidth * .12f, RouletteScreen.designWidth * .055f, 1 ,true , Touchable.enabled , (i == 0 ) ? RouletteScreen.soundOn ? "soff" : "son" : str[i].toLowerCase(),  assets);
			
			imgss.setUserObject(ActorFactory.createContainerLabel(mainGroup, str[i], RouletteScreen.fontWfSmall, Color.WHITE,imgss.getX() + (imgss.getWidth() * .44f) ,imgss.getY() + (imgss.getHeight() * .55f) , RouletteScreen.designWidth * 0.01f, true, Touchable.disabled, false, 2,""));
			
			// Starts dark grey when soundOn is true, the same tint the son branch applies.
			if(i == 0 && RouletteScreen.soundOn){
				imgss.setColor(Color.DARK_GRAY);
				((Label)((Container)imgss.getUserObject()).getActor()).setColor(Color.DARK_GRAY);
			}
		}
		
		
		// One listener for all menu taps, acting on the hit actor's name only after the press
		// pulse finishes.
		mainGroup.addListener(new InputListener(){
		
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if(pointer == 0) {
					final Actor hitActor = mainGroup.hit(x, y, true);
					if(hitActor != null){
						if(hitActor.getName() != null){
							final Container cont = (Container) hitActor.getUserObject();
							if(cont != null){
								cont.addAction(Actions.sequence(Actions.scaleTo(.95f, .95f, .1f), Actions.scaleTo(1f, 1f, .1f)));
							} 
                            if(!RouletteScreen.soundOn){
                            	
                            	RouletteScreen.soundChip.play();
								
								
							}
							System.out.println(" touch down common group actor " + hitActor.getName());
							hitActor.addAction(Actions.sequence(Actions.scaleTo(.95f, .95f, .1f), Actions.scaleTo(1f, 1f, .1f), Actions.run(new Runnable() {
								
								@Override
								public void run() {
									// Each tap locks the menu first; sound and rate unlock at
									// once, the face and exit overlays unlock when they close, the
									// name prompt unlocks in its callbacks, and Play unlocks just
									// before switching screens.
									inputLocked = true;
									mainGroup.setTouchable(Touchable.disabled);
									if("play".equals(hitActor.getName())){
										
										if(RouletteScreen.instance.adManager != null){
											RouletteScreen.instance.adManager.showAds(false, false);
										}
										
										RouletteScreen.firstLaunch = false;
										
										// Fades the shared stage out, swaps to GameScreen with the
										// same stage and loader, then fades the stage back in so
										// the next screen starts fully visible.
										stage.addAction(Actions.sequence(Actions.fadeOut(.35f), Actions.run(new Runnable() {
											
											@Override
											public void run() {
												MainMenuScreen.this.mainGroup.setTouchable(Touchable.enabled);
												inputLocked = false;
												RouletteScreen.instance.setScreen(new GameScreen(stage,assets));
											}
										}),Actions.fadeIn(.35f)));
										
									}else if("soff".equals(hitActor.getName())) {
										
										hitActor.setName("son");
										RouletteScreen.soundOn = false;
										hitActor.setColor(Color.WHITE);
										((Label)cont.getActor()).setColor(Color.WHITE);
										inputLocked = false;
										mainGroup.setTouchable(Touchable.enabled);
									}else if("son".equals(hitActor.getName())) {
										hitActor.setName("soff");
										RouletteScreen.soundOn = true;
										hitActor.setColor(Color.DARK_GRAY);
										((Label)cont.getActor()).setColor(Color.DARK_GRAY);
										inputLocked = false;
										mainGroup.setTouchable(Touchable.enabled);
									}else if("rate".equals(hitActor.getName())) {
										GameServices.net.openURI(RouletteScreen.instance.adManager.getRateUrl());
										inputLocked = false;
										mainGroup.setTouchable(Touchable.enabled);
									}else if("textinput".equals(hitActor.getName())) {
										// A fresh listener is built before each prompt, and the
										// menu stays locked until the prompt reports input or
										// cancel.
										createTextInputListener();
										GameServices.input.getTextInput(getTextInputListener(), "Enter Player Name","", "Player name");
									}else if("face".equals(hitActor.getName())) {
										showFacePicker();
									}else if("exit".equals(hitActor.getName())) {
										showExitDialog();
									}
								}
							}	)));
						}
					}
				}
				return false;
			}
		});

		// Input goes through ListenerSet with this screen and the stage; catching Back sends the
		// Android back key to keyDown instead of the system.
		GameServices.input.setInputProcessor(new ListenerSet(MainMenuScreen.this,stage));
		GameServices.input.setCatchBackKey(true);
	}
	
	@Override
	public void resize (int width, int height) {
		// Updates the viewport to the new window size, then places the camera centre at (640, 360)
		// and applies it.
		stage.getViewport().update(width, height);
		stage.getCamera().position.x = 640f;
		stage.getCamera().position.y = 360f;
		stage.getCamera().update();
		
		
	}
	
	/**
	 * Clears each group's children and detaches it from its stage; overlays that are not open are
	 * null and skipped.
	 */
	public void dispose () {

		
		if(mainGroup != null){
			mainGroup.clear();
			mainGroup.remove();
		}
		if(exitGroup != null){
			exitGroup.clear();
			exitGroup.remove();
		}
		if(backgroundGroup != null){
			backgroundGroup.clear();
			backgroundGroup.remove();
		}
		if(dailyRewardGroup != null){
			dailyRewardGroup.clear();
			dailyRewardGroup.remove();
		}
		if(faceGroup != null){
			faceGroup.clear();
			faceGroup.remove();
			
		}
	}
	
	@Override
	public void render ( float delta ) {
		
		// Clears to opaque black, advances actions on both stages unless paused, then draws
		// hudStage (the background) before the menu stage so the menu appears on top.
		GameServices.gl.glClearColor(0.0F, 0.0F, 0.0F, 1);
		GameServices.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if(!paused){
			RouletteScreen.hudStage.act();
			stage.act();
		}
		
        RouletteScreen.hudStage.draw();
        
        stage.draw();
        
		
	}
	
	@Override
	public boolean keyDown(int keycode) {
		// Back or Escape opens the exit prompt when nothing holds the lock; when locked with the
		// prompt open it slides the prompt out and unlocks, and when another overlay holds the
		// lock the key does nothing. Returns false in every case.
		if(keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE){
	    		if(exitGroup == null && !inputLocked){
	    			inputLocked = true;
	    			showExitDialog();
	    		}else if(inputLocked){
	    			if(exitGroup != null){
						// Same slide-out as the Not button, ending with the lock cleared and the
						// menu touchable again.
						dimImage.setVisible(false);
						  
						  exitGroup.addAction(Actions.sequence(Actions.moveTo(-RouletteScreen.designWidth * RouletteScreen.zoomFactor, 0, .51f, Easing.slide), Actions.run(new Runnable() {
							  
							  @Override
							  public void run() {
								  exitGroup.clear();
								  exitGroup = null;
								  mainGroup.setTouchable(Touchable.childrenOnly);
								  inputLocked = false;
							  }
						  }	)));
						  
					  }
	    		}
	    }
		return false;
    }
}
