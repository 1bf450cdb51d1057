/*
 * Keeps a fixed pool of dot actors, 80 columns of 3 rows, built once by createDots and then
 * placed, tinted and shown through setDot instead of being created on each update. hideColumn and
 * hideAll only hide dots, so the pool can be reused. When shader effects are on in the settings,
 * draw renders all dots through a softness shader.
 */
package app.ui.select;

import app.core.Assets;
import app.empire.EmpireRegistry;
import app.settings2.GameSettings;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import scene.SelectableImage;
import scene.TextureActorFactoryKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DotGrid extends Group {

    /**
     * The outer index is the column (0 to 79 after createDots) and the inner index is the row (0
     * to 2).
     */
    private final List<List<SelectableImage>> dots;

    public DotGrid() {
        this.dots = new ArrayList<>();
    }

    /**
     * Must run before setDot or hideColumn, which index into the pool. Dots start with zero
     * position and size, so only setDot makes one usable. A second call appends another 80
     * columns, while setDot keeps addressing the first 80.
     */
    public void createDots() {
        for (int i = 0; i < 80; i++) {
            List<SelectableImage> columnDots = new ArrayList<>();
            for (int j = 0; j < 3; j++) {
                SelectableImage dot = TextureActorFactoryKt.createSelectableImage(0, 0, 0, 0, 0, Assets.getInstance().getDotTexture());
                columnDots.add(dot);
                this.addActor(dot);
            }
            this.dots.add(columnDots);
        }
    }

    /**
     * Note the argument order: column comes before empireId, and row comes after it. Throws if
     * column or row lies outside the pool built by createDots. The dot takes its empire's theme
     * colour and then the given alpha.
     */
    public void setDot(float x, float y, int column, int empireId, int row, int size, float alpha) {
        SelectableImage selectableImage = this.dots.get(column).get(row);
        selectableImage.setPosition(x, y);
        selectableImage.setColor(EmpireRegistry.INSTANCE.getEmpire(empireId).getTheme().getEmpireColor());
        selectableImage.setVisible(true);
        selectableImage.setSize((float) size, (float) size);
        selectableImage.setAlpha(alpha);
    }

    /**
     * Detaches every dot from the grid but keeps them in the list.
     */
    public void dispose() {
        for (List list : this.dots) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((SelectableImage) it.next()).remove();
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The program is bound before u_softness is set because a uniform can only be set on the
        // active program. Resetting the batch shader to null afterwards returns later draws to the
        // default shader.
        if (GameSettings.INSTANCE.getShowShaderEffects()) {
            batch.setShader(Assets.getInstance().getSoftnessShader());
            Assets.getInstance().getSoftnessShader().begin();
            Assets.getInstance().getSoftnessShader().setUniformf("u_softness", 0.02f);
            super.draw(batch, parentAlpha);
            Assets.getInstance().getSoftnessShader().end();
            batch.setShader(null);
            return;
        }
        super.draw(batch, parentAlpha);
    }

    public void hideColumn(int column) {
        for (SelectableImage sprite : this.dots.get(column)) {
            sprite.setVisible(false);
        }
    }

    public void hideAll() {
        for (List list : this.dots) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((SelectableImage) it.next()).setVisible(false);
            }
        }
    }
}
