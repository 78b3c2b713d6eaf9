/*
 * Sorts the shared Util.topScorers list for the column named in the intent's "BUTTON" extra and
 * shows it. The sort reorders that list in place, so anything else reading it sees the new order.
 */
package com.mivarex.puzzle_picture;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import java.util.Collections;

/**
 * Top scorers, ranked by the column whose button opened the chart.
 */
public class TopScorerChart extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scorechart);

		Util.orderChildKey = getIntent().getStringExtra("BUTTON");
		Collections.sort(Util.topScorers, new CompareSorter());
		ListView listView = (ListView) findViewById(R.id.list_view);
		listView.setAdapter(new CustomBaseAdapter(this, Util.topScorers));
	}
}
