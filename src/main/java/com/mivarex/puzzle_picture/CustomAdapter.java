/*
 * Supplies a GridView with one cell per bitmap in the given array, reusing cell views and sizing
 * each image from the screen size and column count held in Util. getCount follows the array
 * length, while getItem and getItemId return null and 0.
 */
package com.mivarex.puzzle_picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class CustomAdapter extends BaseAdapter {
    private Context context;
    private Bitmap[] Images;

    private LayoutInflater inflater;

    public CustomAdapter(Context localContext, Bitmap[] images) {
        context = localContext;
        Images = images;

        inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled cell is reused as is; a new one is inflated only when none is offered.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.griditem, null);

        }

        ImageView imageView = (ImageView)
                convertView.findViewById(R.id.imagepart);
        LayoutParams lp = imageView.getLayoutParams();
        // If a column of bitmaps at their own height would be taller than the screen, the cell
        // shrinks to fit. For example, with 3 columns, a 1080x1920 screen and 700-pixel bitmaps,
        // 3·700 = 2100 exceeds 1920, so each cell becomes 360 wide and (1920 − 6) / 3 = 638 high.
        // Both branches set the params, so a recycled view never keeps an earlier size.
        if (Util.noOfColumns * Images[position].getHeight() > Util.device_height) {
            lp.width = (Util.device_width / Util.noOfColumns);
            lp.height = (Util.device_height - Util.noOfColumns * 2) / Util.noOfColumns;
            imageView.setLayoutParams(lp);
        } else {
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = LayoutParams.MATCH_PARENT;
            imageView.setLayoutParams(lp);
        }
        imageView.setImageBitmap(Images[position]);
        return convertView;
    }
}
