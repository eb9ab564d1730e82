/*
 * Stand-in for the swipe library's modes: how many rows may be swiped open at once.
 */
package com.daimajia.swipe.util;

public class Attributes {

    public enum Mode {
        Single, Multiple
    }
}
