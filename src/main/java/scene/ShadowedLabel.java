package scene;

import app.settings.Language;

import app.core.Localization;

import java.util.Arrays;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

/**
 * A shadowed label is a label with a text shadow.
 */
public final class ShadowedLabel extends Group {
    private String text;
    private final Label shadowLabel;
    private final Label textLabel;
    private final float shadowX;
    private final float shadowY;
    private final float alpha;
    private final float fontScale;
    private final GlyphLayout glyphLayout;
    private final LabelStyle labelStyle;

    /**
     * Create a new shadowed label
     *
     * @param text        the starting text
     * @param font        the font
     * @param textColor   the color of the text
     * @param shadowColor the color of the shadow
     * @param fontScale   the scale factor of the font
     * @param shadowX     the x position of the text shadow
     * @param shadowY     the y position of the text shadow
     * @param alpha       the alpha of the text and shadow
     */
    public ShadowedLabel(
            String text,
            BitmapFont font,
            Color textColor,
            Color shadowColor,
            float fontScale,
            float shadowX,
            float shadowY,
            float alpha
    ) {
        this.fontScale = fontScale;

        this.shadowX = shadowX;
        this.shadowY = shadowY;
        this.alpha = alpha;
        this.shadowLabel = new Label(
                text,
                new Label.LabelStyle(font, shadowColor)
        );
        // Both labels get the same alpha so the shadow fades together with the text.
        this.shadowLabel.getColor().a = alpha;
        this.shadowLabel.setFontScale(fontScale);
        this.shadowLabel.setPosition(shadowX, shadowY);

        this.textLabel = new Label(
                text,
                new LabelStyle(font, textColor)
        );
        this.textLabel.getColor().a = alpha;
        this.textLabel.setFontScale(fontScale);
        this.textLabel.setPosition(0, 0);

        // The layout and style serve only getTextWidth, which measures with the font unscaled.
        this.glyphLayout = new GlyphLayout();
        this.labelStyle = new LabelStyle();
        this.labelStyle.font = font;

        // Shadow is added first so the text is drawn on top of it; swapping the order hides the
        // text under its shadow.
        addActor(this.shadowLabel);
        addActor(this.textLabel);
        // Sizing must come after both labels hold their text, since it reads their preferred
        // sizes.
        this.updateSize();

        this.text = "";
    }

    /**
     * Create a new shadowed label, using defaults for the arguments whose bit is set in the mask
     */
    public ShadowedLabel(
            String text,
            BitmapFont font,
            Color textColor,
            Color shadowColor,
            float fontScale,
            float shadowX,
            float shadowY,
            float alpha,
            int mask,
            DefaultConstructorMarker marker
    ) {
        // Each set bit swaps in a default: 0x1 empty text, 0x10 scale 1.0, 0x20 and 0x40 shadow
        // offsets 1.5, 0x80 alpha 1.0. Bits 0x2, 0x4 and 0x8 are ignored, as font and colors have
        // no default. Example: mask 0x30 keeps the text but uses scale 1.0 and shadowX 1.5.
        this(
                (mask & 0x1) != 0 ? "" : text,
                font,
                textColor,
                shadowColor,
                (mask & 0x10) != 0 ? 1.0f : fontScale,
                (mask & 0x20) != 0 ? 1.5f : shadowX,
                (mask & 0x40) != 0 ? 1.5f : shadowY,
                (mask & 0x80) != 0 ? 1.0f : alpha
        );
    }

    /**
     * Resizes the group to fit the label and shadow
     */
    private void updateSize() {
        // The offset shadow can stick out past the text: text 100 wide with shadowX 1.5 gives a
        // width of 101.5. A negative offset never shrinks the group below the text size.
        float width = Math.max(
                this.textLabel.getPrefWidth(),
                this.shadowLabel.getPrefWidth() + this.shadowX
        );
        float height = Math.max(
                this.textLabel.getPrefHeight(),
                this.shadowLabel.getPrefHeight() + this.shadowY
        );
        this.setSize(width, height);
    }

    /**
     * Sets the vertical position depending on the language. Japanese and Korean are raised by 5.
     *
     * @param y the base y position
     */
    public void adjustYForLocale(int y) {
        // Raised by 5 when the current language equals the letters of Japanese or Korean, so y 100
        // becomes 105; otherwise it stays 100.
        this.setY(y + (Arrays.asList(Language.JAPANESE.getLetters(), Language.KOREAN.getLetters())
                .contains(Localization.getLanguage()) ? 5 : 0));
    }

    /**
     * Get the label text
     *
     * @return the label text
     */
    public String getText() {
        // Read back from the text label rather than the text field.
        return String.valueOf(this.textLabel.getText());
    }

    /**
     * Update the text of the label and its shadow and resize the group
     *
     * @param value the new text string
     */
    public void setText(String value) {
        // Both labels take the new text before resizing, because updateSize reads their preferred
        // sizes.
        this.shadowLabel.setText(value);
        this.textLabel.setText(value);

        this.updateSize();

        this.text = value;
    }

    /**
     * Get the width of the string using the GlyphLayout
     *
     * @return the width of the glyph layout
     */
    public int getTextWidth() {
        this.glyphLayout.setText(this.labelStyle.font, this.getText());
        // The layout width is unscaled, so it is scaled here and truncated: 80 at scale 1.5 gives
        // 120, and 81 gives 121.
        return (int)(this.glyphLayout.width * this.fontScale);
    }

    /**
     * Set the X position of the group
     *
     * @param x the new x position
     */
    public void setPositionX(int x) {
        this.setX(x);
    }
}
