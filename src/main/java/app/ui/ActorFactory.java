/*
 * Static helpers that build scene2d actors from assets and attach them to a given Group. Textures
 * come from the passed AssetLoader, while fonts and particle files are read through
 * GameServices.files internal handles. Textures fetched from the loader and font pages get linear
 * filtering for both minification and magnification. Each actor helper sets position, size, a
 * centre origin, visibility and touchability, adds the actor to the group and returns it, so the
 * caller gets an actor that is already in the scene graph. Label helpers build a LabelStyle from
 * the given font and color, and the container variants wrap that label in a transformable
 * Container.
 */
package app.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import com.badlogic.gdx.graphics.Texture;

import app.assets.AssetLoader;
import app.settings.GameServices;

public class ActorFactory {
    /**
     * The loaded texture gets linear filtering before it is wrapped, so the sprite is smoothed
     * when drawn larger or smaller than its pixel size.
     */
    public static Sprite createSprite(String imageFile, AssetLoader assetLoader) {
        Texture texture = assetLoader.get(imageFile, Texture.class);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return new Sprite(texture);
    }

    public static Texture loadTexture(String imageFile, AssetLoader assetLoader) {
        Texture texture = assetLoader.get(imageFile, Texture.class);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return texture;
    }

    /**
     * The scale multiplies the font's glyph metrics, so a scale of 2 draws text twice as large.
     * The filter is set on the texture of the font's first page region.
     */
    public static BitmapFont loadFont(String fontFile, float scale) {
        BitmapFont font = new BitmapFont(GameServices.files.internal(fontFile));
        font.getData().setScale(scale, scale);
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return font;
    }

    /**
     * Unlike the other image helpers, this one accepts a different horizontal and vertical scale.
     */
    public static Image createImage(Group group, String imageFile, float x, float y, float width, float height, float scaleX, float scaleY, boolean isVisible, Touchable isTouchable, AssetLoader assetLoader) {
        Image image = new Image(loadTexture(imageFile, assetLoader));
        image.setPosition(x, y);
        image.setSize(width, height);
        // The origin is read after setSize, so it is the centre of the requested box, not of the
        // texture. Width 200 and height 100 give origin (100, 50), and scaling happens about that
        // point.
        image.setOrigin(image.getWidth() / 2.0f, image.getHeight() / 2.0f);
        image.setScale(scaleX, scaleY);
        image.setVisible(isVisible);
        image.setTouchable(isTouchable);
        group.addActor(image);
        return image;
    }

    /**
     * Works like createScaledImage but also names the image, so Group.findActor can find it later.
     */
    public static Image createNamedImage(Group group, String imageFile, float x, float y, float width, float height, float scale, boolean isVisible, Touchable isTouchable, String name, AssetLoader assetLoader) {
        Image image = new Image(loadTexture(imageFile, assetLoader));
        image.setPosition(x, y);
        image.setSize(width, height);
        image.setOrigin(image.getWidth() / 2.0f, image.getHeight() / 2.0f);
        image.setScale(scale, scale);
        image.setVisible(isVisible);
        image.setTouchable(isTouchable);
        image.setName(name);
        group.addActor(image);
        return image;
    }

    public static Image createScaledImage(Group group, String imageFile, float x, float y, float width, float height, float scale, boolean isVisible, Touchable isTouchable, AssetLoader assetLoader) {
        Image image = new Image(loadTexture(imageFile, assetLoader));
        image.setPosition(x, y);
        image.setSize(width, height);
        image.setOrigin(image.getWidth() / 2.0f, image.getHeight() / 2.0f);
        image.setScale(scale, scale);
        image.setVisible(isVisible);
        image.setTouchable(isTouchable);
        group.addActor(image);
        return image;
    }

    /**
     * The color multiplies the texture's colors when the image is drawn, tinting it.
     */
    public static Image createTintedImage(Group group, String imageFile, Color color, float x, float y, float width, float height, float scale, boolean isVisible, Touchable isTouchable, String name, AssetLoader assetLoader) {
        Image image = new Image(loadTexture(imageFile, assetLoader));
        image.setPosition(x, y);
        image.setSize(width, height);
        image.setOrigin(image.getWidth() / 2.0f, image.getHeight() / 2.0f);
        image.setScale(scale, scale);
        image.setVisible(isVisible);
        image.setTouchable(isTouchable);
        image.setColor(color);
        image.setName(name);
        group.addActor(image);
        return image;
    }

    /**
     * The alignment is a libGDX Align bit mask that places the text inside the label. Height is
     * set equal to width, so the origin sits at (width/2, width/2).
     */
    public static Label createLabel(Group group, String text, BitmapFont font, Color color, float x, float y, float width, int alignment, boolean isVisible, Touchable isTouchable) {
        Label label = new Label(text, new Label.LabelStyle(font, color));
        label.setPosition(x, y);
        label.setSize(width, width);
        label.setOrigin(label.getWidth() / 2.0f, label.getHeight() / 2.0f);
        label.setVisible(isVisible);
        label.setTouchable(isTouchable);
        label.setAlignment(alignment);
        group.addActor(label);
        return label;
    }

    /**
     * Same as createLabel plus setWrap; with wrapping on, lines break at the label width.
     */
    public static Label createWrappedLabel(Group group, String text, BitmapFont font, Color color, float x, float y, float width, boolean isVisible, Touchable isTouchable, boolean isWrap, int alignment) {
        Label label = new Label(text, new Label.LabelStyle(font, color));
        label.setPosition(x, y);
        label.setSize(width, width);
        label.setOrigin(label.getWidth() / 2.0f, label.getHeight() / 2.0f);
        label.setVisible(isVisible);
        label.setTouchable(isTouchable);
        label.setWrap(isWrap);
        label.setAlignment(alignment);
        group.addActor(label);
        return label;
    }

    public static Container<Label> createContainerLabel(Group group, String text, BitmapFont font, Color color, float x, float y, float width, boolean isVisible, Touchable isTouchable, boolean isWrap, int alignment, String name) {
        Label label = new Label(text, new Label.LabelStyle(font, color));
        Container<Label> container = new Container<>(label);
        // A Group applies its rotation and scale to its children only when transform is on, so
        // without this the container's origin, rotation and scale would have no visible effect.
        container.setTransform(true);
        container.setPosition(x, y);
        container.setSize(width, width);
        container.setOrigin(container.getWidth() / 2.0f, container.getHeight() / 2.0f);
        container.setVisible(isVisible);
        container.setTouchable(isTouchable);
        label.setWrap(isWrap);
        label.setAlignment(alignment);
        // The name goes on the inner label, not on the container, so a lookup by name returns the
        // Label.
        label.setName(name);
        group.addActor(container);
        return container;
    }

    public static Container<Label> createRotatedLabel(Group group, String text, BitmapFont font, Color color, float x, float y, float width, boolean isVisible, Touchable isTouchable, boolean isWrap, int alignment, String name, float angle) {
        Label label = new Label(text, new Label.LabelStyle(font, color));
        Container<Label> container = new Container<>(label);
        container.setTransform(true);
        container.setPosition(x, y);
        // Rotation is in degrees and is applied about the origin at draw time, so setting it
        // before setOrigin still turns the container about its centre.
        container.setRotation(angle);
        container.setSize(width, width);
        container.setOrigin(container.getWidth() / 2.0f, container.getHeight() / 2.0f);
        container.setVisible(isVisible);
        container.setTouchable(isTouchable);
        label.setWrap(isWrap);
        label.setAlignment(alignment);
        label.setName(name);
        group.addActor(container);
        return container;
    }

    public static ParticleEffectActor createParticleEffect(Group group, String effectFile, String imagesDir, float x, float y, float scale, boolean looping) {
        ParticleEffectActor particleEffect = new ParticleEffectActor(looping);
        particleEffect.load(GameServices.files.internal(effectFile), GameServices.files.internal(imagesDir));
        // Loading has to come first, because setPosition, scaleEffects and start work on the
        // loaded emitters and do nothing while the emitter list is empty.
        particleEffect.setPosition(x, y);
        particleEffect.scaleEffects(scale);
        particleEffect.start();
        group.addActor(particleEffect);
        return particleEffect;
    }
}
