/*
 * Shows a user's albums as a grid of equal-sized cells, each with its thumbnail and name. The
 * first cell doubles as an "add album" entry, and in edit mode the other cells show a delete
 * button. The hosting fragment supplies the data, the cell width and a listener. The adapter
 * reports cell taps and delete requests back to that listener, using the adapter position or the
 * album's numeric id.
 */
package com.elnenor.pro.adapters;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elnenor.pro.R;
import com.elnenor.pro.utils.AppConstant;
import com.elnenor.pro.listeners.OnItemAlbumClickListener;
import com.elnenor.pro.models.Album;
import com.elnenor.pro.utils.CustomFontTextView;

import java.util.ArrayList;

public class GridViewImageAlbumsAdapter extends RecyclerView.Adapter<GridViewImageAlbumsAdapter.GridItemHolder> {
    /**
     * Replaced by the caller's list in the constructor without copying. Entry 0 is drawn as the
     * add-album cell, so real albums follow from index 1.
     */
    private ArrayList<Album> mData = new ArrayList<>();
    private boolean isEditMode = false;
    private int imageWidth;
    private Fragment mFragment;
    private OnItemAlbumClickListener ls;
    private LayoutInflater inf;
    public static final String TAG = "AlbumsAdapter";

    public GridViewImageAlbumsAdapter(Fragment fragment, ArrayList<Album> data, int imageWidth, OnItemAlbumClickListener ls) {
        mFragment = fragment;
        mData = data;
        this.imageWidth = imageWidth;
        this.ls = ls;
        // The fragment must already be attached to an activity here, because the inflater is
        // obtained through getActivity().
        inf = (LayoutInflater) fragment.getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * notifyDataSetChanged() rebinds every visible cell, so all delete buttons appear or disappear
     * at once.
     */
    public void toggleEditMode() {
        isEditMode = !isEditMode;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    @Override
    public GridItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inf.inflate(R.layout.item_gridview_albums, parent, false);
        return new GridItemHolder(v);
    }

    @Override
    public void onBindViewHolder(final GridItemHolder holder, final int position) {
        if (mData != null) {
            // The first cell is the "add album" entry
            if (holder.getAdapterPosition() == 0) {
                holder.add_album.setVisibility(View.VISIBLE);
                holder.delete.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.GONE);

            } else {

                holder.imageView.setVisibility(View.VISIBLE);
                holder.add_album.setVisibility(View.GONE);
                // Delete buttons are only wired in edit mode. Outside it they are hidden, but a
                // listener set earlier stays attached to a recycled view.
                if (isEditMode) {
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.delete.setVisibility(View.VISIBLE);
                    holder.delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read when the button is tapped, not when the cell
                            // was bound. An album whose default flag is "1" goes to onDeleteAll
                            // and any other to onDelete. The id must be numeric, or parseInt
                            // throws.
                            if (mData.get(holder.getAdapterPosition()).getDefault().equals("1")) {
                                ls.onDeleteAll(Integer.parseInt(mData.get(holder.getAdapterPosition()).getId()));
                            } else {
                                ls.onDelete(Integer.parseInt(mData.get(holder.getAdapterPosition()).getId()));
                            }

                        }
                    });
                } else {
                    holder.delete.setVisibility(View.GONE);
                }

            }
            // This runs for cell 0 as well, so entry 0's name and thumbnail are still bound even
            // though its image view is hidden.
            holder.tvAlbumName.setText(mData.get(holder.getAdapterPosition()).getName());
            // The thumbnail value is appended to the base URL, so it is expected to be a relative
            // path.
            String path = AppConstant.url("http://api.app-resources.example/") + mData.get(holder.getAdapterPosition()).getThumbnail();
            Glide.with(mFragment).load(path).asBitmap().centerCrop().placeholder(R.drawable.logo_background).animate(android.R.anim.fade_in).into(holder.imageView);

        } else {
            // With no list at all, getItemCount reports 1, and that single cell is shown as the
            // add-album entry.
            holder.add_album.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.GONE);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every cell, the add-album cell included, reports through onItemClick. The
                // receiver tells them apart by position; the parent is null and the id is -1.
                ls.onItemClick(null, holder.imageView, holder.getAdapterPosition(), -1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return (mData == null) ? 1 : mData.size();
    }

    public class GridItemHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public CustomFontTextView tvAlbumName;
        public View add_album;
        public ImageView delete;

        public GridItemHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imvAlbum);
            tvAlbumName = itemView.findViewById(R.id.tvAlbumName);
            add_album = itemView.findViewById(R.id.add_album);
            // Cells are 16/15 as tall as they are wide, using integer division: a width of 300
            // gives 320, and 100 gives 106.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(imageWidth, imageWidth * 16 / 15));
            delete = itemView.findViewById(R.id.imvDeleteAlbum);

        }

    }

}
