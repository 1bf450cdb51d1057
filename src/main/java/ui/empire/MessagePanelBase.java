/*
 * Supplies message content for an overlay. render moves and resizes the overlay panel, builds a
 * header background and a warning background from shared assets, keeps both in fields, and adds
 * them to the overlay with an info icon.
 */
package ui.empire;

import dialogs.OverlayContent;

import keyboard.MessageOverlay;

import app.game.IconType2;

import scene.IconBadgeFactoryKt;
import scene.TextureActorFactoryKt;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import kotlin.jvm.internal.Intrinsics;

import app.core.Assets;

public abstract class MessagePanelBase implements OverlayContent {
    public Image headerBackground;
    public Image warningBackground;
    /**
     * render sets the backgrounds. Before that, the getter hands off to Intrinsics.throwUninitializedPropertyAccessException instead of
     * returning.
     */
    public final Image getHeaderBackground() {
        Image image = this.headerBackground;
        if (image != null) {
            return image;
        }
        Intrinsics.throwUninitializedPropertyAccessException("headerBackground");
        return null;
    }
    public final Image getWarningBackground() {
        Image image = this.warningBackground;
        if (image != null) {
            return image;
        }
        Intrinsics.throwUninitializedPropertyAccessException("warningBackground");
        return null;
    }

    public final void setHeaderBackground(Image image) {
        // The setters reject null, so a field that has been set cannot be cleared through them.
        Intrinsics.checkNotNullParameter(image, "<set-?>");
        this.headerBackground = image;
    }

    public final void setWarningBackground(Image image) {
        Intrinsics.checkNotNullParameter(image, "<set-?>");
        this.warningBackground = image;
    }

    @Override // dialogs.OverlayContent
    public void render(MessageOverlay messageOverlay) {
        Intrinsics.checkNotNullParameter(messageOverlay, "messageOverlay");
        Actor child = messageOverlay.getPanel();
        // The overlay panel is moved to y 200 and given height 320 on every render, before any
        // content is added.
        child.setY(200.0f);
        child.setHeight(320.0f);
        // Each render builds new backgrounds and replaces the stored ones, so the getters return
        // the most recent pair.
        setHeaderBackground(TextureActorFactoryKt.createTextureActorWithDefaults(0, 200, 400, 60, 0, Assets.getInstance().getHeaderRegion(), 0.6f, false, 0, 0.0f, 0.0f, 0.0f, 0, null, null, null, null, null, 262032, null));
        messageOverlay.addContent(getHeaderBackground());
        setWarningBackground(TextureActorFactoryKt.createTextureActorWithDefaults(0, 200, 400, 60, 0, Assets.getInstance().getWarningRegion(), 0.6f, false, 0, 0.0f, 0.0f, 0.0f, 0, null, null, null, null, null, 261904, null));
        messageOverlay.addContent(getWarningBackground());
        // The info icon is added without being stored, so this class keeps no reference to it.
        messageOverlay.addContent(IconBadgeFactoryKt.createIconBadgeWithDefaults(10, 215, 0.0f, IconType2.INFO, 0, false, 0.0f, null, 0, 500, null));
    }
}
