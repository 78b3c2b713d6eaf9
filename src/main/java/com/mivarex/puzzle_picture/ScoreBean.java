/*
 * Holds one chart row as Util.getDataFromFirebase builds it, from the name child and the M1, M2,
 * L1, L2 and L3 children in that order; there are no setters, so a row is fixed once built.
 */
package com.mivarex.puzzle_picture;

/**
 * A player's name and five totals, as a row of the top-scorers chart.
 */
public class ScoreBean {
    private String name;
    private int MTI1, MTI2, PPL1, PPL2, PPL3;

    public ScoreBean(String name, int MTI1, int MTI2, int PPL1, int PPL2, int PPL3) {
        this.name = name;
        this.MTI1 = MTI1;
        this.MTI2 = MTI2;
        this.PPL1 = PPL1;
        this.PPL2 = PPL2;
        this.PPL3 = PPL3;
    }

    public String getName() {
        return name;
    }

    public int getMTI1() {
        return MTI1;
    }

    public int getMTI2() {
        return MTI2;
    }

    public int getPPL1() {
        return PPL1;
    }

    public int getPPL2() {
        return PPL2;
    }

    public int getPPL3() {
        return PPL3;
    }
}
