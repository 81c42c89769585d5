/*
 * Shows the contacts from a UserContactProvider as rows and lets the user tap rows to mark or
 * unmark them for import, recording the marked adapter positions in listChoosed. onBindViewHolder
 * paints each row from that list. The row's click listener toggles the position through
 * checkItemChoosed and repaints the row at once, without notifying the adapter. getListChoosed
 * hands callers the same list object, so they see every later tap. Long presses go to onEdit, and
 * onRemove deletes through the provider.
 */
package com.elnenor.pro.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnenor.pro.R;
import com.elnenor.pro.listeners.OnEditListener;
import com.elnenor.pro.listeners.OnRemoveListener;
import com.elnenor.pro.models.UserContact;
import com.elnenor.pro.models.UserContactProvider;

import java.util.ArrayList;

public class ImportContactAdapter extends RecyclerView.Adapter<ImportContactAdapter.ViewHolder> implements OnRemoveListener, OnEditListener {
	private Context mContext;
	private UserContactProvider personDataProvider;
	private ArrayList<UserContact> items;
	private Activity activity;
	private SparseBooleanArray selectedItems;
	/**
	 * Adapter positions of marked rows, in the order they were tapped; a position appears at most
	 * once because checkItemChoosed removes it on a second tap.
	 */
	private ArrayList<Integer> listChoosed = new ArrayList<Integer>();

	/**
	 * Returns the field itself rather than a copy, so changes made by the caller affect which rows
	 * bind as marked.
	 */
	public ArrayList<Integer> getListChoosed() {
		return listChoosed;
	}

	//provides reference for the each itemview
	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
		private boolean checked = false;
		private TextView label;
		private RelativeLayout layoutItem;
		private OnRemoveListener removeListener;
		private OnEditListener editListener;

		public ViewHolder(View itemView, ImportContactAdapter clientsContactAdapter) {
			super(itemView);
			label = (TextView) itemView.findViewById(R.id.tv_name_contact);
			layoutItem = (RelativeLayout) itemView.findViewById(R.id.item);
			removeListener = clientsContactAdapter;
			editListener = clientsContactAdapter;
			itemView.setOnClickListener(this);
			itemView.setOnLongClickListener(this);
		}

		public void onClick(View v) {
		}

		public boolean onLongClick(View v) {
			// Forwards the holder's current position to the adapter's onEdit; returning true
			// consumes the long press.
			editListener.onEdit(getPosition());
			return true;
		}

	}

	public ImportContactAdapter(Context context, UserContactProvider personDataProvider, Activity activity) {
		mContext = context;
		this.personDataProvider = personDataProvider;
		this.items = personDataProvider.getItems();
		Log.d("sizeofItem", items.size() + "");
		this.activity = activity;
		listChoosed = new ArrayList<Integer>();
		selectedItems = new SparseBooleanArray();
		// Stable ids rely on getItemId, which derives each id from the contact rather than from
		// its position.
		setHasStableIds(true);
	}


	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_contact_import, viewGroup, false);

		return new ViewHolder(view, this);
	}

	@Override
	public long getItemId(int position) {
		return items.get(position).hashCode();
	}

	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
		viewHolder.label.setText(items.get(position).getUsername());
		// A position with no entry in selectedItems reads as false, so such rows bind unselected.
		viewHolder.layoutItem.setSelected(selectedItems.get(position, false));
		// With click false the list is only read: a marked position (result false) gets the detail
		// color, any other gets WhiteFonts.
		if (checkItemChoosed(position, false) == false)
			viewHolder.layoutItem.setBackgroundColor(activity.getResources().getColor(R.color.detail));
		else
			viewHolder.layoutItem.setBackgroundColor(activity.getResources().getColor(R.color.WhiteFonts));

		viewHolder.layoutItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles first, then paints from the result: true means the position was just
				// added, so it takes the marked color.
				if (checkItemChoosed(position, true) == true)
					viewHolder.layoutItem.setBackgroundColor(activity.getResources().getColor(R.color.detail));
				else
					viewHolder.layoutItem.setBackgroundColor(activity.getResources().getColor(R.color.WhiteFonts));

			}
		});

	}

	// Returns false if the position is already chosen; when click is set, toggles it in the list.
	private boolean checkItemChoosed(int value, boolean click) {
		// Linear scan of listChoosed, e.g. list [2, 5] and value 5 with click true removes index 1
		// and returns false, while value 3 appends to give [2, 5, 3] and returns true.
		for (int i = 0; i < listChoosed.size(); i++) {
			if (listChoosed.get(i) == value) {
				if (click)
					listChoosed.remove(i);
				return false;
			}
		}
		if (click)
			listChoosed.add(value);
		return true;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onRemove(int position) {
		// The provider drops the contact first, then the RecyclerView is told that this row is
		// gone so it can animate the removal.
		personDataProvider.remove(position);
		notifyItemRemoved(position);
	}

	@Override
	public void onEdit(int position) {

	}
}
