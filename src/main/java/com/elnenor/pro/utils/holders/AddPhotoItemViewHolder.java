/*
 * Holds the add-photo image of one RecyclerView row, looked up once at construction and returned
 * by a getter for callers to fill or attach clicks to.
 */
package com.elnenor.pro.utils.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.elnenor.pro.R;

public class AddPhotoItemViewHolder extends RecyclerView.ViewHolder{

    private ImageView ivAddPhoto;

    public AddPhotoItemViewHolder(View itemView) {
        super(itemView);

        ivAddPhoto = (ImageView) itemView.findViewById(R.id.ivAddPhoto);
    }

    public ImageView getIvAddPhoto()
    {
        return ivAddPhoto;
    }
}
