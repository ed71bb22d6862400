/*
 * Lets a ConstraintHelper pass its own visibility and elevation on to the views it references in a
 * parent ConstraintLayout. init records which of the two layout attributes were given.
 * onAttachedToWindow then copies the visibility and adds the elevation to each referenced view's
 * translationZ. Later setVisibility, setElevation and constraint-set application hand the update
 * to applyLayoutFeatures on the parent.
 */
package app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.R;

import styleables.ConstraintStyleables;

public abstract class VisibilityElevationHelper extends ConstraintHelper {
    /**
     * Both flags are only ever set to true, in init, and never cleared.
     */
    public boolean elevationEnabled;
    public boolean visibilityEnabled;

    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
        ViewParent parent = getParent();
        // Only a ConstraintLayout parent is updated; with no parent, or another kind, the call
        // just sets the value.
        if (parent != null && (parent instanceof ConstraintLayout)) {
            applyLayoutFeatures((ConstraintLayout) parent);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        ViewParent parent = getParent();
        if (parent != null && (parent instanceof ConstraintLayout)) {
            applyLayoutFeatures((ConstraintLayout) parent);
        }
    }

    @Override
    public void applyLayoutFeaturesInConstraintSet(ConstraintLayout container) {
        applyLayoutFeatures(container);
    }

    @Override
    public void init(AttributeSet attrs) {
        super.init(attrs);
        // Without attributes both flags stay false, and attaching adds nothing.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, ConstraintStyleables.layoutAttrs);
            int count = a.getIndexCount();
            for (int i = 0; i < count; i++) {
                int attr = a.getIndex(i);
                // styleable indices of the visibility and elevation attributes
                if (attr == R.styleable.ConstraintLayout_Layout_android_visibility) {
                    visibilityEnabled = true;
                } else if (attr == R.styleable.ConstraintLayout_Layout_android_elevation) {
                    elevationEnabled = true;
                }
            }
            a.recycle();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (visibilityEnabled || elevationEnabled) {
            ViewParent parent = getParent();
            if (parent instanceof ConstraintLayout) {
                ConstraintLayout layout = (ConstraintLayout) parent;
                int visibility = getVisibility();
                float elevation = getElevation();
                // mIds and mCount come from ConstraintHelper; ids with no matching view in the
                // layout are skipped.
                for (int i = 0; i < mCount; i++) {
                    View view = layout.getViewById(mIds[i]);
                    if (view != null) {
                        if (visibilityEnabled) {
                            view.setVisibility(visibility);
                        }
                        // Only a positive elevation is added, on top of the current translationZ,
                        // so each attach adds it again.
                        if (elevationEnabled && elevation > 0.0f) {
                            view.setTranslationZ(view.getTranslationZ() + elevation);
                        }
                    }
                }
            }
        }
    }

    protected VisibilityElevationHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
