package android.support.v7.widget;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

/**
 * Stand-in for the support library's PopupMenu, which is not served: it hands on to the
 * framework's android.widget.PopupMenu.
 */
public class PopupMenu extends android.widget.PopupMenu {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    public PopupMenu(Context context, View anchor, int gravity) {
        super(context, anchor, gravity);
    }

    public void setOnMenuItemClickListener(final OnMenuItemClickListener listener) {
        super.setOnMenuItemClickListener(new android.widget.PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return listener.onMenuItemClick(item);
            }
        });
    }
}
