/*
 * Builds a diplomatic message from another empire into a message overlay: a full-width background
 * band, a panel texture, and a text label whose wording and options depend on the kind of action.
 * render looks up the sending empire and its attitude towards the selected empire. It then picks
 * the text, whether the background is shown, which region the background uses, and for some
 * actions the option buttons. The treaty is read only for a broken treaty and may be null.
 */
package dialogs;

import app.core.Assets;
import app.core.DesignResolution;

import app.empire.Attitude;
import app.empire.DiplomacyMessages;
import app.empire.Empire;
import app.empire.EmpireRegistry;
import app.empire.Treaty;

import diplomacy.DiplomaticAction;

import keyboard.MessageOverlay;

import kotlin.NoWhenBranchMatchedException;

import scene.LabelFactoryKt;
import scene.NavigableImage;
import scene.NavigableLabel;
import scene.ImageFactoryKt;
import scene.TextureActorFactoryKt;

public final class DiplomacyMessage implements OverlayContent {
    /**
     * Id of the sending empire, used both to look it up and for the race option on first contact.
     */
    private final int nation;
    private final DiplomaticAction diplomaticType;
    private Treaty treaty;

    public DiplomacyMessage(int nation, DiplomaticAction diplomaticType, Treaty treaty) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(diplomaticType, "diplomaticType");

        this.nation = nation;
        this.diplomaticType = diplomaticType;
        this.treaty = treaty;
    }

    // Default-argument constructor: bit 4 of the mask leaves the treaty null
    public DiplomacyMessage(int nation, DiplomaticAction diplomaticType, Treaty treaty, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Other mask bits are ignored, and the marker is unused.
        this(nation, diplomaticType, (mask & 4) != 0 ? null : treaty);
    }

    @Override
    public void render(MessageOverlay messageOverlay) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messageOverlay, "messageOverlay");

        // Spans the design width from y 240 with height 240. Its visibility and region are changed
        // only by the four cases that set them.
        NavigableImage background = ImageFactoryKt.createImage(0,
            240,
            0.15F, 0,
            0,
            DesignResolution.getDesignWidth(),
            240,
            0,
            false, 144, null);

        messageOverlay.addActor(background);

        Empire empire = EmpireRegistry.INSTANCE.getEmpire(nation);
        // The flag is set on Assets before Assets' panel texture is read for the actor below.
        Assets.getInstance().setEmpireFlag(empire.getId());

        messageOverlay.addActor(TextureActorFactoryKt.createTextureActor(0,
            230,
            200, 250, 0,
            Assets.getInstance().getPanelTexture(),
            0.0F,
            false, 0,
            0.0F, 0.0F, 0.0F, 0,
            null, null, null, null, null, 262096, null));

        // Created at x 220 with no text. Its y is set after the switch, once the chosen text gives
        // it a height.
        NavigableLabel label = LabelFactoryKt.createLabel(220, 0, Assets.getInstance().getFont(), null, false, null, 0, 0, 0.0F, 0, 0.0F, true, 1020, null, null, null, null, null, 255992, null);

        // This is the attitude towards the selected empire. FIRST_CONTACT, GIFT, ACCEPT and REJECT
        // use its message index (the tone of the message).
        int attitudeId = empire.getAttitudeTowards(EmpireRegistry.INSTANCE.getSelectedIndex());
        Attitude attitude = Attitude.Info.fromId(attitudeId);
        // Only FIRST_CONTACT, DECLARED_WAR and BREAK_TREATY replace the overlay's options; the
        // other cases leave whatever contents the overlay already holds.
        switch (this.diplomaticType) {
            case FIRST_CONTACT:
                label.setText(DiplomacyMessages.INSTANCE.firstContactMessage(empire.getId(), attitude.getMessageIndex()));
                messageOverlay.setContents(kotlin.collections.CollectionsKt.listOf(new Option[]{new RaceOption(this.nation), new CloseMessage()}));
                break;
            case DECLARED_WAR:
                label.setText(DiplomacyMessages.INSTANCE.warDeclaredMessage(empire.getId()));
                background.setVisible(true);
                background.setRegion(0);
                messageOverlay.setContents(kotlin.collections.CollectionsKt.listOf(new CloseMessage()));
                break;
            case RESPONSE_TO_WAR:
                label.setText(DiplomacyMessages.INSTANCE.declareWarMessage(empire.getId()));
                break;
            case BREAK_TREATY:
                String displayName = this.treaty != null ? this.treaty.getDisplayName() : null;
                // A missing treaty or display name becomes an empty string, so the message is
                // still built.
                label.setText(DiplomacyMessages.INSTANCE.breakTreatyMessage(empire.getId(), displayName != null ? displayName : ""));
                background.setVisible(true);
                background.setRegion(0);
                messageOverlay.setContents(kotlin.collections.CollectionsKt.listOf(new CloseMessage()));
                break;
            case GIFT:
                label.setText(DiplomacyMessages.INSTANCE.giftMessage(empire.getId(), attitude.getMessageIndex()));
                break;
            case ACCEPT:
                label.setText(DiplomacyMessages.INSTANCE.proposalAcceptMessage(empire.getId(), attitude.getMessageIndex()));
                background.setVisible(true);
                // ACCEPT is the only case that uses region 1; DECLARED_WAR, BREAK_TREATY and
                // REJECT use region 0.
                background.setRegion(1);
                break;
            case REJECT:
                label.setText(DiplomacyMessages.INSTANCE.proposalRejectMessage(empire.getId(), attitude.getMessageIndex()));
                background.setVisible(true);
                background.setRegion(0);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        // Centres the text on y 360 with integer division: a text height of 80 gives y 320.
        label.setIntY(360 - label.getTextHeight() / 2);
        messageOverlay.addActor(label);
    }
}
