/*
 * Builds leaderboard rows from a list of ScoreBean objects. Each row shows the name and five
 * scores, with the column named by Util.orderChildKey in bold italics. The first three positions
 * get three, two and one reward stars. Stars follow list position alone, so the list must already
 * be sorted for them to match rank, for example by CompareSorter with the same key.
 */
package com.mivarex.puzzle_picture;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

class CustomBaseAdapter extends BaseAdapter {
    Context mycontext;
    /**
     * Raw list; every element must be a ScoreBean, or the cast in getView fails.
     */
    ArrayList arrayList;
    public CustomBaseAdapter(Context ctx, ArrayList arr) {
        mycontext = ctx;
        arrayList = arr;
    }
    public int getCount() {
        return arrayList.size();
    }
    public Object getItem(int position) {
        return null;
    }
    public long getItemId(int position) {
        return 0;
    }
    public View getView(final int position, View convertView, ViewGroup parent){
        LayoutInflater inflater = (LayoutInflater)mycontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is ignored, so no bold column or
        // stars from another row can carry over.
        View myView = inflater.inflate(R.layout.customlistlayout, null);
        TextView tvName = (TextView) myView.findViewById(R.id.textViewName);
        TextView tvMTI1Score = (TextView) myView.findViewById(R.id.textViewMTI1);
        TextView tvMTI2Score = (TextView) myView.findViewById(R.id.textViewMTI2);
        TextView tvPPL1Score = (TextView) myView.findViewById(R.id.textViewPPL1);
        TextView tvPPL2Score = (TextView) myView.findViewById(R.id.textViewPPL2);
        TextView tvPPL3Score = (TextView) myView.findViewById(R.id.textViewPPL3);
        ScoreBean scoreBean = (ScoreBean) arrayList.get(position);
        tvName.setText(scoreBean.getName());
        tvMTI1Score.setText(scoreBean.getMTI1()+"");
        tvMTI2Score.setText(scoreBean.getMTI2()+"");
        tvPPL1Score.setText(scoreBean.getPPL1()+"");
        tvPPL2Score.setText(scoreBean.getPPL2()+"");
        tvPPL3Score.setText(scoreBean.getPPL3()+"");

        // CompareSorter falls back to MTI1 for an unknown key, but here a key other than these
        // five bolds no column.
        if (Util.orderChildKey.equals("M1")) {
            tvMTI1Score.setTypeface(tvMTI1Score.getTypeface(), Typeface.BOLD_ITALIC);
        } else if (Util.orderChildKey.equals("M2")) {
            tvMTI2Score.setTypeface(tvMTI2Score.getTypeface(), Typeface.BOLD_ITALIC);
        } else if (Util.orderChildKey.equals("L1")) {
            tvPPL1Score.setTypeface(tvPPL1Score.getTypeface(), Typeface.BOLD_ITALIC);
        } else if (Util.orderChildKey.equals("L2")) {
            tvPPL2Score.setTypeface(tvPPL2Score.getTypeface(), Typeface.BOLD_ITALIC);
        } else if (Util.orderChildKey.equals("L3")) {
            tvPPL3Score.setTypeface(tvPPL3Score.getTypeface(), Typeface.BOLD_ITALIC);
        }

        ImageView star_1 = myView.findViewById(R.id.rankStar1);
        ImageView star_2 = myView.findViewById(R.id.rankStar2);
        ImageView star_3 = myView.findViewById(R.id.rankStar3);
        // Position 0 gets three stars, 1 gets two and 2 gets one; later rows keep the layout's own
        // backgrounds.
        if (position == 0) {
            star_1.setBackgroundResource(R.mipmap.rewards);
            star_2.setBackgroundResource(R.mipmap.rewards);
            star_3.setBackgroundResource(R.mipmap.rewards);

        } else if (position == 1) {
            star_1.setBackgroundResource(R.mipmap.rewards);
            star_2.setBackgroundResource(R.mipmap.rewards);

        } else if (position == 2) {
            star_1.setBackgroundResource(R.mipmap.rewards);
        }

        return myView;
    }
}
