/*
 * Builds and updates the layered background of a MaterialButton. updateBackground stacks a surface
 * layer under a tinted, stroked background layer, wraps them in an InsetDrawable with a ripple
 * bounded by a shape mask, and keeps the result in layerDrawable. getLayer and
 * getMaterialShapeDrawable then reach back into that fixed layout by index. The public fields
 * carry the styling that updateBackground and updateTint read, so they must be set before either
 * call.
 */
package app.button;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import com.google.android.material.button.MaterialButton;
import com.telnemex.mychat.R;

import androidx.core.view.ViewCompat;
import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.ripple.RippleDrawableCompat;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;
import com.google.android.material.shape.MaterialShapeDrawable;

import com.google.android.material.color.MaterialColors;

public class MaterialButtonHelper {
    public static final boolean IS_LOLLIPOP = true;

    /**
     * True on API 22 and below, where setShapeAppearance rebuilds the whole background instead of
     * reshaping the existing layers.
     */
    public static final boolean IS_JELLY_BEAN_MR1 = Build.VERSION.SDK_INT <= 22;

    /**
     * The four insets are applied by the InsetDrawable around the shape layers; updateInsets also
     * moves the button's padding by the change in top and bottom inset.
     */
    public int insetBottom;

    public int insetLeft;

    public int insetRight;

    public int insetTop;

    public ShapeAppearanceModel shapeAppearance;

    public boolean checked;

    public int cornerRadius;

    public int strokeWidth;

    public ColorStateList backgroundTint;

    public PorterDuff.Mode backgroundTintMode;

    public ColorStateList strokeColor;

    public ColorStateList rippleColor;

    public Drawable maskDrawable;

    /**
     * Holds the RippleDrawable, or the three-layer LayerDrawable on the other branch; every layer
     * getter indexes into it and returns null until updateBackground has run.
     */
    public LayerDrawable layerDrawable;

    public int elevation;

    public boolean useSurfaceColor = false;

    public final MaterialButton button;

    /**
     * When true, setShapeAppearance and updateInsets keep the current background instead of
     * calling updateBackground.
     */
    public boolean backgroundOverwritten = false;

    public boolean checkable = false;

    public MaterialButtonHelper(MaterialButton button, ShapeAppearanceModel shapeAppearanceModel) {
        this.button = button;
        this.shapeAppearance = shapeAppearanceModel;
    }

    public void setShapeAppearance(ShapeAppearanceModel shapeAppearanceModel) {
        this.shapeAppearance = shapeAppearanceModel;
        // Rebuilding calls setBackgroundDrawable, which can apply the new drawable's padding to
        // the view, so the padding is read first and restored afterward.
        if (IS_JELLY_BEAN_MR1 && !this.backgroundOverwritten) {
            int paddingStart = ViewCompat.getPaddingStart(this.button);
            int paddingTop = this.button.getPaddingTop();
            int paddingEnd = ViewCompat.getPaddingEnd(this.button);
            int paddingBottom = this.button.getPaddingBottom();
            updateBackground();
            ViewCompat.setPaddingRelative(this.button, paddingStart, paddingTop, paddingEnd, paddingBottom);
        } else {
            // Otherwise the existing layers take the new shape in place; each getter returns null
            // before updateBackground has run.
            if (getOuterLayer() != null) {
                MaterialShapeDrawable outerLayer = getOuterLayer();
                outerLayer.setShapeAppearanceModel(shapeAppearanceModel);
                outerLayer.invalidateSelf();
            }
            if (getInnerLayer() != null) {
                MaterialShapeDrawable innerLayer = getInnerLayer();
                innerLayer.setShapeAppearanceModel(shapeAppearanceModel);
                innerLayer.invalidateSelf();
            }
            // This is the ripple mask, so the ripple stays bounded by the new shape.
            if (getMaterialShapeDrawable() != null) {
                getMaterialShapeDrawable().setShapeAppearanceModel(shapeAppearanceModel);
            }
        }
    }

    public final void updateInsets(int newInsetTop, int newInsetBottom) {
        int paddingStart = ViewCompat.getPaddingStart(this.button);
        int paddingTop = this.button.getPaddingTop();
        int paddingEnd = ViewCompat.getPaddingEnd(this.button);
        int paddingBottom = this.button.getPaddingBottom();
        int oldInsetTop = this.insetTop;
        int oldInsetBottom = this.insetBottom;
        this.insetBottom = newInsetBottom;
        this.insetTop = newInsetTop;
        // The padding below still shifts even when the background is overwritten and left
        // unchanged.
        if (!this.backgroundOverwritten) {
            updateBackground();
        }
        // Top and bottom padding move by the inset change so content keeps its place in the shape:
        // padding top 10 with inset 6 changed to 4 becomes 10 + 4 - 6 = 8.
        setPaddingRelative(paddingStart, (paddingTop + newInsetTop) - oldInsetTop, paddingEnd, (paddingBottom + newInsetBottom) - oldInsetBottom);
    }

    private void setPaddingRelative(int start, int top, int end, int bottom) {
        ViewCompat.setPaddingRelative(this.button, start, top, end, bottom);
    }

    public final void updateBackground() {
        Drawable background;
        MaterialShapeDrawable backgroundLayer = new MaterialShapeDrawable(this.shapeAppearance);
        backgroundLayer.initializeElevationOverlay(this.button.getContext());
        backgroundLayer.setTintList(this.backgroundTint);
        PorterDuff.Mode mode = this.backgroundTintMode;
        if (mode != null) {
            backgroundLayer.setTintMode(mode);
        }
        backgroundLayer.setStroke(this.strokeWidth, this.strokeColor);
        // Inner layer: transparent fill with the same stroke width, coloured with colorSurface
        // only when useSurfaceColor is set.
        MaterialShapeDrawable surfaceLayer = new MaterialShapeDrawable(this.shapeAppearance);
        surfaceLayer.setTint(Color.TRANSPARENT);
        surfaceLayer.setStroke(this.strokeWidth, this.useSurfaceColor ? MaterialColors.getColor(this.button, R.attr.colorSurface) : Color.TRANSPARENT);
        if (IS_LOLLIPOP) {
            MaterialShapeDrawable maskLayer = new MaterialShapeDrawable(this.shapeAppearance);
            this.maskDrawable = maskLayer;
            // Only the mask's shape matters, since it bounds the ripple.
            maskLayer.setTint(Color.WHITE);
            // With a mask the RippleDrawable holds two layers, the InsetDrawable content at 0 and
            // the mask at 1, which is the layout getLayer and getMaterialShapeDrawable expect.
            RippleDrawable rippleDrawable = new RippleDrawable(RippleUtils.sanitizeRippleDrawableColor(this.rippleColor), new InsetDrawable(new LayerDrawable(new Drawable[]{surfaceLayer, backgroundLayer}), this.insetLeft, this.insetTop, this.insetRight, this.insetBottom), this.maskDrawable);
            background = rippleDrawable;
            this.layerDrawable = rippleDrawable;
        } else {
            // Here the ripple is a third layer drawn above both shapes, and the inset wraps all
            // three instead of sitting inside the ripple.
            RippleDrawableCompat rippleShapeDrawable = new RippleDrawableCompat(this.shapeAppearance);
            this.maskDrawable = rippleShapeDrawable;
            rippleShapeDrawable.setTintList(RippleUtils.sanitizeRippleDrawableColor(this.rippleColor));
            LayerDrawable layers = new LayerDrawable(new Drawable[]{surfaceLayer, backgroundLayer, this.maskDrawable});
            this.layerDrawable = layers;
            background = new InsetDrawable(layers, this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
        }
        this.button.setBackgroundDrawable(background);
        // Runs after layerDrawable is assigned, since getOuterLayer reads it to apply the
        // elevation.
        MaterialShapeDrawable outerLayer = getOuterLayer();
        if (outerLayer != null) {
            outerLayer.setElevation(this.elevation);
        }
    }

    /**
     * Returns the ripple mask: index 1 of the two-layer RippleDrawable or index 2 of the
     * three-layer stack; null with fewer than two layers.
     */
    public Shapeable getMaterialShapeDrawable() {
        LayerDrawable layers = this.layerDrawable;
        if (layers == null || layers.getNumberOfLayers() <= 1) {
            return null;
        }
        if (this.layerDrawable.getNumberOfLayers() > 2) {
            return (Shapeable) this.layerDrawable.getDrawable(2);
        }
        return (Shapeable) this.layerDrawable.getDrawable(1);
    }

    public MaterialShapeDrawable getOuterLayer() {
        return getLayer(false);
    }

    /**
     * Returns the surface layer when inner is true and the background layer otherwise; on the
     * RippleDrawable path it first unwraps layer 0, the InsetDrawable, to the LayerDrawable
     * inside, while the other path holds the shapes directly at 0 and 1.
     */
    public final MaterialShapeDrawable getLayer(boolean inner) {
        LayerDrawable layers = this.layerDrawable;
        if (layers == null || layers.getNumberOfLayers() <= 0) {
            return null;
        }
        // The inner (surface) layer sits below the outer one
        if (IS_LOLLIPOP) {
            return (MaterialShapeDrawable) ((LayerDrawable) ((InsetDrawable) this.layerDrawable.getDrawable(0)).getDrawable()).getDrawable(inner ? 0 : 1);
        }
        LayerDrawable currentLayers = this.layerDrawable;
        int index = 1;
        if (inner) {
            index = 0;
        }
        return (MaterialShapeDrawable) currentLayers.getDrawable(index);
    }

    public final MaterialShapeDrawable getInnerLayer() {
        return getLayer(true);
    }

    /**
     * Reapplies only the strokes from strokeWidth, strokeColor and useSurfaceColor to the existing
     * layers, without touching backgroundTint; nothing changes before a background exists.
     */
    public final void updateTint() {
        MaterialShapeDrawable outerLayer = getOuterLayer();
        MaterialShapeDrawable innerLayer = getInnerLayer();
        if (outerLayer != null) {
            outerLayer.setStroke(this.strokeWidth, this.strokeColor);
            if (innerLayer != null) {
                innerLayer.setStroke(this.strokeWidth, this.useSurfaceColor ? MaterialColors.getColor(this.button, R.attr.colorSurface) : Color.TRANSPARENT);
            }
        }
    }
}
