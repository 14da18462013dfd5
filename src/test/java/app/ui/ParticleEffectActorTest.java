/*
 * Tests the particle effect actors that ActorFactory.createParticleEffect builds from saved effect
 * files. writeEffect saves short emitters to a file, and emitters reads the actor's private
 * emitter list by reflection so the tests can inspect it. The tests check that the factor argument
 * scales the saved ranges, that each emitter loads its own sprites, and that a non-looping effect
 * leaves its group while a looping one stays.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Field;

import org.junit.Test;

import app.menu.GameTestBase;

public class ParticleEffectActorTest extends GameTestBase {
    private final Group group = new Group();

    /**
     * An effect file of one emitter per argument, each lasting 0.1 s and drawing the game's images
     * named in it, comma separated. The default is one emitter with ball.png.
     */
    private String writeEffect(String... imagesPerEmitter) throws IOException {
        // The file name spark.p is fixed, so each test writes at most one effect.
        File file = folder.newFile("spark.p");
        String separator = "";
        try (Writer writer = new FileWriter(file)) {
            // With no arguments, the loop runs once over a single path that puts a Windows
            // directory before ball.png.
            for (String images : imagesPerEmitter.length == 0 ? new String[] {"C:\\art\\ball.png"} : imagesPerEmitter) {
                ParticleEmitter emitter = new ParticleEmitter();
                // The values of 100 set the duration and the particle life high in milliseconds,
                // so each emitter's run is 0.1 s.
                emitter.getDuration().setLow(100);
                emitter.getLife().setHigh(100);
                emitter.getEmission().setHigh(10);
                // These are the ranges the scaling test checks: X scale high 10 to 20, and the X
                // offset made active with a low of 3 to 4.
                emitter.getXScale().setHigh(10, 20);
                emitter.getXOffsetValue().setActive(true);
                emitter.getXOffsetValue().setLow(3, 4);
                emitter.setImagePaths(Array.with(images.split(",")));
                writer.write(separator);
                emitter.save(writer);
                // From the second emitter on, a blank line is written before each saved emitter.
                separator = "\n\n";
            }
        }
        return file.getAbsolutePath();
    }

    @SuppressWarnings("unchecked")
    private static Array<ParticleEmitter> emitters(ParticleEffectActor effect) throws ReflectiveOperationException {
        Field emitters = ParticleEffectActor.class.getDeclaredField("emitters");
        emitters.setAccessible(true);
        return (Array<ParticleEmitter>) emitters.get(effect);
    }

    private void act(float seconds) {
        // Steps the group in frames of 1/30 s, so act(1) runs 30 frames, well past the 0.1 s
        // effect.
        for (int i = 0; i < seconds * 30; i++) {
            group.act(1 / 30f);
        }
    }

    @Test
    public void valuesAreScaledByTheFactor() throws Exception {
        // A factor of 2 doubles each range: 10 and 20 become 20 and 40, and 3 and 4 become 6 and
        // 8.
        ParticleEmitter emitter = emitters(ActorFactory.createParticleEffect(group, writeEffect(), "roulett", 0, 0, 2, false)).first();
        assertEquals(20, emitter.getXScale().getHighMin(), 0);
        assertEquals(40, emitter.getXScale().getHighMax(), 0);
        assertEquals(6, emitter.getXOffsetValue().getLowMin(), 0);
        assertEquals(8, emitter.getXOffsetValue().getLowMax(), 0);
    }

    @Test
    public void eachEmitterDrawsItsOwnImages() throws Exception {
        // The second emitter names two images and gets two sprites, and the first gets one.
        Array<ParticleEmitter> emitters = emitters(ActorFactory.createParticleEffect(group, writeEffect("ball.png", "chipsd.png,tcoin.png"), "roulett", 0, 0, 1, false));
        assertEquals(2, emitters.size);
        assertEquals(1, emitters.get(0).getSprites().size);
        assertEquals(2, emitters.get(1).getSprites().size);
    }

    @Test
    public void aNonLoopingEffectRemovesItselfWhenComplete() throws Exception {
        ParticleEffectActor effect = ActorFactory.createParticleEffect(group, writeEffect(), "roulett", 0, 0, 1, false);
        assertSame(group, effect.getParent());
        act(1);
        // After one second the non-looping effect has finished and has no parent.
        assertNull(effect.getParent());
    }

    @Test
    public void aLoopingEffectStartsAgain() throws Exception {
        ParticleEffectActor effect = ActorFactory.createParticleEffect(group, writeEffect(), "roulett", 0, 0, 1, true);
        // After the same second, the looping effect is still in the group and reports itself not
        // complete.
        act(1);
        assertSame(group, effect.getParent());
        assertFalse(effect.isComplete());
    }
}
