/*
 * Renders a report for an order type. render asks the game's orders for that type's message
 * factory, builds MessageData from the four stored integers, and passes it to renderData.
 * renderData draws a full-width backing image, adds the group from MessageBuilder, and sets a
 * single close option. renderData can also be called directly with prepared data.
 */
package app.encounter;

import dialogs.CloseMessage;
import dialogs.OverlayContent;

import scene.ImageFactoryKt;

import com.garvavio.uciana.UcianaGame;

import events.MessageData;
import orders.OrderType;

import kotlin.collections.CollectionsKt;

import app.core.DesignResolution;

import keyboard.MessageOverlay;

public final class TypeReportMessage implements OverlayContent {

    private final OrderType type;
    private final int bonusA;
    private final int bonusB;
    private final int bonusC;
    private final int bonusD;

    public TypeReportMessage(OrderType type, int bonusA, int bonusB, int bonusC, int bonusD) {
        this.type = type;
        this.bonusA = bonusA;
        this.bonusB = bonusB;
        this.bonusC = bonusC;
        this.bonusD = bonusD;
    }

    @Override
    public void render(MessageOverlay messageOverlay) {
        // The four values pass straight through in the same order, and their meaning is left to
        // the factory.
        MessageData data = UcianaGame.Companion.getOrders().getMessageFactory(type).build(bonusA, bonusB, bonusC, bonusD);
        renderData(messageOverlay, data);
    }

    public void renderData(MessageOverlay messageOverlay, MessageData data) {
        // The backing image is added first, so the background and group that MessageBuilder adds
        // afterwards draw over it.
        messageOverlay.addActor(ImageFactoryKt.createImage(0, 240, 0.15f, 3, 0, DesignResolution.getDesignWidth(), 240, 0, false, 400, null));
        messageOverlay.addActor(MessageBuilder.instance.createMessageGroup(messageOverlay, data));
        messageOverlay.setOptions(CollectionsKt.listOf(new CloseMessage()));
    }
}
