package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the support library's RecyclerView, which is not served: a plain vertical list
 * that creates and binds one holder per item when the adapter is set and whenever the adapter
 * calls notifyDataSetChanged(). Nothing is recycled.
 */
public class RecyclerView extends LinearLayout {
    private Adapter mAdapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Ignored here; the library lays rows out through the given manager.
     */
    public void setLayoutManager(LayoutManager layoutManager) {
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        // Null throws here; the library accepts null.
        adapter.mRecyclerView = this;
        populate();
    }

    @SuppressWarnings("unchecked")
    void populate() {
        removeAllViews();
        for (int position = 0; position < mAdapter.getItemCount(); position++) {
            ViewHolder holder = mAdapter.onCreateViewHolder(this, 0);
            mAdapter.onBindViewHolder(holder, position);
            addView(holder.itemView);
        }
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView mRecyclerView;

        public abstract VH onCreateViewHolder(android.view.ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (mRecyclerView != null) {
                mRecyclerView.populate();
            }
        }
    }
}
