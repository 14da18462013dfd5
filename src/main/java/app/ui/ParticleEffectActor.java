/*
 * Scene2d actor that runs particle emitters read from an effect file, with textures loaded from a
 * directory. The order the code needs is load (effect, then images), then setPosition and
 * scaleEffects if wanted, then start, as createParticleEffect does. All of these work on the
 * shared emitters list, so before load they do nothing. Each frame, act updates the emitters and
 * draw renders those not yet finished. When an emitter finishes, a looping actor resets all
 * emitters, while a non-looping one removes itself from its parent and disposes the textures held
 * by its emitters' sprites.
 */
package app.ui;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.StreamUtils;

public class ParticleEffectActor extends Actor implements Disposable {
    /**
     * Set by loadImages. Until it is true, dispose returns at once.
     */
    private boolean loaded;
    private float[] rgb = new float[3];
    /**
     * After loadImages, this refers to the list built for the last emitter that had image paths.
     */
    Array<Sprite> spriteList = new Array<>();
    public boolean looping;
    private final Array<ParticleEmitter> emitters;
    private float scl;

    public ParticleEffectActor(boolean isLooping) {
        this.looping = isLooping;
        this.emitters = new Array<>(8);
        // The emitter list was just created empty, so scl is always 0.5 here.
        this.scl = this.emitters.size > 0 ? this.emitters.get(0).duration : 0.5f;
    }

    public void loadEffect(FileHandle effectFile) {
        InputStream input = effectFile.read();
        // Clearing first makes a second load replace the emitters instead of adding to them.
        this.emitters.clear();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(input), 512);
            // each emitter is followed by two lines; stop when either is missing
            do {
                // Each ParticleEmitter constructor reads one emitter block from the reader.
                this.emitters.add(new ParticleEmitter(reader));
                if (reader.readLine() == null) {
                    break;
                }
            } while (reader.readLine() != null);
        } catch (IOException ex) {
            // An IOException is rethrown unchecked with the file in the message, and the finally
            // block still closes the reader.
            throw new GdxRuntimeException("Error loading effect: " + effectFile, ex);
        } finally {
            StreamUtils.closeQuietly(reader);
        }
    }

    /**
     * Textures are created without mipmaps. Because the method is protected, a subclass can
     * override how textures are made.
     */
    protected Texture createTexture(FileHandle file) {
        return new Texture(file, false);
    }

    /**
     * Multiplies the low and high ranges of scale, velocity, gravity, wind and spawn size in
     * place, so calls compound. For example, an xScale high range of 40..60 scaled by 0.5 becomes
     * 20..30, and a later scale by 2 restores it.
     */
    public void scaleEffects(float scaleFactor) {
        Iterator<ParticleEmitter> iterator = this.emitters.iterator();
        while (iterator.hasNext()) {
            ParticleEmitter effect = iterator.next();
            effect.getXScale().setHigh(effect.getXScale().getHighMin() * scaleFactor, effect.getXScale().getHighMax() * scaleFactor);
            effect.getYScale().setHigh(effect.getYScale().getHighMin() * scaleFactor, effect.getYScale().getHighMax() * scaleFactor);
            effect.getXScale().setLow(effect.getXScale().getLowMin() * scaleFactor, effect.getXScale().getLowMax() * scaleFactor);
            effect.getYScale().setLow(effect.getYScale().getLowMin() * scaleFactor, effect.getYScale().getLowMax() * scaleFactor);
            effect.getVelocity().setHigh(effect.getVelocity().getHighMin() * scaleFactor, effect.getVelocity().getHighMax() * scaleFactor);
            effect.getVelocity().setLow(effect.getVelocity().getLowMin() * scaleFactor, effect.getVelocity().getLowMax() * scaleFactor);
            effect.getGravity().setHigh(effect.getGravity().getHighMin() * scaleFactor, effect.getGravity().getHighMax() * scaleFactor);
            effect.getGravity().setLow(effect.getGravity().getLowMin() * scaleFactor, effect.getGravity().getLowMax() * scaleFactor);
            effect.getWind().setHigh(effect.getWind().getHighMin() * scaleFactor, effect.getWind().getHighMax() * scaleFactor);
            effect.getWind().setLow(effect.getWind().getLowMin() * scaleFactor, effect.getWind().getLowMax() * scaleFactor);
            effect.getSpawnWidth().setHigh(effect.getSpawnWidth().getHighMin() * scaleFactor, effect.getSpawnWidth().getHighMax() * scaleFactor);
            effect.getSpawnWidth().setLow(effect.getSpawnWidth().getLowMin() * scaleFactor, effect.getSpawnWidth().getLowMax() * scaleFactor);
            effect.getSpawnHeight().setHigh(effect.getSpawnHeight().getHighMin() * scaleFactor, effect.getSpawnHeight().getHighMax() * scaleFactor);
            effect.getSpawnHeight().setLow(effect.getSpawnHeight().getLowMin() * scaleFactor, effect.getSpawnHeight().getLowMax() * scaleFactor);
            // For these two values only the pair set by setLow is scaled.
            effect.getXOffsetValue().setLow(effect.getXOffsetValue().getLowMin() * scaleFactor, effect.getXOffsetValue().getLowMax() * scaleFactor);
            effect.getYOffsetValue().setLow(effect.getYOffsetValue().getLowMin() * scaleFactor, effect.getYOffsetValue().getLowMax() * scaleFactor);
        }
    }

    @Override
    public void act(float delta) {
        // With no emitters, isComplete is true, so nothing is updated.
        if (!isComplete()) {
            int count = this.emitters.size;
            for (int i = 0; i < count; i++) {
                this.emitters.get(i).update(delta);
                // Any one emitter finishing triggers this, even while others still run. In looping
                // mode, reset restarts every emitter, and the loop then continues with the
                // remaining indices.
                if (this.emitters.get(i).isComplete()) {
                    if (!this.looping) {
                        remove();
                        dispose();
                    } else {
                        reset();
                    }
                }
            }
        }
    }

    /**
     * Returns true only when every emitter reports complete, which includes an empty list.
     */
    public boolean isComplete() {
        int count = this.emitters.size;
        for (int i = 0; i < count; i++) {
            if (!this.emitters.get(i).isComplete()) {
                return false;
            }
        }
        return true;
    }

    public void load(FileHandle effectFile, FileHandle imagesDir) {
        loadEffect(effectFile);
        loadImages(imagesDir);
    }

    @Override
    public void dispose() {
        if (!this.loaded) {
            return;
        }
        int count = this.emitters.size;
        for (int i = 0; i < count; i++) {
            // Disposes the texture of every sprite held by each emitter. The emitters themselves
            // stay in the list.
            Array<Sprite> sprites = this.emitters.get(i).getSprites();
            if (sprites != null) {
                for (int j = 0; j < sprites.size; j++) {
                    sprites.get(j).getTexture().dispose();
                }
            }
        }
    }

    @Override
    public void draw(Batch spriteBatch, float parentAlpha) {
        if (this.emitters != null && !isComplete()) {
            int count = this.emitters.size;
            for (int i = 0; i < count; i++) {
                // Emitters at 100% or more of their duration are skipped.
                float progress = this.emitters.get(i).getPercentComplete() * 100.0f;
                if (progress < 100.0f) {
                    this.emitters.get(i).draw(spriteBatch);
                }
            }
        }
    }

    public void loadImages(FileHandle imagesDir) {
        this.loaded = true;
        int count = this.emitters.size;
        for (int i = 0; i < count; i++) {
            ParticleEmitter emitter = this.emitters.get(i);
            Array<String> imagePaths = emitter.getImagePaths();
            // The emitter keeps the list it is given, so each emitter gets a list of its own.
            this.spriteList = new Array<>();
            // An emitter without image paths keeps whatever sprites it already had.
            if (imagePaths != null) {
                for (int p = 0; p < imagePaths.size; p++) {
                    String imagePath = imagePaths.get(p);
                    // Only the file name of each stored path is used, after backslashes become
                    // slashes. A path such as fx\spark.png becomes spark.png and is looked up as
                    // imagesDir.child("spark.png").
                    String imageName = new File(imagePath.replace('\\', '/')).getName();
                    // Each image path gets a new texture, so two emitters naming the same image
                    // load it twice.
                    this.spriteList.add(new Sprite(createTexture(imagesDir.child(imageName))));
                }
                emitter.setSprites(this.spriteList);
            }
        }
    }

    /**
     * Restarts every emitter. In looping mode, act calls this once any emitter completes.
     */
    public void reset() {
        int count = this.emitters.size;
        for (int i = 0; i < count; i++) {
            this.emitters.get(i).reset();
        }
    }

    @Override
    public void setPosition(float x, float y) {
        int count = this.emitters.size;
        for (int i = 0; i < count; i++) {
            this.emitters.get(i).setPosition(x, y);
        }
    }

    /**
     * Starts every loaded emitter. Call it after load, since an empty list makes this do nothing.
     */
    public void start() {
        int count = this.emitters.size;
        for (int i = 0; i < count; i++) {
            this.emitters.get(i).start();
        }
    }
}
