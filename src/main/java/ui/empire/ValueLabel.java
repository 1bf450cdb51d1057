/*
 * Shows a text label centred over an image. The text comes from the keyboard keys bundle, under
 * either a normal or a shift key, and a bundle value of hide hides the whole component.
 */
package ui.empire;

import scene.BlankableIcon;
import scene.LabelFactoryKt;
import scene.NavigableLabel;

import kotlin.jvm.internal.Intrinsics;

import app.core.Assets;
import app.core.Localization;

public final class ValueLabel extends BlankableIcon {
    private final NavigableLabel label;
    private final String key;
    private final String shiftKey;

    public ValueLabel(String id, String shiftID, int x, int y) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(shiftID, "shiftID");
        this.key = id;
        this.shiftKey = shiftID;
        
        setPosition((x), (y));
        setImageWidth(120);
        setImageHeight(86);
        addActor(getImage());
        // The label shows placeholder text until setLabelText or refresh replaces it.
        NavigableLabel label2 = LabelFactoryKt.createLabelWithDefaults(0, 0, Assets.getInstance().getLabelFont(), "###", false, null, 0, 0, 0.0f, 0, 0.0f, false, 0, null, null, null, null, null, 262131, null);
        this.label = label2;
        addActor(label2);
    }

    public final String getLabelText() {
        return this.label.getText().toString();
    }

    public final String getKey() {
        return this.key;
    }

    public final void setLabelText(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.label.setText(value);
        setVisible(true);
        // Centres the text on (60, 38); for example, text 30 wide and 16 high is placed at (45,
        // 30). Unlike refresh, setLabelText makes the component visible with no hide check.
        this.label.setIntX((60 - this.label.getTextWidth() / 2));
        this.label.setIntY((38 - this.label.getTextHeight() / 2));
    }

    public final void refresh(boolean shiftMode) {
        // The normal key is always looked up and null-checked. In shift mode that value is then
        // replaced by the shift key's value, which is not null-checked.
        String str = Localization.getKeyboardKeysBundle().get(this.key);
        Intrinsics.checkNotNullExpressionValue(str, "get(...)");
        if (shiftMode) {
            str = Localization.getKeyboardKeysBundle().get(this.shiftKey);
        }
        if (Intrinsics.areEqual(str, "hide")) {
            setVisible(false);
            return;
        }
        setVisible(true);
        this.label.setText(str);
        this.label.setIntX((60 - this.label.getTextWidth() / 2));
        this.label.setIntY((38 - this.label.getTextHeight() / 2));
    }
}
