/*
 * A RecyclerView that trades visibility with a separate empty view as its adapter's item count
 * goes to and from zero. setAdapter registers one shared observer on the new adapter and removes
 * it from the old one. The observer re-checks the count on full changes, insertions and removals,
 * then cross-fades the two views. Setting an adapter also installs a fresh linear layout manager
 * and a default item animator.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class EmptyRecyclerView extends RecyclerView {

    private View emptyView;
    private Context context;
    /**
     * Tracked so the observer can be unregistered from it when another adapter is set.
     */
    private Adapter observedAdapter;
    private final AdapterDataObserver emptyStateObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyState();
            super.onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyState();
            super.onItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyState();
            super.onItemRangeRemoved(positionStart, itemCount);
        }
    };

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void setAdapter(Adapter adapt) {
        // Without this, the replaced adapter would keep driving the empty state.
        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(emptyStateObserver);
            observedAdapter = null;
        }
        super.setAdapter(adapt);
        boolean empty = true;
        setHasFixedSize(true);
        setLayoutManager(new LinearLayoutManager(context));
        setItemAnimator(new DefaultItemAnimator());
        if (adapt != null) {
            // The observer reacts to full changes as well as item insertions and removals.
            adapt.registerAdapterDataObserver(emptyStateObserver);
            observedAdapter = adapt;
            // The first state is applied instantly, and only if setEmptyView ran before
            // setAdapter. A later setEmptyView takes effect at the next observed data change.
            if (emptyView != null) {
                empty = adapt.getItemCount() == 0;
                emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
                setVisibility(empty ? View.GONE : View.VISIBLE);
            }
        }
    }

    private void updateEmptyState() {
        // Item moves and in-place item changes are not observed, so they do not re-check
        // emptiness.
        boolean empty = getAdapter().getItemCount() == 0;
        animateEmptyState(empty);
    }

    // Cross-fades between the empty view and the list
    private void animateEmptyState(boolean empty) {
        if (emptyView != null) {
            // Both fades run for 150 ms. Each view's visibility is set only when its own fade
            // ends.
            emptyView.animate()
                    .alpha(empty ? 1 : 0)
                    .setDuration(150)
                    .withEndAction(() -> showEmptyView(empty))
                    .start();
            animate()
                    .alpha(empty ? 0 : 1)
                    .setDuration(150)
                    .withEndAction(() -> toggleListVisibility(empty))
                    .start();
        }
    }

    private void showEmptyView(boolean empty) {
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    private void toggleListVisibility(boolean empty) {
        setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }
}
