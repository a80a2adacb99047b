/*
 * Holds enterTime as a mutable static integer shared app-wide, starting at -1.
 */
package com.welvanor.arabictopersian;

public class Constants {
    public static int enterTime = -1;
}
