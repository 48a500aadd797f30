package app.material.radio;

import app.theme.ModelLoadAction;

import app.font.ColorResources;
import app.overlay.ThemeOverlay;
import app.styles.Styleable;
import app.colors.ThemeColors;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

/**
 * {@link AppCompatRadioButton} that can tint its button with colors taken from the theme.
 */
public final class MaterialRadioButton extends AppCompatRadioButton {

  // Enabled/checked state combinations matching the theme tint colors
  public static final int[][] tintStates =
      new int[][] {
        new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
      };
  /**
   * Built on first use by getMaterialThemeColorsTintList and reused after that, so later changes
   * to the theme colors are not picked up once it is set.
   */
  public ColorStateList themeTintList;

  /**
   * Flag used to check if this button has been configured to use the theme colors as its button
   * tint list.
   */
  public boolean useThemeColors;

  /**
   * Passes 0, but the three-argument constructor ignores defStyleAttr anyway.
   */
  public MaterialRadioButton(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MaterialRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
    // The style attribute and default style are fixed; defStyleAttr is not used.
    super(
        ThemeOverlay.wrap(
            context,
            attrs,
            2130903972,
            2131952686),
        attrs,
        2130903972);
    // getContext() now returns the context passed to super, which is the wrapped one, so
    // attributes are resolved with the overlay applied rather than against the caller's context.
    context = getContext();

    TypedArray attributes =
        ModelLoadAction.obtainStyledAttributes(
            context,
            attrs,
            Styleable.MATERIAL_RADIO_BUTTON,
            2130903972,
            2131952686);

    // An explicit button tint is applied only when attribute 0 is present; otherwise the tint set
    // by the superclass is left as it is.
    if (attributes.hasValue(0)) {
      CompoundButtonCompat.setButtonTintList(
          this,
          ColorResources.getColorStateList(
              context,
              attributes,
              0));
    }
    // Theme colors stay off unless attribute 1 is set to true.
    useThemeColors = attributes.getBoolean(1, false);

    // No attribute may be read after this, since the array is recycled.
    attributes.recycle();
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    // This runs at attach, not in the constructor, and only when no button tint is set, so a tint
    // from the layout or a setter wins over the theme colors.
    if (useThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
      setUseMaterialThemeColors(true);
    }
  }

  /**
   * Set to {@code true} to configure this {@link MaterialRadioButton} to use the color state list
   * built from the theme colors for its button tint list.
   */
  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useThemeColors = useMaterialThemeColors;
    if (useMaterialThemeColors) {
      CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
    } else {
      // Passing false clears every button tint, including one that came from the layout attribute.
      CompoundButtonCompat.setButtonTintList(this, null);
    }
  }

  /**
   * Colors match the rows of tintStates by index. Both disabled rows get the same 0.38 value, so a
   * disabled button looks the same whether checked or not.
   */
  private ColorStateList getMaterialThemeColorsTintList() {
    if (themeTintList == null) {
      int[] colors =
          new int[4];
      int colorControlActivated = ThemeColors.getColor(2130903298, this);
      int colorOnSurface = ThemeColors.getColor(2130903317, this);
      int colorSurface = ThemeColors.getColor(2130903340, this);

      colors[0] = ThemeColors.layer(colorSurface, colorControlActivated, 1f);
      colors[1] = ThemeColors.layer(colorSurface, colorOnSurface, 0.54f);
      colors[2] = ThemeColors.layer(colorSurface, colorOnSurface, 0.38f);
      colors[3] = ThemeColors.layer(colorSurface, colorOnSurface, 0.38f);

      themeTintList = new ColorStateList(tintStates, colors);
    }
    return themeTintList;
  }
}
