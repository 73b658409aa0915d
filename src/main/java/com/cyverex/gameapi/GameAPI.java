package com.cyverex.gameapi;

public class GameAPI {

    /** Set by each new StoreItem: true when its purchase JSON has "tu":"1". */
    public static boolean tuType = false;
}
