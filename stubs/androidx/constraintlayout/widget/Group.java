// Stand-in for androidx ConstraintLayout's Group (served as an AAR, not a jar): a view that passes
// its visibility on to the sibling views named in its constraint_referenced_ids attribute.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Group extends View {
    private String[] referencedIds = new String[0];

    public Group(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("constraint_referenced_ids".equals(attrs.getAttributeName(i))) {
                referencedIds = attrs.getAttributeValue(i).split(",");
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (referencedIds == null || !(getParent() instanceof View)) {
            return;
        }
        for (String name : referencedIds) {
            int id = getResources().getIdentifier(name.trim(), "id", getContext().getPackageName());
            View view = ((View) getParent()).findViewById(id);
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }
}
