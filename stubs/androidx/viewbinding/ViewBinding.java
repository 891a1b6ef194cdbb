// Stand-in for androidx.viewbinding (the Android Gradle plugin's view binding runtime, not served on Maven Central).
package androidx.viewbinding;

import android.view.View;

/** A class generated for a layout, holding its views by id. */
public interface ViewBinding {
    View getRoot();
}
