/*
 * Wraps one texture region image and draws it through the shared shader program, feeding the
 * program an elapsed-time uniform. This happens only when shader effects are enabled in the
 * settings, the galaxy seed is 1 and the current screen is not a SplashScreen; otherwise the group
 * draws normally.
 */
package R;

import galaxy.Galaxy;

import app.core.Assets;

import app.settings2.GameSettings;

import com.garvavio.uciana.UcianaGame;
import com.garvavio.uciana.ui.scenes.SplashScreen;

import scene.SelectableImage;
import scene.TextureActorFactoryKt;

import com.garvavio.uciana.ui.scenes.SceneHelper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;

public final class ShaderGroup extends Group {
   private float time;
   private final SelectableImage textureView;

   public ShaderGroup(TextureRegion texture, int width, int height) {
      super();
      this.textureView = TextureActorFactoryKt.createRegionActor$default(0, 0, width, height, 0, texture, 0.0F, false, 0, 0.0F, 0.0F, 0.0F, 0, null, null, null, null, null, 262099, null);
      this.addActor(this.textureView);
   }

   @Override
   public void draw(Batch batch, float parentAlpha) {
      if (GameSettings.INSTANCE.getShowShaderEffects() && Galaxy.INSTANCE.getSeed() == 1 && !(UcianaGame.Companion.getGame().getScreen() instanceof SplashScreen)) {
         // time advances only on frames that take the shader path, so it pauses whenever those
         // conditions fail.
         this.time += Gdx.graphics.getDeltaTime();
         batch.setShader(Assets.getInstance().getShaderProgram());
         Assets.getInstance().getShaderProgram().begin();
         Assets.getInstance().getShaderProgram().setUniformf("u_time", this.time);
         super.draw(batch, parentAlpha);
         // Setting the shader to null returns the batch to its default shader for whatever draws
         // next.
         batch.setShader(null);
      } else {
         super.draw(batch, parentAlpha);
      }

   }
}
