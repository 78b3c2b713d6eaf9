/*
 * Sorts ScoreBean entries from highest to lowest in the column named by Util.orderChildKey; "M2",
 * "L1", "L2" and "L3" pick their columns, and any other key sorts by MTI1. Subtracting last from
 * other makes a higher other come first, e.g. 50 against 30 gives 20.
 */
package com.mivarex.puzzle_picture;

import java.util.Comparator;

public class CompareSorter implements Comparator<ScoreBean> {
    @Override
    public int compare(ScoreBean last, ScoreBean other) {
        int status = 0;
        if (Util.orderChildKey.equals("M2")) {
            status = other.getMTI2() - last.getMTI2();
        } else if (Util.orderChildKey.equals("L1")) {
            status = other.getPPL1() - last.getPPL1();
        } else if (Util.orderChildKey.equals("L2")) {
            status = other.getPPL2() - last.getPPL2();
        } else if (Util.orderChildKey.equals("L3")) {
            status = other.getPPL3() - last.getPPL3();
        }else {
            status = other.getMTI1() - last.getMTI1();
        }
        return status;
    }
}
