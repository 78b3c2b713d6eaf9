/*
 * Fills the stage grid from a bitmap array, one cell per bitmap; getView asks isEnabled for each
 * cell's alpha, so dimming always agrees with which cells can be tapped.
 */
package com.mivarex.puzzle_picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Stage grid. The stages up to Util.stageCompleted + 1 are open; later ones are dimmed and
 * can't be tapped.
 */
public class StageCustomAdapter extends BaseAdapter {
    private Context context;
    /**
     * One bitmap per stage; its length is the cell count, so the array must not be null.
     */
    private Bitmap[] Images;

    public StageCustomAdapter(Context localContext, Bitmap[] images) {
        context = localContext;
        Images = images;
    }

    @Override
    public int getCount() {
        return Images.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Returning false makes the grid ask isEnabled for each position.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Positions start at 0, so with stageCompleted 2, cells 0, 1 and 2 are open and cells 3 and
     * beyond are shut.
     */
    @Override
    public boolean isEnabled(int position) {
        return position <= Util.stageCompleted;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled cell is refilled below, so it never keeps another stage's picture or
            // alpha.
            convertView = LayoutInflater.from(context).inflate(R.layout.stagescreen_griditem, null);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.stageImage);
        imageView.setImageBitmap(Images[position]);
        // Shut cells are drawn at 30% opacity.
        imageView.setAlpha(isEnabled(position) ? 1f : 0.3f);
        return convertView;
    }
}
