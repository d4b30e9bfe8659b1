/*
 * Lists selectable languages in a RecyclerView and highlights the one that matches the current
 * locale. Tapping a row saves that language in AppPreferences in lower case, passes its enum name
 * to the listener, refreshes the locale, then finishes the host Activity. The adapter therefore
 * expects the Context it is given to be an Activity.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.PropertyType;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.settings.AppPreferences;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.Language;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.LocaleUtils;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {
    private Context context;
    private AppPreferences preferences;
    private OnLanguageSelectedListener listener;
    private List<Language> languages;

    public LanguageAdapter(Context activity, OnLanguageSelectedListener listener) {
        this.context = activity;
        this.preferences = new AppPreferences(activity);
        this.listener = listener;
        // The language set is chosen once, at construction, by comparing the string form of
        // PropertyType.STUDENT_LIVING with "HOTEL". A match selects the hotel languages; anything
        // else selects the default list.
        if ("HOTEL".equals(PropertyType.STUDENT_LIVING.toString())) {
            this.languages = Language.getHotelLanguages();
        } else {
            this.languages = Language.getDefaultLanguages();
        }
    }

    private Language getLanguage(int position) {
        return languages.get(position);
    }

    public class LanguageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;

        LanguageViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.languageName);
            // Both the text view and the whole row send clicks here, so a tap anywhere on the item
            // selects the language.
            nameView.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // The language comes from the holder's adapter position at click time, not from a
            // value captured at bind time, so a recycled holder reports the row it currently
            // shows.
            Language language = getLanguage(getAdapterPosition());
            // Save language preference
            preferences.saveLanguage(language.name().toLowerCase());
            // Send callback
            listener.onLanguageSelected(language.name());
            // The locale is refreshed only after the preference is saved and the listener is told,
            // and the screen is closed last. The cast fails with ClassCastException unless the
            // adapter was built with an Activity.
            LocaleUtils.refreshLocale(context);
            ((Activity) context).finish();
        }
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.language_list_item_view, parent, false);
        return new LanguageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder viewHolder, int position) {
        viewHolder.nameView.setText(getLanguage(position).getDisplayName());
        // The row is highlighted when its display name equals, ignoring case, the display language
        // of the context's current locale. Both branches set a colour because a recycled holder
        // keeps the colour from its previous row.
        if (getLanguage(position).getDisplayName().equalsIgnoreCase(LocaleUtils.getDisplayLanguage(LocaleUtils.getLocale(context)))) {
            viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.textColorPrimary));
        }
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    public interface OnLanguageSelectedListener {
        void onLanguageSelected(String language);
    }
}
