/*
 * Draws an ion storm as two large background sprites plus four small blinking particles, all
 * children of this group. The constructor builds the actors with placeholder textures and starts
 * each particle's blink loop. updateIonStorm then copies textures, positions, alpha and rotation
 * from an IonStorm and scatters the particles, two around each background sprite.
 */
package app.ui.effects;

import scene.SelectableImage;
import scene.TextureActorFactoryKt;

import app.core.Assets;

import com.garvavio.uciana.starsystem.IonStorm;

import geometry.RandomUtil;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Group to handle the special visual effect for ion storms.
 */
public final class IonStormGroup extends Group {

    /**
     * The IonStorm arrays read in updateIonStorm need at least this many entries.
     */
    private final static int NUM_BACKGROUND_STORM_IMAGES = 2;
    /**
     * Must stay even, because updateIonStorm gives NUM_INNER_STORM_PARTICLES / 2 particles to each
     * of the two background sprites.
     */
    private final static int NUM_INNER_STORM_PARTICLES = 4;

    private final List<SelectableImage> ionSprites = new ArrayList<>();
    private final List<SelectableImage> stormParticles = new ArrayList<>();

    public IonStormGroup() {
        for(int i = 0; i < NUM_BACKGROUND_STORM_IMAGES; i++) {
            SelectableImage backgroundSprite = TextureActorFactoryKt
                .createTextureActor(0, 0, 0, 0, 0,
                    Objects.requireNonNull(Assets.getInstance().getTextures().get(0)), 0f, false, 0, 0f, 0f, 0f, 0,
                    null, null, null, null, null, 262111, null);
            // A centered origin makes the rotation set in updateIonStorm turn the sprite about its
            // middle.
            backgroundSprite.setOrigin(
                backgroundSprite.getWidth() / 2,
                backgroundSprite.getHeight() / 2);
            addActor(backgroundSprite);
            ionSprites.add(backgroundSprite);
        }
        for(int i = 0; i < NUM_INNER_STORM_PARTICLES; i++) {
            SelectableImage particle = TextureActorFactoryKt
                .createTextureActor(0, 0, 0, 0, 0,
                    Objects.requireNonNull(Assets.getInstance().getIonTextures().get(0)), 0f, false, 0, 0f, 0f, 0f, 0,
                    null, null, null, null, null, 262111, null);
            // The cooldown is fixed per particle at creation. A draw of 0.5 gives 2 + 1.5 = 3.5 s,
            // so that particle blinks once every 4 s.
            animateParticle(particle, 2 + 3 * RandomUtil.INSTANCE.nextFloat());
            addActor(particle);
            stormParticles.add(particle);
        }
    }

    private void animateParticle(Image particle, float cooldown) {
        // Each blink fades in over 0.25 s and out over 0.25 s, and the particle stays invisible
        // for the whole cooldown.
        particle.addAction(Actions.forever(Actions.sequence(Actions.alpha(1, 0.25f),
            Actions.alpha(0, 0.25f), Actions.delay(cooldown))));
    }

    public void updateIonStorm(IonStorm ionStorm) {
        // Update background ion storm
        for (int i = 0; i < NUM_BACKGROUND_STORM_IMAGES; i++) {
            SelectableImage currentSprite = ionSprites.get(i);
            // spriteIndices, offsets, alphas and rotations are read in parallel, with entry i
            // describing background sprite i.
            currentSprite.setDrawable(new TextureRegionDrawable(Assets.getInstance().getTextures().get(ionStorm.getSpriteIndices()[i])));
            currentSprite.setX(ionStorm.getCenter().getX() + ionStorm.getOffsets()[i].getX());
            currentSprite.setY(ionStorm.getCenter().getY() + ionStorm.getOffsets()[i].getY());
            currentSprite.setAlpha(ionStorm.getAlphas()[i]);
            currentSprite.setRotation(ionStorm.getRotations()[i]);
        }

        // Update inner storm particles
        for (int i = 0; i < NUM_BACKGROUND_STORM_IMAGES; i++) {
            for (int j = 0; j < NUM_INNER_STORM_PARTICLES / 2; j++) {
                // x and y depend only on i, so both particles of a background sprite share its
                // anchor point.
                float x = ionStorm.getCenter().getX() + ionStorm.getOffsets()[i].getX();
                float y = ionStorm.getCenter().getY() + ionStorm.getOffsets()[i].getY();
                // randomly place and change texture of inner storm particles
                SelectableImage currentParticle = stormParticles.get(j + i * (NUM_INNER_STORM_PARTICLES / 2));
                // Offsets are random integers chosen anew on each call, so every update reshuffles
                // the particles around their anchor.
                currentParticle.setX(x + RandomUtil.INSTANCE.nextInt(75));
                currentParticle.setY(y + RandomUtil.INSTANCE.nextInt(75));
                // The ion texture list needs an entry for every index nextInt(6) can return.
                currentParticle.setDrawable(new TextureRegionDrawable(Assets.getInstance().getIonTextures().get(RandomUtil.INSTANCE.nextInt(6))));
            }
        }

    }
}
