/*
 * Flattens a list of groups into one RecyclerView list in which each group is a header row
 * followed by its child rows. Subclasses supply the counts, ids, view types, and holder creation
 * and binding. This class maps each adapter position to a group and child index through RowInfo
 * records cached in a SparseArray, deriving each row from the one before it. The cache is cleared
 * only when the adapter reports a full data change, so subclasses must call notifyDataSetChanged
 * after altering their groups.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewholder.ReservationListItemType;

/**
 * An abstract adapter class that lays out groups as a header row followed by the group's
 * child rows.
 *
 * Row states are stored in a SparseArray that is cleared whenever the dataset changes.
 * Both the {@code getChildCount} and {@code getGroupCount} should be fast methods, as they
 * might be used internally on every single cache miss.
 *
 * For an example of a sectioned adapter, see the {@code ReservationAdapter} class.
 */
public abstract class SectionedAdapter<HeaderViewHolder extends RecyclerView.ViewHolder, ItemViewHolder extends RecyclerView.ViewHolder,
                                       AssignmentViewHolder extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type reserved for header rows. It must differ from every value getChildType returns,
     * because onCreateViewHolder checks it first and would build a header holder for any child
     * that shares it.
     */
    private static final int HEADER_VIEW_TYPE = -499486714;

    /**
     * Maps an adapter position to its RowInfo. computeRow fills it lazily, and the data observer
     * empties it.
     */
    private final SparseArray<RowInfo> cachedRows = new SparseArray<>();

    /**
     * Makes sure the cache-clearing observer is registered only once, on the first holder
     * creation.
     */
    private boolean dataObserverRegistered;

    public abstract int getGroupId(int groupPosition);

    public abstract int getChildId(int groupPosition, int childPosition);

    public abstract int getGroupCount();

    public abstract int getChildCount(int groupPosition);

    public abstract int getChildType(int groupPosition, int childPosition);

    public abstract AssignmentViewHolder createAssignmentViewHolder(int viewType);

    public abstract void bindAssignmentViewHolder(AssignmentViewHolder holder, int groupPosition, int childPosition);

    /**
     * Must be true exactly for groups whose child type is ONGOING_ASSIGNMENT or
     * UPCOMING_ASSIGNMENT. Holder creation routes by view type, while binding casts by this flag,
     * so the two must agree.
     */
    public abstract boolean isAssignmentRow(int groupPosition);

    public abstract HeaderViewHolder createHeaderViewHolder(ViewGroup parent);

    public abstract void bindHeaderViewHolder(HeaderViewHolder holder, int groupPosition);

    public abstract ItemViewHolder createItemViewHolder(int viewType);

    public abstract void bindItemViewHolder(ItemViewHolder holder, int groupPosition, int childPosition);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A single observer is registered on the first holder creation. It clears the row cache
        // when the data changes.
        if (!dataObserverRegistered) {
            dataObserverRegistered = true;
            registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    cachedRows.clear();
                    super.onChanged();
                }
            });
        }

        if (viewType == HEADER_VIEW_TYPE) {
            return createHeaderViewHolder(parent);
        } else if ((viewType == ReservationListItemType.ONGOING_ASSIGNMENT.code) ||
                   (viewType == ReservationListItemType.UPCOMING_ASSIGNMENT.code)) {
            return createAssignmentViewHolder(viewType);
        } else {
            return createItemViewHolder(viewType);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder is cast to the generic type for the row kind. These unchecked casts hold only
        // when onCreateViewHolder and getRow classify the row the same way.
        RowInfo rowInfo = getRow(position);
        if (rowInfo.isHeader)
            bindHeaderViewHolder((HeaderViewHolder) holder, rowInfo.groupIndex);
        else if (rowInfo.isAssignment)
            bindAssignmentViewHolder((AssignmentViewHolder) holder, rowInfo.groupIndex, rowInfo.childIndex);
        else
            bindItemViewHolder((ItemViewHolder) holder, rowInfo.groupIndex, rowInfo.childIndex);
    }

    @Override
    public long getItemId(int position) {
        RowInfo rowInfo = getRow(position);
        // Header and child ids come from separate subclass methods but share one id space; both
        // are ints widened to long.
        return (rowInfo.isHeader) ?
               getGroupId(rowInfo.groupIndex) :
               getChildId(rowInfo.groupIndex, rowInfo.childIndex);
    }

    @Override
    public int getItemViewType(int position) {
        RowInfo rowInfo = getRow(position);
        return (rowInfo.isHeader) ?
               HEADER_VIEW_TYPE :
               getChildType(rowInfo.groupIndex, rowInfo.childIndex);
    }

    @Override
    public int getItemCount() {
        return countRows();
    }

    /**
     * Describes one flat row. Header rows carry childIndex -1 and their group's child count, item
     * rows carry their index within the group, and only item rows can be marked as assignments.
     */
    private static final class RowInfo {
        private final boolean isHeader;
        private final boolean isAssignment;
        private final int groupIndex;
        private final int childIndex;
        private final int childCount;

        public RowInfo(boolean isHeader, int groupIndex, int childIndex, int childCount, boolean isAssignment) {
            this.isHeader = isHeader;
            this.groupIndex = groupIndex;
            this.childIndex = childIndex;
            this.childCount = childCount;
            this.isAssignment = isAssignment;
        }
    }

    private RowInfo getRow(int position) {
        RowInfo rowInfo = cachedRows.get(position);
        if (rowInfo == null) {
            computeRow(position);
        }

        return cachedRows.get(position);
    }

    private void computeRow(int position) {
        if (position == 0) {
            // Position 0 is always the header of group 0.
            RowInfo headerRow = new RowInfo(true, 0,  -1, getChildCount(0), false);
            cachedRows.put(position, headerRow);
        } else {
            RowInfo lastComputedRow = cachedRows.get(position - 1);

            if (lastComputedRow == null) {
                // When the previous row is not cached, the method recurses back to the nearest
                // cached row, so a cold lookup of position n computes and stores every row before
                // it.
                computeRow(position - 1);
                lastComputedRow = cachedRows.get(position - 1);
            }

            // A row is the last in its group when childIndex equals childCount - 1. A header of an
            // empty group has -1 and 0 - 1, so the next row is already the following header.
            // Example with groups of 2 and 1 children: rows 0 to 4 are header 0, child 0/0, child
            // 0/1, header 1, child 1/0.
            if (lastComputedRow.childIndex == lastComputedRow.childCount - 1) {
                // Send a header.
                RowInfo headerRow = new RowInfo(true, lastComputedRow.groupIndex + 1, -1, getChildCount(lastComputedRow.groupIndex + 1), false);
                cachedRows.put(position, headerRow);
            } else {
                RowInfo itemRow = new RowInfo(false, lastComputedRow.groupIndex, lastComputedRow.childIndex + 1, getChildCount(lastComputedRow.groupIndex), isAssignmentRow(lastComputedRow.groupIndex));
                cachedRows.put(position, itemRow);
            }
        }
    }

    private int countRows() {
        // The total is every group's children plus one header per group. For groups of 2 and 1
        // children that gives 3 + 2 = 5 rows.
        int sum = 0;
        final int groupCount = getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            sum += getChildCount(i);
        }

        // Handle separately so that the each sections header count part of the total count.
        sum += getGroupCount();

        return sum;
    }
}
