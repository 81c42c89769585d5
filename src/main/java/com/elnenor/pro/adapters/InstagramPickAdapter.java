/*
 * Shows Instagram posts as square cells whose side is the pixel size given to the constructor,
 * loading each post's standard-resolution image with Glide. Captions appear only when the post has
 * a caption object. A tap forwards the cell's position to an AdapterView.OnItemClickListener, so
 * the caller chooses the picked post from mData.
 */
package com.elnenor.pro.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elnenor.pro.R;
import com.elnenor.pro.models.instamodel.InstaPost;
import com.elnenor.pro.utils.CustomFontTextView;

import java.util.ArrayList;

public class InstagramPickAdapter extends RecyclerView.Adapter<InstagramPickAdapter.InstagramHolder> {

	Context mContext;
	AdapterView.OnItemClickListener cb;
	public ArrayList<InstaPost> mData;
	LayoutInflater inf;
	int size;

	public InstagramPickAdapter(Context c, AdapterView.OnItemClickListener cb, ArrayList<InstaPost> dat, int s) {
		mContext = c;
		mData = dat;
		this.cb = cb;
		size = s;
		inf = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public InstagramHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = inf.inflate(R.layout.item_instagram_grid_pick, parent, false);
		// Each cell is forced to size by size pixels when created, so every recycled holder keeps
		// the square shape.
		v.setLayoutParams(new ViewGroup.LayoutParams(size, size));

		return new InstagramHolder(v);
	}

	@Override
	public void onBindViewHolder(InstagramHolder holder, final int position) {
		InstaPost data = mData.get(position);
		Glide.with(mContext).load(data.images.standard_resolution.url).into(holder.img);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The AdapterView argument is null and the id is 0, so the callback can rely only
				// on the view and position.
				cb.onItemClick(null, v, position, 0);
			}
		});
		// With no caption object the label is removed from layout; a caption with null text stays
		// visible but empty.
		if (data.caption != null) {
			holder.cap.setVisibility(View.VISIBLE);
			holder.cap.setText(data.caption.text != null ? data.caption.text : "");
		} else {
			holder.cap.setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemCount() {
		return mData.size();
	}

	public class InstagramHolder extends RecyclerView.ViewHolder {

		public CustomFontTextView cap;
		public ImageView img;

		public InstagramHolder(View itemView) {
			super(itemView);
			cap = (CustomFontTextView) itemView.findViewById(R.id.caption_insta);
			img = (ImageView) itemView.findViewById(R.id.img);
		}
	}
}
