package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewholder.BindableViewHolder;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewholder.ReservationListItemType;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewholder.ReservationViewHolderFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewholder.StringViewHolder;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.Booking;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.KeyedAssignment;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.AssignmentList;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.ReservationList;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.DebouncedClickListener;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.LocaleUtils;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter mapping reservation on the tags used to represents them within the reservation
 * list view.
 */
public class ReservationAdapter extends SectionedAdapter<BindableViewHolder<String>,
        BindableViewHolder<Booking>, BindableViewHolder<KeyedAssignment>> {
    /**
     * One list section: its item view type code, an optional header title and a copy of its items.
     */
    private static class Section<T> {
        private final int type;
        private String title;
        private List<T> items;

        Section(int type, String title, List<T> items) {
            this.type = type;
            this.title = title;
            this.items = new ArrayList<>(items);
        }
    }

    /**
     * Interface implemented by parties interested in being notified whenever a reservation
     * tile is clicked.
     */
    public interface OnReservationClickListener {
        /**
         * Called when an assignment tile is clicked.
         * @param view the clicked view.
         * @param assignmentWrapper the assignment associated with the clicked tile.
         * @param motionEvent the details of the motion event.
         */
        void onAssignmentClick(View view, KeyedAssignment assignmentWrapper, MotionEvent motionEvent);

        /**
         * Called when a reservation tile is clicked.
         * @param view the clicked view.
         * @param reservation the reservation associated with the clicked tile.
         * @param motionEvent the details of the motion event.
         */
        void onReservationClick(View view, Booking reservation, MotionEvent motionEvent);
    }

    /**
     * Rebuilt by rebuildSections. Holds at most two sections, reservations first and then staff
     * assignments.
     */
    private final List<Section> sections = new ArrayList<>();
    private ReservationList reservations;
    private AssignmentList staffAssignments;
    private ReservationAdapter.OnReservationClickListener listener;
    private ReservationListItemType ongoingType;
    private ReservationListItemType upcomingType;
    private final Context context;

    // An arbitrary unique key used for tagging view and associating them with motion events.
    private static final int tagKey = -996879695;

    /**
     * Constructor.
     * @param reservations the well mapped reservations.
     * @param ongoingType the reservation item type used in the ongoing section.
     * @param upcomingType the reservation item type used in the upcoming section.
     */
    public ReservationAdapter(Context context, ReservationList reservations,
                              AssignmentList staffAssignments, ReservationListItemType ongoingType,
                              ReservationListItemType upcomingType) {
        this.context = context;
        // Clones are stored, so later changes to the caller's lists do not reach the adapter until
        // setData and rebuildSections run.
        this.reservations = (ReservationList) reservations.clone();
        this.staffAssignments = (AssignmentList) staffAssignments.clone();
        this.ongoingType = ongoingType;
        this.upcomingType = upcomingType;
        rebuildSections();
    }

    /**
     * Sets the item types to use for the ongoing and upcoming reservations.
     * @param ongoingType the reservation item type use for ongoing reservations.
     * @param upcomingType the reservation item type use for upcoming reservations.
     */
    public void setItemTypes(ReservationListItemType ongoingType, ReservationListItemType upcomingType) {
        // Takes effect only at the next rebuildSections, which reads these types when creating
        // sections.
        this.ongoingType = ongoingType;
        this.upcomingType = upcomingType;
    }

    public int getGroupId(int groupPosition) {
        // The position is appended to the title so that two sections with the same or null title
        // still get different ids. For example, a null title at position 0 hashes the string
        // "null0".
        return (getSectionTitle(groupPosition) + groupPosition).hashCode();
    }

    public int getChildId(int groupPosition, int childPosition) {
        // Casts every child to Booking, so it relies on getBooking for assignment rows too.
        return getBooking(groupPosition, childPosition).getId().hashCode();
    }

    public int getGroupCount() {
        return sections.size();
    }

    public int getChildCount(int groupPosition) {
        return sections.get(groupPosition).items.size();
    }

    public int getChildType(int groupPosition, int childPosition) {
        // Every child in a section shares the section's type code.
        return sections.get(groupPosition).type;
    }

    /**
     * Sets new reservations data.
     * @param reservations the reservation used to populate the list.
     * @param assignments the assignments used to populate the list.
     */
    public void setData(ReservationList reservations, AssignmentList assignments) {
        // Sections are not recomputed here. Call rebuildSections and then notify the adapter to
        // show the new data.
        this.reservations = (ReservationList) reservations.clone();
        this.staffAssignments = (AssignmentList) assignments.clone();
    }

    public void setListener(ReservationAdapter.OnReservationClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isAssignmentRow(int groupPosition) {
        Section section = sections.get(groupPosition);
        // A section is an assignment row only when its type is one of the two assignment codes.
        // Staff assignments get upcomingType, so this depends on what the caller passes.
        return
                ( section != null ) &&
                ( ( section.type == ReservationListItemType.ONGOING_ASSIGNMENT.code ) ||
                  ( section.type == ReservationListItemType.UPCOMING_ASSIGNMENT.code ) );
    }


    public void bindHeaderViewHolder(final BindableViewHolder<String> holder, int groupPosition) {
        holder.bind(context, getSectionTitle(groupPosition));
    }

    public BindableViewHolder<String> createHeaderViewHolder(ViewGroup parent) {
        return new StringViewHolder(LayoutInflater.from(context).inflate(R.layout.reservation_list_header, parent, false));
    }

    public void bindItemViewHolder(final BindableViewHolder<Booking> holder, int groupPosition, int childPosition) {
        final Booking reservation = getBooking(groupPosition, childPosition);

        holder.bind(context, reservation);

        // Tag the tapped view so that the correct motion event can be sent back.
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
            // Returns false so the event keeps propagating and the click listener still fires. The
            // click handler reads back the stored event.
            view.setTag(tagKey, MotionEvent.obtain(motionEvent));
            return false;
            }
        });

        // Set the reservation click listener.
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (listener != null) {
                    // Holds the most recent touch event on this view. It may be null if the click
                    // did not come from a touch.
                    MotionEvent motionEvent = (MotionEvent) holder.itemView.getTag(tagKey);
                    listener.onReservationClick(holder.itemView, reservation, motionEvent);
                }
            }
        });
    }

    public BindableViewHolder<Booking> createItemViewHolder(int viewType) {
        // The view type code is mapped back to a list item type to pick the holder layout.
        return new ReservationViewHolderFactory().createReservationViewHolder(context, ReservationListItemType.fromCode(viewType));
    }

    public void bindAssignmentViewHolder(final BindableViewHolder<KeyedAssignment> holder, int groupPosition, int childPosition) {
        final KeyedAssignment assignmentWrapper = getAssignment(groupPosition, childPosition);
        holder.bind(context, assignmentWrapper);

        // Tag the tapped view so that the correct motion event can be sent back.
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The touch is stored and then passed on (false) so the click below still fires.
                view.setTag(tagKey, MotionEvent.obtain(motionEvent));
                return false;
            }
        });

        // Set the assignment click listener.
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (listener != null) {
                    MotionEvent motionEvent = (MotionEvent) holder.itemView.getTag(tagKey);
                    listener.onAssignmentClick(holder.itemView, assignmentWrapper, motionEvent);
                }
            }
        });
    }

    public BindableViewHolder<KeyedAssignment> createAssignmentViewHolder(int viewType) {
        return new ReservationViewHolderFactory().createAssignmentViewHolder(context, ReservationListItemType.fromCode(viewType));
    }

    private KeyedAssignment getAssignment(int groupPosition, int childPosition) {
        // The cast is valid only for sections built from staff assignments.
        return (KeyedAssignment) sections.get(groupPosition).items.get(childPosition);
    }

    private Booking getBooking(int groupPosition, int childPosition) {
        return (Booking) sections.get(groupPosition).items.get(childPosition);
    }

    private String getSectionTitle(int groupPosition) {
        return sections.get(groupPosition).title;
    }

    /**
     * Sorts both lists and recreates the sections. Empty lists produce no section, so the group
     * count can be 0, 1 or 2. The reservation section has a null title.
     */
    public void rebuildSections() {
        Resources resources = LocaleUtils.getLocalizedResources(context);

        reservations.sort();
        staffAssignments.sort();

        // Compute the sections.
        sections.clear();
        if (!reservations.isEmpty()) {
            // Reservations always use ongoingType's code, whatever their dates.
            sections.add(new Section(ongoingType.code, null, reservations));
        }

        if (!staffAssignments.isEmpty()) {
            // The header text comes from the app-localized resources rather than the context's own
            // locale.
            sections.add(new Section(upcomingType.code, resources.getString(R.string.staff_access_header), staffAssignments));
        }
    }
}
