/*
 * Contract for a HUD element backed by an Image that exposes scale, speed, level, an active flag
 * with a value, a climate target and scene2d actions.
 */
package R;

import com.garvavio.uciana.planets.Climate;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public interface HudElement {
   Image getImage();

   void setScale(float scale);

   float getScale();

   void setSpeed(float speed);

   float getSpeed();

   void setActive(boolean active, int value);

   void setLevel(int level);

   int getLevel();

   void setTarget(Climate climate, int value);

   void addAction(Action action);
}
