/*
 * Builds the shared body of an event message. It adds one of two background region actors straight
 * to the overlay, chosen by whether the message data carries an image index. It then returns a
 * group holding the centred title text, an event icon and the detail text. The group is not added
 * to the overlay here, so callers must add it themselves, as TypeReportMessage does.
 */
package app.encounter;

import scene.NavigableLabel;
import scene.LabelFactoryKt;
import scene.TextureActorFactoryKt;
import scene.IconBadgeFactoryKt;

import com.badlogic.gdx.scenes.scene2d.Group;

import app.core.Assets;
import app.core.DesignResolution;

import app.game.IconType;

import events.MessageData;

import keyboard.MessageOverlay;

public final class MessageBuilder {

    private MessageBuilder() {}

    /**
     * This is the single shared instance; the constructor is private.
     */
    public static final MessageBuilder instance = new MessageBuilder();

    public Group createMessageGroup(MessageOverlay messageOverlay, MessageData messageData) {
        Group messageGroup = new Group();

        // An image index of -1 means no event image is set.
        if (messageData.getImageIndex() == -1) {
            messageOverlay.addActor(TextureActorFactoryKt.createRegionActor(0, 230,
                    200, 250, 0, Assets.getInstance().getEventBackgroundBad(), 0f, false, 0,
                    0f, 0f, 0f, 0, null, null, null, null, null, 262096, null));
        } else {
            // Assets is handed the index first, and the good background region is fetched from it
            // afterwards.
            Assets.getInstance().setEventImage(messageData.getImageIndex());
            messageOverlay.addActor(TextureActorFactoryKt.createRegionActor(0, 230, 200, 250, 0,
                    Assets.getInstance().getEventBackgroundGood(), 0f, false, 0,
                    0f, 0f, 0f, 0, null, null, null, null, null, 262096, null));
        }

        NavigableLabel label = LabelFactoryKt.createLabel(0, 0, Assets.getInstance().getTitleFont(), messageData.getText(), false, null, 0, 0, 0f, 0, 0f, false, 0, null, null, null, null, null, 262131, null);
        // The title is centred by its text width at a fixed y of 300.
        label.setPosition(DesignResolution.getDesignWidth()/2f - label.getTextWidth()/2, 300);
        messageGroup.addActor(label);

        // The icon's y is the title's y minus 45, read back from the label after it has been
        // positioned.
        messageGroup.addActor(IconBadgeFactoryKt.createIconBadge(DesignResolution.getDesignWidth()/2 - 20, label.getIntY() - 45, 0f, IconType.RANDOM_EVENT, 40, false, 0f, null, 0, 484, null));

        NavigableLabel dashboardLabel = LabelFactoryKt.createLabel(220, 0, Assets.getInstance().getTitleFont(), messageData.getDetail(), false, null, 0, 0, 0.9f, 0, 0f, true, 1020, null, null, null, null, null, 255728, null);
        // The detail text is placed so that its height ends at 440; for example, a block 100 high
        // starts at 340.
        dashboardLabel.setIntY(440 - dashboardLabel.getTextHeight());
        messageGroup.addActor(dashboardLabel);

        return messageGroup;
    }
}
