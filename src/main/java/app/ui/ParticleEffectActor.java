package app.ui;

import com.badlogic.gdx.graphics.g2d.f_2;
import com.badlogic.gdx.graphics.g2d.i_2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;

import d1.a_2;
import e1.l_2;
import v1.b_2;
import v1.q0_2;

public class ParticleEffectActor extends Actor implements v1.i_2 {
    private boolean loaded;
    private float[] rgb = new float[3];
    b_2<i_2> spriteList = new b_2<>();
    public boolean looping;
    private final b_2<f_2> emitters;
    private float scl;

    public ParticleEffectActor(boolean isLooping) {
        this.looping = isLooping;
        this.emitters = new b_2<>(8);
        // The list was just created empty, so scl is always 0.5 here.
        this.scl = this.emitters.d > 0 ? this.emitters.get(0).Y : 0.5f;
    }

    public void loadEffect(a_2 effectFile) {
        InputStream input = effectFile.m();
        // Clearing first means a second load replaces the emitters instead of adding to them.
        this.emitters.clear();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(input), 512);
            // each emitter is followed by two lines; stop when either is missing
            do {
                this.emitters.e(new f_2(reader));
                if (reader.readLine() == null) {
                    break;
                }
            } while (reader.readLine() != null);
        } catch (IOException ex) {
            throw new v1.l_2("Error loading effect: " + effectFile, ex);
        } finally {
            // The reader is closed even when parsing throws.
            q0_2.a(reader);
        }
    }

    protected l_2 createTexture(a_2 file) {
        return new l_2(file, false);
    }

    public void scaleEffects(float scaleFactor) {
        Iterator iterator = this.emitters.iterator();
        while (iterator.hasNext()) {
            f_2 effect = (f_2) iterator.next();
            // Both the range pair and the second value pair of each listed value are multiplied,
            // so a factor of 2 turns 10..20 into 20..40.
            effect.r().n(effect.r().j() * scaleFactor, effect.r().i() * scaleFactor);
            effect.u().n(effect.u().j() * scaleFactor, effect.u().i() * scaleFactor);
            effect.r().h(effect.r().e() * scaleFactor, effect.r().d() * scaleFactor);
            effect.u().h(effect.u().e() * scaleFactor, effect.u().d() * scaleFactor);
            effect.o().n(effect.o().j() * scaleFactor, effect.o().i() * scaleFactor);
            effect.o().h(effect.o().e() * scaleFactor, effect.o().d() * scaleFactor);
            effect.h().n(effect.h().j() * scaleFactor, effect.h().i() * scaleFactor);
            effect.h().h(effect.h().e() * scaleFactor, effect.h().d() * scaleFactor);
            effect.p().n(effect.p().j() * scaleFactor, effect.p().i() * scaleFactor);
            effect.p().h(effect.p().e() * scaleFactor, effect.p().d() * scaleFactor);
            effect.m().n(effect.m().j() * scaleFactor, effect.m().i() * scaleFactor);
            effect.m().h(effect.m().e() * scaleFactor, effect.m().d() * scaleFactor);
            effect.l().n(effect.l().j() * scaleFactor, effect.l().i() * scaleFactor);
            effect.l().h(effect.l().e() * scaleFactor, effect.l().d() * scaleFactor);
            // For these two values only the pair set by h is scaled.
            effect.q().h(effect.q().e() * scaleFactor, effect.q().d() * scaleFactor);
            effect.t().h(effect.t().e() * scaleFactor, effect.t().d() * scaleFactor);
        }
    }

    @Override
    public void act(float delta) {
        // Once every emitter has finished, act does nothing more.
        if (!isComplete()) {
            int count = this.emitters.d;
            for (int i = 0; i < count; i++) {
                this.emitters.get(i).Q(delta);
                // Any finished emitter triggers the whole effect: a non-looping one removes
                // itself, a looping one restarts all emitters.
                if (this.emitters.get(i).x()) {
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
     * With no emitters this returns true, so an empty effect neither acts nor draws.
     */
    public boolean isComplete() {
        int count = this.emitters.d;
        for (int i = 0; i < count; i++) {
            if (!this.emitters.get(i).x()) {
                return false;
            }
        }
        return true;
    }

    public void load(a_2 effectFile, a_2 imagesDir) {
        loadEffect(effectFile);
        loadImages(imagesDir);
    }

    @Override
    public void dispose() {
        // Without loadImages no textures were created, so there is nothing to release.
        if (!this.loaded) {
            return;
        }
        int count = this.emitters.d;
        for (int i = 0; i < count; i++) {
            b_2 sprites = this.emitters.get(i).n();
            if (sprites != null) {
                for (int j = 0; j < sprites.d; j++) {
                    ((i_2) sprites.get(j)).f().dispose();
                }
            }
        }
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.a_2 spriteBatch, float parentAlpha) {
        if (this.emitters != null && !isComplete()) {
            int count = this.emitters.d;
            for (int i = 0; i < count; i++) {
                // Emitters at 100% or more of the value from k are skipped.
                float progress = this.emitters.get(i).k() * 100.0f;
                if (progress < 100.0f) {
                    this.emitters.get(i).e(spriteBatch);
                }
            }
        }
    }

    public void loadImages(a_2 imagesDir) {
        this.loaded = true;
        int count = this.emitters.d;
        for (int i = 0; i < count; i++) {
            f_2 renderer = this.emitters.get(i);
            b_2 imagePaths = renderer.i();
            // The list is reused, so it is cleared for each emitter before its sprites are
            // collected.
            this.spriteList.clear();
            if (imagePaths != null) {
                for (int p = 0; p < imagePaths.d; p++) {
                    String imagePath = (String) imagePaths.get(p);
                    // Backslashes become slashes so Windows-style paths give their file name; only
                    // that name is looked up inside imagesDir.
                    String imageName = new File(imagePath.replace('\\', '/')).getName();
                    this.spriteList.e(new i_2(createTexture(imagesDir.a(imageName))));
                }
                renderer.O(this.spriteList);
            }
        }
    }

    public void reset() {
        int count = this.emitters.d;
        for (int i = 0; i < count; i++) {
            this.emitters.get(i).G();
        }
    }

    @Override
    public void setPosition(float x, float y) {
        int count = this.emitters.d;
        for (int i = 0; i < count; i++) {
            this.emitters.get(i).N(x, y);
        }
    }

    public void start() {
        int count = this.emitters.d;
        for (int i = 0; i < count; i++) {
            this.emitters.get(i).P();
        }
    }
}
