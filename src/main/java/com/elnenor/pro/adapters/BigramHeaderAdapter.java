package com.elnenor.pro.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eowise.recyclerview.stickyheaders.StickyHeadersAdapter;
import com.elnenor.pro.R;
import com.elnenor.pro.models.ListContactResponse;
import com.elnenor.pro.utils.CustomFontTextView;
import com.elnenor.pro.utils.Utils;

import java.util.List;

/**
 * Supplies sticky section headers for a contact list, grouped by the first letter of each
 * username's last name.
 */
public class BigramHeaderAdapter implements StickyHeadersAdapter<BigramHeaderAdapter.ViewHolder> {

    private List<ListContactResponse.ListResult> items ;

    public BigramHeaderAdapter(List<ListContactResponse.ListResult> items) {
        this.items = items;
    }


    // Create a new header ViewHolder. No data is set yet.
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.top_header_clients_contact, parent, false));
    }

    // Bind the header view with the first letter of the item's last name
    @Override
    public void onBindViewHolder(ViewHolder headerViewHolder, int position) {
        // Throws if getLastName returns an empty string, because subSequence(0,1) needs at least
        // one character.
        headerViewHolder.title.setText(Utils.getLastName(items.get(position).getUsername()).toUpperCase().subSequence(0,1));
    }

    // Items with the same id will be put in the same group.
    @Override public long getHeaderId(int position) {
        // Must use exactly the same letter as the header text, so that all rows under one header
        // share one id. Upper-casing makes "a" and "A" fall into the same group.
        return Utils.getLastName(items.get(position).getUsername()).toUpperCase().subSequence(0,1).hashCode();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        CustomFontTextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (CustomFontTextView)itemView.findViewById(R.id.title_clients_contact);
        }
    }
}
