/*
 * Supplies the memory game's grid with MainMtiActivity.gridItemCount square ImageViews, each
 * showing the face-down picture chosen by MainMtiActivity.hidden.
 */
package com.mivarex.mti;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * Memory-game tiles, face down, sized to four columns of the screen's width.
 */
public class ImageAdapter extends BaseAdapter {
    private Context context;

    public ImageAdapter(Context localContext) {
        context = localContext;
    }

    @Override
    public int getCount() {
        return MainMtiActivity.gridItemCount;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        // Only a new view gets its size and picture here; a recycled convertView is returned as it
        // is and keeps whatever image it last showed.
        if (imageView == null) {
            imageView = new ImageView(context);
            // Four tiles fill the width: a 1080-pixel screen gives 270-pixel squares, and FIT_XY
            // stretches the picture to fill each one.
            int size = MainMtiActivity.screenWidth / 4;
            imageView.setLayoutParams(new GridView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(MainMtiActivity.hiddenDrawable[MainMtiActivity.hidden]);
        }
        return imageView;
    }
}
