/*
 * Builds an overlay holding a fixed pool of seven empire badges plus a close button, and lets the
 * player switch a per-empire proposal flag on the selected empire by tapping badges. The
 * constructor creates every actor once; refreshRows must then run to decide which badges are
 * visible, which empire each stands for, and where each sits. onPressUp sends taps either to
 * closeScene or to toggleProposal, which flips the flag in EmpireRegistry and sets the badge's
 * alpha to match what refreshRows would draw.
 */
package app.ui.panels;

import app.settings2.GameSettings;
import app.core.Assets;
import app.core.DesignResolution;
import app.core.Localization;
import app.empire.EmpireRegistry;
import app.game.UiButton;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.garvavio.uciana.ui.scenes.BaseScene;

import geometry.Point;
import geometry.RandomUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import keyboard.Overlay;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import scene.BlankableIcon;
import scene.FocusNavigationKt;
import scene.LabelFactoryKt;
import scene.NavigableLabel;
import scene.TextureActorFactoryKt;

import ui.empire.EmpireBadge;
import ui.empire.EmpireBadgeFactory;

public final class AiProposalsScene extends Overlay {
    private final BlankableIcon closeButton;
    /**
     * The seven badges in creation order; refreshRows fills them from index 0 upward, so after it
     * runs the visible badges form a prefix of this list.
     */
    private final List proposalRows;

    public AiProposalsScene(BaseScene parentScene) {
        super(parentScene);
        Intrinsics.checkNotNullParameter(parentScene, "parentScene");
        this.proposalRows = new ArrayList();
        // The full-screen backdrop, design width by 720 at 0.8 alpha, is only added when shader
        // effects are off.
        if (!GameSettings.INSTANCE.getShowShaderEffects()) {
            Texture panelTexture = Assets.getInstance().getPanelTexture();
            this.addActor(TextureActorFactoryKt.createTextureActor$default(
                    0,
                    0,
                    DesignResolution.getDesignWidth(),
                    720,
                    0,
                    panelTexture,
                    0.8F,
                    false,
                    0,
                    0.0F,
                    0.0F,
                    0.0F,
                    0,
                    null,
                    null,
                    null,
                    null,
                    null,
                    262035,
                    null
            ));
        }

        Texture buttonTexture = Assets.getInstance().getButtonTexture();
        // The popup strip spans the full design width from y 240 and is 240 high; it is tinted
        // grey after creation.
        Actor popupBackground = TextureActorFactoryKt.createTextureActor$default(
                0,
                240,
                DesignResolution.getDesignWidth(),
                240,
                0,
                buttonTexture,
                0.9F,
                false,
                0,
                0.0F,
                0.0F,
                0.0F,
                0,
                null,
                null,
                null,
                null,
                null,
                262032,
                null
        );
        popupBackground.setColor(0.4F, 0.4F, 0.4F, 0.9F);
        this.addActor(popupBackground);
        this.addButton(
                FocusNavigationKt.createButton$default(
                        0,
                        0,
                        0.0F,
                        UiButton.PRESSED,
                        false,
                        0,
                        0,
                        null,
                        null,
                        null,
                        null,
                        null,
                        4071,
                        null
                )
        );
        this.addActor(this.getButtonPress());

        BitmapFont font = Assets.getInstance().getFont();
        String titleText = Localization.getStringsBundle().get("select_block_ai_proposals");
        Intrinsics.checkNotNullExpressionValue(titleText, "get(...)");
        NavigableLabel titleLabel = LabelFactoryKt.createNavigableLabel$default(
                0,
                280,
                font,
                titleText,
                false,
                null,
                1,
                0,
                0.0F,
                0,
                0.0F,
                false,
                0,
                null,
                null,
                null,
                null,
                null,
                262065,
                null
        );

        // Centres the title horizontally: with a design width of 1280 and a 200-pixel title, x
        // becomes 640 - 100 = 540.
        titleLabel.setIntX(DesignResolution.getDesignWidth() / 2 - titleLabel.getTextWidth() / 2);
        this.addActor(titleLabel);

        int i = 0;

        // Creates exactly seven badges, one per possible empire; on the eighth pass the close
        // button is built 120 pixels from the right edge and the constructor returns, which is the
        // only place the final closeButton field is assigned.
        while (true) {
            if (i >= 7) {
                this.closeButton = FocusNavigationKt.createButton$default(
                        DesignResolution.getDesignWidth() - 120,
                        240,
                        0.0F,
                        UiButton.CLOSE,
                        false,
                        0,
                        0,
                        null,
                        null,
                        null,
                        null,
                        null,
                        4084,
                        null
                );
                this.addActor(this.closeButton);
                this.registerButton(this.closeButton);
                return;
            }

            EmpireBadge badge = EmpireBadgeFactory.create$default(
                    0,
                    367,
                    0.0F,
                    0,
                    false,
                    0.0F,
                    null,
                    null,
                    null,
                    null,
                    null,
                    2028,
                    null
            );
            this.addActor(badge);
            // Each badge is both drawn and registered as a focusable button, and is kept in
            // proposalRows so refreshRows and onPressUp can reach it.
            this.registerButton(badge);
            this.proposalRows.add(badge);
            ++i;
        }
    }

    private final void closeScene() {
        this.hide();
        RandomUtil.playClick();
    }

    /**
     * Reads the flag for the empire the badge currently stands for, writes its negation, then
     * picks the alpha from the old value: a flag that was on becomes off and the badge goes to
     * full alpha, a flag that was off becomes on and the badge drops to 0.45. This is the same
     * mapping refreshRows uses, so the badge stays consistent without a full refresh.
     */
    private final void toggleProposal(EmpireBadge badge) {
        EmpireRegistry registry = EmpireRegistry.INSTANCE;
        boolean enabled = registry.getSelectedEmpire().isProposalEnabled(badge.getSelectedIndex());
        registry.getSelectedEmpire().setProposalEnabled(badge.getSelectedIndex(), !enabled);
        float alpha;
        if (enabled) {
            alpha = 1.0F;
        } else {
            alpha = 0.45F;
        }

        badge.setAlpha(alpha);
        RandomUtil.playClick();
    }

    /**
     * Hides every badge first so badges from an earlier call do not linger, then hands out badges
     * in order to the empires that qualify.
     */
    public final void refreshRows() {
        Iterator rowIterator = this.proposalRows.iterator();

        while (rowIterator.hasNext()) {
            ((EmpireBadge) rowIterator.next()).setVisible(false);
        }

        int slot = 0;
        int empireIndex = 0;

        while (empireIndex < 7) {
            EmpireRegistry registry = EmpireRegistry.INSTANCE;
            // An empire gets a badge only if it is alive, not defeated, not the selected empire
            // itself, and known to the selected empire through contact; because the selected
            // empire is skipped, at most six badges are used when the selected index lies in 0..6.
            if (registry.getEmpire(empireIndex).isAlive() && !registry.getEmpire(empireIndex).isDefeated() && empireIndex != registry.getSelectedIndex() && registry.getSelectedEmpire().hasContact(empireIndex)) {
                EmpireBadge badge = (EmpireBadge) this.proposalRows.get(slot);
                badge.setVisible(true);
                float alpha;
                // Enabled proposals are dimmed to 0.45; disabled ones are drawn at full alpha.
                if (registry.getSelectedEmpire().isProposalEnabled(empireIndex)) {
                    alpha = 0.45F;
                } else {
                    alpha = 1.0F;
                }

                badge.setAlpha(alpha);
                // Stores the empire index on the badge so toggleProposal knows which flag to flip.
                badge.setSelectedIndex(empireIndex);
                ++slot;
            }

            ++empireIndex;
        }

        // Counts the visible badges, which after the loop above equals the number of qualifying
        // empires.
        List rows = this.proposalRows;
        boolean isEmpty;
        if (rows != null && rows.isEmpty()) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }

        int visibleCount;
        if (isEmpty) {
            visibleCount = 0;
        } else {
            rowIterator = rows.iterator();

            for (visibleCount = 0; rowIterator.hasNext(); ) {
                if (((EmpireBadge) rowIterator.next()).isVisible()) {
                    if (++visibleCount < 0) {
                        CollectionsKt.throwCountOverflow();
                    }
                }
            }
        }

        // Starts the row so that its total width, 120 per visible badge, is centred: with three
        // visible badges and a design width of 1280, x starts at 640 - 180 = 460, placing them at
        // 460, 580 and 700. Hidden badges after the prefix are shifted further right as well but
        // stay invisible.
        int x = DesignResolution.getDesignWidth() / 2 - visibleCount * 120 / 2;
        Iterator badgeIterator = this.proposalRows.iterator();

        while (badgeIterator.hasNext()) {
            ((EmpireBadge) badgeIterator.next()).setPositionX(x);
            x += 120;
        }

    }

    @Override
    public void onPressUp(Point position) {
        Intrinsics.checkNotNullParameter(position, "position");
        super.onPressUp(position);
        if (this.closeButton.contains(position)) {
            this.closeScene();
        }

        // The close check above does not return, so this loop still runs for the same press and
        // toggles every badge whose area contains the point.
        Iterator rowIterator = this.proposalRows.iterator();

        while (rowIterator.hasNext()) {
            EmpireBadge badge = (EmpireBadge) rowIterator.next();
            if (badge.contains(position)) {
                this.toggleProposal(badge);
            }
        }

    }
}
