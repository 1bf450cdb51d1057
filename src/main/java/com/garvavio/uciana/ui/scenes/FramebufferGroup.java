/*
 * Draws its children either straight to the stage or into an offscreen frame buffer that is then
 * drawn back through the buffer shader from Assets. Mode 0 draws directly and any other mode takes
 * the buffered path. While shader effects are off in GameSettings, the buffered path itself draws
 * directly. resize replaces the buffer, which starts at the design width by 720.
 */
package com.garvavio.uciana.ui.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.scenes.scene2d.Group;

import kotlin.NoWhenBranchMatchedException;

import app.core.Assets;
import app.core.DesignResolution;
import app.settings2.GameSettings;

public final class FramebufferGroup extends Group {

    private final BaseScene parentScene;
    private int mode;

    private FrameBuffer buffer;

    public FramebufferGroup(BaseScene parentScene) {
        super();
        this.parentScene = parentScene;
        buffer = new FrameBuffer(Pixmap.Format.RGBA8888, DesignResolution.getDesignWidth(), 720, false);
    }

    // Renders the children into the frame buffer, then draws it with the shader at the given alpha
    private void drawBuffered(Batch batch, float parentAlpha) {
        if (!GameSettings.INSTANCE.getShowShaderEffects()) {
            super.draw(batch, parentAlpha);
        } else {
            // The batch arrives begun, as for any actor draw; ending and flushing it sends earlier
            // sprites to the screen before the buffer is bound.
            batch.end();
            batch.flush();
            buffer.begin();
            batch.begin();
            batch.setProjectionMatrix(parentScene.getViewport().getCamera().combined);
            Gdx.gl.glClearColor(0F, 0F, 0F, 1F);
            Gdx.gl.glClear(16384);
            // Children go into the buffer at full alpha; parentAlpha is applied once below through
            // the batch color, so nothing is faded twice.
            super.draw(batch, 1.0F);
            batch.end();
            batch.flush();
            buffer.end();
            batch.begin();
            batch.getProjectionMatrix().setToOrtho2D(0F, 0F, buffer.getWidth(), buffer.getHeight());
            parentScene.getViewport().apply();
            batch.setShader(Assets.getInstance().getBufferShader());
            Assets.getInstance().getBufferShader().begin();
            batch.setColor(1F, 1F, 1F, parentAlpha);
            TextureRegion region = new TextureRegion(buffer.getColorBufferTexture());
            // Frame buffer textures are stored bottom-up, so the region is flipped to appear
            // upright.
            region.flip(false, true);
            batch.draw(region, 0F, 0F);
            batch.setColor(1F, 1F, 1F, 1F);
            Assets.getInstance().getBufferShader().end();
            // Restores the stage camera and default shader so later actors draw normally.
            batch.setProjectionMatrix(getStage().getCamera().combined);
            batch.setShader(null);
        }
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public void draw(Batch batch, float parentAlpha) {
        byte drawDirect = 0;
        // Any mode other than 0 leaves drawDirect at 0 and so takes the buffered path.
        switch (mode) {
            case 0:
                drawDirect = 1;
                break;
            case 1:
                drawDirect = 0;
                break;
        }

        switch (drawDirect) {
            case 0:
                this.drawBuffered(batch, parentAlpha);
                break;
            case 1:
                super.draw(batch, parentAlpha);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

    }

    public final void resize(int width, int height) {
        // The old buffer's GPU resources are freed here before it is replaced.
        buffer.dispose();
        buffer = new FrameBuffer(Pixmap.Format.RGBA8888, width, height, false);
    }

    public final int getMode() {
        return this.mode;
    }
}
