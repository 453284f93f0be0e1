// Stand-in for androidx.constraintlayout.widget.ConstraintLayout: a FrameLayout (constraints are not
// applied).
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ConstraintLayout extends FrameLayout {
    public ConstraintLayout(Context context, AttributeSet attrs) { super(context, attrs); }
}
