/*
 * Shows or hides a separate view according to whether the attached adapter has items. It does this
 * by registering an observer on each adapter passed to setAdapter, and by rerunning
 * updateEmptyView on a change or when the empty view is set.
 */
package com.github.valvovik;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyRecyclerView extends RecyclerView {
    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Shows the empty view only while the adapter has no items
    public final void updateEmptyView(){
        if(emptyView!=null && getAdapter()!=null){
            // An adapter with 0 items shows the empty view; with 1 or more items the empty view is
            // GONE.
            final boolean emptyViewVisible = getAdapter().getItemCount() <= 0;
            emptyView.setVisibility(emptyViewVisible?VISIBLE:GONE);
        }
    }


    public View emptyView;

    /**
     * Only onChanged is overridden, so notifyDataSetChanged refreshes the empty view, while
     * item-range notifications such as notifyItemInserted leave it unchanged.
     */
    public AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            updateEmptyView();
        }
    };
    @Override
    public void setAdapter(Adapter adapter) {
        // The old adapter is unregistered first so that it can no longer toggle the empty view
        // after being replaced.
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }

        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }
}
