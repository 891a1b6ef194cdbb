/*
 * Declares the abstract contract for a contextual action mode. Subclasses supply its menu, menu
 * inflater, title, subtitle and optional custom view, and end it with finish. The nested Callback
 * receives the mode when it is created or prepared, when an item is clicked and when it is
 * destroyed.
 */
package actionmode;

import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

public abstract class ActionModeBase {
    /**
     * Holds any object a caller attaches. No method in this class reads it.
     */
    public Object tag;
    public boolean titleOptional;

    public abstract void finish();

    public abstract View getCustomView();

    public abstract android.view.Menu getMenu();

    public abstract MenuInflater getMenuInflater();

    public abstract CharSequence getSubtitle();

    public abstract CharSequence getTitle();

    public abstract void invalidate();

    public abstract boolean isTitleOptional();

    public abstract void setCustomView(View view);

    public abstract void setSubtitle(int resId);

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setTitle(int resId);

    public abstract void setTitle(CharSequence title);

    public abstract void setTitleOptionalHint(boolean titleOptionalHint);

    /**
     * The boolean results of create, prepare and click go back to whoever invokes the callback.
     * Destroy returns nothing.
     */
    public interface Callback {
        boolean onActionItemClicked(ActionModeBase action, MenuItem menuItem);

        boolean onCreateActionMode(ActionModeBase action, android.view.Menu menu);

        void onDestroyActionMode(ActionModeBase action);

        boolean onPrepareActionMode(ActionModeBase action, android.view.Menu menu);
    }
}
