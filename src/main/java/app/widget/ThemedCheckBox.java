/*
 * A check box that can tint its button from the current Material theme. The constructor wraps the
 * context in a themed one, applies any buttonTint from XML and reads the useMaterialThemeColors
 * flag. On attach, with the flag set, the theme tint is applied only when no tint is present yet,
 * so an XML tint is kept. setUseMaterialThemeColors applies or clears the tint directly, and the
 * theme tint list is built once and cached.
 */
package app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.color.MaterialColors;

import com.google.android.material.internal.ThemeEnforcement;

import com.google.android.material.resources.MaterialResources;
import com.yunpan.appmanage.R;

public final class ThemedCheckBox extends AppCompatCheckBox {
    /**
     * A ColorStateList uses the first row whose states match, so the order matters; a negated
     * attribute means that state must be absent.
     */
    public static final int[][] stateTintStates = {
            {android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };
    /**
     * Built on first use and never reset, so later theme changes do not refresh it.
     */
    public ColorStateList materialTintList;
    public boolean useMaterialThemeColors;

    public ThemedCheckBox(Context context, AttributeSet attrs) {
        super(ThemeEnforcement.createThemedContext(context, attrs, R.attr.checkboxStyle, 2131887246), attrs);
        Context themedContext = getContext();
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(themedContext, attrs, R.styleable.MaterialCheckBox, R.attr.checkboxStyle, 2131887246);
        // An explicit button tint set here is kept by onAttachedToWindow instead of the theme colours.
        if (attributes.hasValue(R.styleable.MaterialCheckBox_buttonTint)) {
            CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(themedContext, attributes, R.styleable.MaterialCheckBox_buttonTint));
        }
        useMaterialThemeColors = attributes.getBoolean(R.styleable.MaterialCheckBox_useMaterialThemeColors, false);
        attributes.recycle();
    }

    /**
     * Each colour layers a theme colour over colorSurface at a fixed alpha: checked uses
     * colorControlActivated at 1.0, enabled unchecked uses colorOnSurface at 0.54, and both
     * disabled states use colorOnSurface at 0.38.
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.materialTintList == null) {
            int[][] states = stateTintStates;
            int[] colors = new int[states.length];
            int checkedColor = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int uncheckedColor = MaterialColors.getColor(this, R.attr.colorOnSurface);
            int baseColor = MaterialColors.getColor(this, R.attr.colorSurface);
            colors[0] = MaterialColors.layer(baseColor, checkedColor, 1.0F);
            colors[1] = MaterialColors.layer(baseColor, uncheckedColor, 0.54f);
            colors[2] = MaterialColors.layer(baseColor, uncheckedColor, 0.38f);
            colors[3] = MaterialColors.layer(baseColor, uncheckedColor, 0.38f);
            this.materialTintList = new ColorStateList(states, colors);
        }
        return this.materialTintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!this.useMaterialThemeColors) {
            return;
        }
        // API 21 and up read the tint through CompoundButtonCompat; older versions read the
        // support tint.
        ColorStateList tintList = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? CompoundButtonCompat.getButtonTintList(this) : getSupportButtonTintList();

        // A buttonTint from XML makes this non-null, so the theme colours never replace it here.
        if (tintList == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean use) {
        this.useMaterialThemeColors = use;
        if (use) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Turning the flag off clears every tint, including one that came from XML.
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }
}
