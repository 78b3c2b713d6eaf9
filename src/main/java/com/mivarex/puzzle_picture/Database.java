/*
 * Keeps game progress, profile, referral codes, coins, five game scores and the background-sound
 * setting as strings in the "myPref" shared preferences. Stage progress is one comma-separated
 * list of three numbers, and the profile is "mobile,email". Each setter commits before returning.
 * getUserProfile and saveUserProfile also copy the mobile number and email into Util's static
 * fields.
 */
package com.mivarex.puzzle_picture;

import android.content.Context;
import android.content.SharedPreferences;

public class Database {
    private String prefName = "myPref";
    private Context context;
    private SharedPreferences pref;
    private SharedPreferences.Editor edit;

    public Database(Context ctx) {
        context = ctx;
        // mode private shared rules
        pref = context.getSharedPreferences(prefName, 0);
        // One editor is created here and reused by every setter.
        edit = pref.edit();
    }

    // set Current New level Number
    public void setStageLevels(final int currentStage, final int levelNo) {
        String stageLevels = "";
        String[] stageLevelsAr =null;
        String currentStageKey = "";
        // The three entries are the highest stage reached for levels 1, 2 and 3.
        if (pref.contains(Util.KEY_STAGE)) {
            stageLevels = pref.getString(Util.KEY_STAGE, "0,0,0");
            stageLevelsAr = stageLevels.split(",");
        }
        if (stageLevelsAr != null) {
            if (levelNo == 1) {
                // Stored "4,2,0" with (5, 1) writes "5,2,0", while (1, 2) writes nothing because 1
                // is not above 2.
                if (currentStage > Integer.parseInt(stageLevelsAr[0])) {
                    currentStageKey = currentStage + "," + stageLevelsAr[1] + "," + stageLevelsAr[2];
                }
            } else if (levelNo == 2) {
                if (currentStage > Integer.parseInt(stageLevelsAr[1])) {
                    currentStageKey = stageLevelsAr[0] + "," + currentStage + "," + stageLevelsAr[2];
                }
            } else if (levelNo == 3) {
                if (currentStage > Integer.parseInt(stageLevelsAr[2])) {
                    currentStageKey = stageLevelsAr[0] + "," + stageLevelsAr[1] + "," + currentStage;
                }
            }
        } else {
            if (levelNo == 1) {
                // With nothing stored, the other two levels start at 0, e.g. (3, 2) writes
                // "0,3,0".
                currentStageKey = currentStage + "," + 0 + "," + 0;
            } else if (levelNo == 2) {
                currentStageKey = 0 + "," + currentStage + "," + 0;
            } else if (levelNo == 3) {
                currentStageKey = 0 + "," + 0 + "," + currentStage;
            }
        }


        // Nothing is written when the level number is not 1 to 3 or the stage is not higher.
        if (currentStageKey != "") {
            edit.putString(Util.KEY_STAGE, currentStageKey);
            edit.commit();
        }
    }

    // get Current level Number
    public String getStageLevels() {
        // Returns "0,0,0" when nothing is saved and "" when reading fails, because the finally
        // block returns the value set last.
        String savedStageLevels = "0,0,0";
        try {
            if (pref.contains(Util.KEY_STAGE)) {
                savedStageLevels = pref.getString(Util.KEY_STAGE, "0,0,0");
            }
        } catch (Exception e) {
            System.out.println("eror in getCurrentLevel" + e);
            savedStageLevels = "";
        } finally {
            return savedStageLevels;
        }
    }

    public void saveUserProfile(final String uMobile, final String uEmail) {

        try {
            // If generating the code throws, nothing is written and the Util fields keep their old
            // values.
            String uReferral = Util.generateMyReferralCode(uMobile);

            // Stored as "mobile,email"; getUserProfile splits on the comma to read both back.
            edit.putString(Util.KEY_PROFILE, uMobile + "," + uEmail);
            edit.putString(Util.KEY_MYREFERRAL, uReferral);
            edit.commit();
            Util.userMobile = uMobile;
            Util.userMailID = uEmail;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getUserProfile() {
        // Builds the profile, then the player's own referral code, then the entered referral, each
        // only when stored, e.g. "m,e,X1,Y2". Returns "" when nothing is stored.
        String profile = "";
        try {
            if (pref.contains(Util.KEY_PROFILE)) {
                profile = pref.getString(Util.KEY_PROFILE, "Mobile Number,Email ID");
                // The Util fields are refreshed only when the stored profile differs from the
                // placeholder text.
                if (!profile.equals("Mobile Number,Email ID")) {
                    String[] arr = profile.split(",");
                    if (arr.length >= 2 && arr != null) {
                        Util.userMobile = arr[0];
                        Util.userMailID = arr[1];
                    }
                }
            }

            if (pref.contains(Util.KEY_MYREFERRAL)) {
                profile = profile + "," + pref.getString(Util.KEY_MYREFERRAL, "MyReferral");
            }

            // The entered referral is appended only once something comes before it.
            if (pref.contains(Util.KEY_REFERRAL) && profile.length() > 1) {
                profile = profile + "," + pref.getString(Util.KEY_REFERRAL, "Referral");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return profile;
    }


    public boolean getReferralStatus() {
        try {
            // True only when a non-null referral is stored.
            if (pref.contains(Util.KEY_REFERRAL) && pref.getString(Util.KEY_REFERRAL, null) != null) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public void setReferral(String referral) {
        edit.putString(Util.KEY_REFERRAL, referral);
        edit.commit();
    }

    public void setCoinsNextTime(String coins) {
        edit.putString(Util.KEY_CoinsNextTime, coins);
        edit.commit();
    }

    public String getCoinsNextTime() {
        // Gives "-2" when nothing has been saved; the stored string is passed through unchanged.
        String coins = "-2";
        if (pref.contains(Util.KEY_CoinsNextTime)) {
            coins = pref.getString(Util.KEY_CoinsNextTime, "-2");
        }
        return coins;
    }

    public void saveCoins(String CoinsCount) {
        edit.putString(Util.KEY_CoinsCount, CoinsCount);
        edit.commit();
    }

    public String getCoins() {
        String CoinsCount = "0";
        if (pref.contains(Util.KEY_CoinsCount)) {
            CoinsCount = pref.getString(Util.KEY_CoinsCount, "0");
        }
        return CoinsCount;
    }

    /**
     * Each score setter and getter pair keeps one game's score as a string under its own key;
     * getters give "0" when nothing was saved.
     */
    public void setScoreMTI1(String score) {
        edit.putString(Util.KEY_Score_MTI1, score);
        edit.commit();
    }

    public String getScoreMTI1() {
        String score = "0";
        if (pref.contains(Util.KEY_Score_MTI1)) {
            score = pref.getString(Util.KEY_Score_MTI1, "0");
        }
        return score;
    }

    public void setScoreMTI2(String score) {
        edit.putString(Util.KEY_Score_MTI2, score);
        edit.commit();
    }

    public String getScoreMTI2() {
        String score = "0";
        if (pref.contains(Util.KEY_Score_MTI2)) {
            score = pref.getString(Util.KEY_Score_MTI2, "0");
        }
        return score;
    }

    public void setScorePPL1(String score) {
        edit.putString(Util.KEY_Score_PPL1, score);
        edit.commit();
    }

    public String getScorePPL1() {
        String score = "0";
        if (pref.contains(Util.KEY_Score_PPL1)) {
            score = pref.getString(Util.KEY_Score_PPL1, "0");
        }
        return score;
    }

    public void setScorePPL2(String score) {
        edit.putString(Util.KEY_Score_PPL2, score);
        edit.commit();
    }

    public String getScorePPL2() {
        String score = "0";
        if (pref.contains(Util.KEY_Score_PPL2)) {
            score = pref.getString(Util.KEY_Score_PPL2, "0");
        }
        return score;
    }

    public void setScorePPL3(String score) {
        edit.putString(Util.KEY_Score_PPL3, score);
        edit.commit();
    }

    public String getScorePPL3() {
        String score = "0";
        if (pref.contains(Util.KEY_Score_PPL3)) {
            score = pref.getString(Util.KEY_Score_PPL3, "0");
        }
        return score;
    }

    public void saveSettings() {
        // Writes the current Util.isBgSound, so callers must set that flag first.
        edit.putString(Util.KEY_isBgSound, Util.isBgSound + "");
        edit.commit();
    }

    public String getSettings(String key) {
        // Any other key gets "true", and the sound key also reads "true" until first saved, so
        // music starts switched on.
        String setting = "true";
        if (key.equals(Util.KEY_isBgSound)) {
            if (pref.contains(Util.KEY_isBgSound)) {
                setting = pref.getString(Util.KEY_isBgSound, "true");
            }
        }

        return setting;
    }

}
