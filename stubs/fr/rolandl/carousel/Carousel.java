// Stand-in for fr.rolandl.carousel.Carousel, a library that no registry here serves: a Gallery with the members that MainActivity calls.
package fr.rolandl.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

public class Carousel extends Gallery {

    public Carousel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Scrolls the item at position to the centre. */
    public void scrollToChild(int position) {
        setSelection(position, true);
    }
}
