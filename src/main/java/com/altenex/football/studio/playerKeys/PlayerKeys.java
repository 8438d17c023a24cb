/*
 * Short string constants used as keys, so writers and readers agree on one spelling.
 */
package com.altenex.football.studio.playerKeys;

public interface PlayerKeys {
    String KEY_link = "lnk";
    String KEY_EXO_PLAYER1 = "e1";
    String KEY_EXO_PLAYER2 = "e2";
    String player = "player";
    String card = "chn";
    String cat = "sub";
}
