/*
 * Covers three view helpers under Robolectric. ExtendableSavedState is written to a Parcel and
 * read back through its CREATOR. TabIndicatorEaseAnimator is given two laid-out tabs and an
 * offset, and must move the indicator's left and right edges at different eased rates.
 * MaterialButtonHelper builds a ripple background from outer, inner and mask shape drawables, and
 * must later change shape, stroke and insets on those same objects. Helper fields are plain
 * assignments and reach the drawables only when an update method runs.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.view.ContextThemeWrapper;
import android.view.View;
import app.button.MaterialButtonHelper;
import app.savedstate.ExtendableSavedState;
import app.tabs.TabIndicatorEaseAnimator;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.tabs.TabLayout;
import com.telnemex.mychat.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** ExtendableSavedState, TabIndicatorEaseAnimator and MaterialButtonHelper. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewCopiesTest {
    /**
     * MaterialButton and TabLayout resolve Material theme attributes, so the application context
     * is wrapped in a MaterialComponents theme.
     */
    private final Context context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light);

    private static Bundle bundle(String key, int value) {
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);
        return bundle;
    }

    /**
     * After writing, the data position is reset to 0 so that CREATOR reads from the start rather
     * than from the end of the written data. The parcel is recycled only once reading is done.
     */
    private static ExtendableSavedState parcelled(ExtendableSavedState state) {
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ExtendableSavedState read = ExtendableSavedState.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return read;
    }

    @Test
    public void savedStateKeepsEachBundleUnderItsKeyAndTheSuperStateThroughAParcel() {
        // The super state is a Bundle so it can be cast back and checked after the round trip.
        ExtendableSavedState state = new ExtendableSavedState(bundle("super", 1));
        state.states.put("behavior", bundle("offset", 42));
        state.states.put("alpha", bundle("offset", 7));

        ExtendableSavedState read = parcelled(state);
        assertEquals(2, read.states.size());
        assertEquals(42, read.states.get("behavior").getInt("offset"));
        assertEquals(7, read.states.get("alpha").getInt("offset"));
        assertEquals(1, ((Bundle) read.getSuperState()).getInt("super"));

        // An empty map also survives the round trip and comes back with zero entries.
        assertEquals(0, parcelled(new ExtendableSavedState(new Bundle())).states.size());
    }

    /**
     * Lays the view out over the given horizontal span with a height of 50, so the animator has
     * real left and right edges to read.
     */
    private View tab(int left, int right) {
        View view = new View(context);
        view.layout(left, 0, right, 50);
        return view;
    }

    @Test
    public void tabIndicatorLeadingEdgeMovesAheadOfTheTrailingOneInBothDirections() {
        TabLayout tabs = new TabLayout(context);
        View first = tab(0, 100);
        View second = tab(100, 300);
        Drawable indicator = new ColorDrawable();
        indicator.setBounds(0, 40, 100, 48);
        TabIndicatorEaseAnimator animator = new TabIndicatorEaseAnimator();

        // Halfway right: the left edge has eased in by 29%, the right edge out by 71%.
        animator.setIndicatorBoundsForOffset(tabs, first, second, 0.5f, indicator);
        // The first tab spans 0 to 100 and the second spans 100 to 300. Left edge: 0 + 100 × about
        // 0.29 = 29. Right edge: 100 + 200 × about 0.705 = 241. Top and bottom keep the 40 and 48
        // already set on the drawable.
        assertEquals(new Rect(29, 40, 241, 48), indicator.getBounds());
        animator.setIndicatorBoundsForOffset(tabs, first, second, 1f, indicator);
        // At offset 1 the indicator lies exactly over the target tab.
        assertEquals(new Rect(100, 40, 300, 48), indicator.getBounds());

        // A quarter left: the left edge now leads with 38%, the right edge trails with 8%.
        animator.setIndicatorBoundsForOffset(tabs, second, first, 0.25f, indicator);
        // Moving from the second tab back to the first: left edge 100 − 100 × about 0.38 = 62,
        // right edge 300 − 200 × about 0.076 = 285.
        assertEquals(new Rect(62, 40, 285, 48), indicator.getBounds());
        animator.setIndicatorBoundsForOffset(tabs, second, first, 0f, indicator);
        // Offset 0 leaves the indicator on the tab the move starts from, here the second.
        assertEquals(new Rect(100, 40, 300, 48), indicator.getBounds());
    }

    @Test
    public void buttonBackgroundIsBuiltInLayersAndUpdatedInPlace() {
        MaterialButton button = new MaterialButton(context);
        MaterialButtonHelper helper =
                new MaterialButtonHelper(button, ShapeAppearanceModel.builder().setAllCornerSizes(8).build());
        ColorStateList stroke = ColorStateList.valueOf(Color.RED);
        helper.strokeWidth = 3;
        helper.strokeColor = stroke;
        helper.elevation = 4;
        helper.insetTop = 6;
        // Builds the layers from the fields set just above. A later field assignment has no effect
        // until another update call.
        helper.updateBackground();

        Drawable background = button.getBackground();
        assertTrue(background instanceof RippleDrawable);
        MaterialShapeDrawable outer = helper.getOuterLayer();
        MaterialShapeDrawable inner = helper.getInnerLayer();
        assertNotSame(outer, inner);
        assertEquals(4f, outer.getElevation(), 0f);
        assertEquals(3f, outer.getStrokeWidth(), 0f);
        assertSame(stroke, outer.getStrokeColor());
        // While useSurfaceColor is still false, the inner layer's stroke is transparent.
        assertEquals(Color.TRANSPARENT, inner.getStrokeColor().getDefaultColor());
        Drawable mask = ((RippleDrawable) background).findDrawableByLayerId(android.R.id.mask);
        // The ripple's mask layer is the same drawable object that getMaterialShapeDrawable
        // returns.
        assertSame(mask, helper.getMaterialShapeDrawable());

        // A new shape goes into the existing layers; the background stays.
        ShapeAppearanceModel round = ShapeAppearanceModel.builder().setAllCornerSizes(20).build();
        // The new model goes into the outer, inner and mask drawables already in place, so the
        // background object is not replaced.
        helper.setShapeAppearance(round);
        assertSame(background, button.getBackground());
        assertSame(round, outer.getShapeAppearanceModel());
        assertSame(round, inner.getShapeAppearanceModel());
        assertSame(round, ((MaterialShapeDrawable) mask).getShapeAppearanceModel());

        // Stroke changes reach both layers; the inner one takes colorSurface when asked to.
        helper.strokeWidth = 5;
        helper.useSurfaceColor = true;
        helper.updateTint();
        assertEquals(5f, outer.getStrokeWidth(), 0f);
        assertEquals(5f, inner.getStrokeWidth(), 0f);
        // Under this Light theme, colorSurface resolves to white.
        assertEquals(Color.WHITE, inner.getStrokeColor().getDefaultColor());

        // Insets move the padding by their change, also over an overwritten background.
        button.setPadding(10, 20, 10, 20);
        // With the background marked as overwritten, updateInsets changes only the padding and
        // leaves the background untouched.
        helper.backgroundOverwritten = true;
        helper.updateInsets(10, 2);
        assertSame(background, button.getBackground());
        // The top inset goes from 6 to 10, so the padding rises by 4, from 20 to 24. The bottom
        // inset was never set, and the result of 20 + 2 = 22 shows it started at 0.
        assertEquals(24, button.getPaddingTop());
        assertEquals(22, button.getPaddingBottom());
        helper.backgroundOverwritten = false;
        // The same insets again give a change of 0, so the padding stays at 24, but this time the
        // background is rebuilt as a new object.
        helper.updateInsets(10, 2);
        assertNotSame(background, button.getBackground());
        assertEquals(24, button.getPaddingTop());
    }
}
