/*
 * Runs another empire's treaty proposal inside a message overlay. render must run first, because
 * it stores the overlay that showBackground and showMessage read. It then draws the empire's
 * backdrop, the treaty icon and name and the proposal text, and installs two options. The
 * TreatyMessage option carries the accept callback and the CloseOption the decline callback.
 * Either callback clears the overlay, leaves a single CloseMessage option and redraws the backdrop
 * with the matching reply.
 */
package app.encounter;

import app.core.Assets;
import app.core.DesignResolution;
import app.empire.Attitude;
import app.empire.DiplomacyMessages;
import app.empire.EmpireRegistry;
import app.empire.Treaty;

import dialogs.CloseMessage;
import dialogs.CloseOption;
import dialogs.Option;
import dialogs.OverlayContent;
import dialogs.TreatyMessage;

import keyboard.MessageOverlay;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import scene.LabelFactoryKt;
import scene.NavigableIconFactoryKt;
import scene.NavigableLabel;
import scene.SelectableImage;
import scene.TextureActorFactoryKt;

public final class TreatyEncounterPrompt implements OverlayContent {
    private final int empireIndex;
    private final Treaty treaty;
    /**
     * Set only in render; the helper methods throw an uninitialized-property exception if they run
     * before it.
     */
    private MessageOverlay overlay;
    private Attitude result;

    public TreatyEncounterPrompt(int i, Treaty treaty) {
        Intrinsics.checkNotNullParameter(treaty, "treaty");
        this.empireIndex = i;
        this.treaty = treaty;
    }

    private static final Unit acceptAction(MessageOverlay messageOverlay, TreatyEncounterPrompt prompt, int backgroundIndex) {
        // Clearing drops the proposal, so the backdrop is added again before the reply text, and
        // the only remaining option lets the player dismiss the overlay.
        messageOverlay.clear();
        messageOverlay.setOptions(CollectionsKt.listOf(new CloseMessage()));
        prompt.showBackground();
        prompt.showMessage(DiplomacyMessages.INSTANCE.proposalAcceptedMessage(backgroundIndex));
        return Unit.INSTANCE;
    }

    /**
     * Mirrors acceptAction except for the rejection text; it is wired to the close option, so
     * dismissing the proposal counts as declining it.
     */
    private static final Unit declineAction(MessageOverlay messageOverlay, TreatyEncounterPrompt prompt, int backgroundIndex) {
        messageOverlay.clear();
        messageOverlay.setOptions(CollectionsKt.listOf(new CloseMessage()));
        prompt.showBackground();
        prompt.showMessage(DiplomacyMessages.INSTANCE.proposalRejectedMessage(backgroundIndex));
        return Unit.INSTANCE;
    }

    private final void showMessage(String text) {
        NavigableLabel label1 = LabelFactoryKt.createLabel$default(250, 410, Assets.getInstance().getBigFont(), text, false, null, 0, 0, 0.9f, 0, 0.0f, true, 1020, null, null, null, null, null, 255728, null);
        // Keeps the top of the text at y = 460 whatever its line count: a text height of 90 places
        // the label at y = 370.
        label1.setIntY(460 - label1.getTextHeight());
        MessageOverlay messageOverlay = this.overlay;
        if (messageOverlay == null) {
            Intrinsics.throwUninitializedPropertyAccessException("messageOverlay");
            messageOverlay = null;
        }
        messageOverlay.addActor(label1);
    }

    private final void showBackground() {
        // Switches the shared background to the proposing empire's background index before the
        // panel is drawn over it.
        Assets.getInstance().setBackground(EmpireRegistry.INSTANCE.getEmpire(this.empireIndex).getBackgroundIndex());
        SelectableImage actor = TextureActorFactoryKt.createTextureActor$default(0, 230, 200, 250, 0, Assets.getInstance().getPanelTexture(), 0.0f, false, 0, 0.0f, 0.0f, 0.0f, 0, null, null, null, null, null, 262096, null);
        MessageOverlay messageOverlay = this.overlay;
        if (messageOverlay == null) {
            Intrinsics.throwUninitializedPropertyAccessException("messageOverlay");
            messageOverlay = null;
        }
        messageOverlay.addActor(actor);
    }

    @Override // dialogs.OverlayContent
    public void render(final MessageOverlay messageOverlay) {
        Intrinsics.checkNotNullParameter(messageOverlay, "messageOverlay");
        // Stored before any drawing because showBackground and showMessage read this field.
        this.overlay = messageOverlay;
        showBackground();
        messageOverlay.addActor(NavigableIconFactoryKt.createNavigableIcon$default(DesignResolution.getDesignWidth() / 2 - 50, 240, 0.0f, this.treaty.getIconIndex(), false, 0, 0, 0, 0, 0.0f, 0, 0, 0.0f, null, null, null, null, null, 262132, null));
        NavigableLabel label = LabelFactoryKt.createLabel$default(0, 345, Assets.getInstance().getSmallFont(), this.treaty.getDisplayName(), false, null, 0, 0, 0.0f, 0, 0.0f, false, 0, null, null, null, null, null, 262128, null);
        label.setIntX((DesignResolution.getDesignWidth() / 2) - (label.getTextWidth() / 2));
        messageOverlay.addActor(label);
        EmpireRegistry registry = EmpireRegistry.INSTANCE;
        // Looks up the proposing empire's attitude entry for the currently selected empire and
        // converts that index to an Attitude.
        Attitude attitude = Attitude.Info.fromIndex(registry.getEmpire(this.empireIndex).getAttitudeIndex(registry.getSelectedIndex()));
        this.result = attitude;
        final int backgroundIndex = registry.getEmpire(this.empireIndex).getBackgroundIndex();
        // A peace treaty gets its own proposal text; the proposal for any other treaty names it by
        // display name.
        showMessage(this.treaty == Treaty.PEACE_TREATY ? DiplomacyMessages.INSTANCE.proposePeaceMessage(backgroundIndex) : DiplomacyMessages.INSTANCE.proposeTreatyMessage(backgroundIndex, this.treaty.getDisplayName()));
        final TreatyEncounterPrompt treatyEncounterPrompt = this;
        // The first option carries the selected empire, the proposing empire, the treaty and the
        // accept callback; the second option runs the decline callback.
        messageOverlay.setOptions(CollectionsKt.listOf(new Option[]{new TreatyMessage(registry.getSelectedIndex(), this.empireIndex, this.treaty, () -> acceptAction(messageOverlay, treatyEncounterPrompt, backgroundIndex)), new CloseOption(() -> declineAction(messageOverlay, treatyEncounterPrompt, backgroundIndex))}));
    }
}
