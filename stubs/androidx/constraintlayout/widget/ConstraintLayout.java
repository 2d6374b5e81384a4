// Stand-in for androidx ConstraintLayout (served as an AAR, not a jar): a plain frame layout that
// places each child by its android:layout_gravity and margins, then moves the children that carry
// a top or start constraint to a sibling (layout_constraintTop_toTopOf / _toBottomOf,
// layout_constraintStart_toStartOf / _toEndOf) next to that sibling, by their top or start margin.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ConstraintLayout extends FrameLayout {

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * A constrained child follows its sibling, so the sibling is placed first.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int x = child.getLeft();
            int y = child.getTop();
            if (lp.startToStart != 0) {
                x = findViewById(lp.startToStart).getLeft() + lp.leftMargin;
            } else if (lp.startToEnd != 0) {
                x = findViewById(lp.startToEnd).getRight() + lp.leftMargin;
            }
            if (lp.topToTop != 0) {
                y = findViewById(lp.topToTop).getTop() + lp.topMargin;
            } else if (lp.topToBottom != 0) {
                y = findViewById(lp.topToBottom).getBottom() + lp.topMargin;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }

    /**
     * Size, margins and gravity of a child (a MarginLayoutParams), and the ids of the siblings its
     * top and start are constrained to (0 for none).
     */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public int topToTop;
        public int topToBottom;
        public int startToStart;
        public int startToEnd;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                int id = attrs.getAttributeResourceValue(i, 0);
                switch (attrs.getAttributeName(i)) {
                    case "layout_constraintTop_toTopOf":
                        topToTop = id;
                        break;
                    case "layout_constraintTop_toBottomOf":
                        topToBottom = id;
                        break;
                    case "layout_constraintStart_toStartOf":
                        startToStart = id;
                        break;
                    case "layout_constraintStart_toEndOf":
                        startToEnd = id;
                        break;
                }
            }
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
