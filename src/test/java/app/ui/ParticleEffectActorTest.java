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

    /** An effect file of one emitter that lasts 0.1 s and draws the game's ball.png. */
    private String writeEffect() throws IOException {
        ParticleEmitter emitter = new ParticleEmitter();
        emitter.getDuration().setLow(100);
        emitter.getLife().setHigh(100);
        emitter.getEmission().setHigh(10);
        emitter.getXScale().setHigh(10, 20);
        emitter.getXOffsetValue().setActive(true);
        emitter.getXOffsetValue().setLow(3, 4);
        emitter.setImagePaths(Array.with("C:\\art\\ball.png"));
        File file = folder.newFile("spark.p");
        try (Writer writer = new FileWriter(file)) {
            emitter.save(writer);
        }
        return file.getAbsolutePath();
    }

    @SuppressWarnings("unchecked")
    private static ParticleEmitter emitter(ParticleEffectActor effect) throws ReflectiveOperationException {
        Field emitters = ParticleEffectActor.class.getDeclaredField("emitters");
        emitters.setAccessible(true);
        return ((Array<ParticleEmitter>) emitters.get(effect)).first();
    }

    private void act(float seconds) {
        for (int i = 0; i < seconds * 30; i++) {
            group.act(1 / 30f);
        }
    }

    @Test
    public void valuesAreScaledByTheFactor() throws Exception {
        ParticleEmitter emitter = emitter(ActorFactory.createParticleEffect(group, writeEffect(), "roulett", 0, 0, 2, false));
        assertEquals(20, emitter.getXScale().getHighMin(), 0);
        assertEquals(40, emitter.getXScale().getHighMax(), 0);
        assertEquals(6, emitter.getXOffsetValue().getLowMin(), 0);
        assertEquals(8, emitter.getXOffsetValue().getLowMax(), 0);
    }

    @Test
    public void aNonLoopingEffectRemovesItselfWhenComplete() throws Exception {
        ParticleEffectActor effect = ActorFactory.createParticleEffect(group, writeEffect(), "roulett", 0, 0, 1, false);
        assertSame(group, effect.getParent());
        act(1);
        assertNull(effect.getParent());
    }

    @Test
    public void aLoopingEffectStartsAgain() throws Exception {
        ParticleEffectActor effect = ActorFactory.createParticleEffect(group, writeEffect(), "roulett", 0, 0, 1, true);
        act(1);
        assertSame(group, effect.getParent());
        assertFalse(effect.isComplete());
    }
}
