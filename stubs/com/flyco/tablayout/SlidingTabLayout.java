// Stand-in for FlycoTabLayout's com.flyco.tablayout.SlidingTabLayout (H07000223/FlycoTabLayout, not
// served by Maven Central). The app only places it in a layout and binds it to a field
// (PersonalStorageActivity), so the stand-in is the plain scrollable tab container it is built on.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class SlidingTabLayout extends HorizontalScrollView {
    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
