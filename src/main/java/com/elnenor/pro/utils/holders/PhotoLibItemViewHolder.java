/*
 * Holds one photo-library row: the photo image and a remove icon, both found once at construction
 * and returned by getters for the adapter to fill and wire up.
 */
package com.elnenor.pro.utils.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.elnenor.pro.R;

public class PhotoLibItemViewHolder extends RecyclerView.ViewHolder {

    private ImageView imvPhoto;
    private ImageView imvRemovePhoto;

    public PhotoLibItemViewHolder(View itemView) {
        super(itemView);

        imvPhoto = (ImageView) itemView.findViewById(R.id.imvPhoto);
        imvRemovePhoto = (ImageView) itemView.findViewById(R.id.imvRemovePhoto);
    }

    public ImageView getImvPhoto()
    {
        return imvPhoto;
    }
    public ImageView getImvRemovePhoto() { return imvRemovePhoto; }

}
