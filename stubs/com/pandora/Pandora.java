/*
 * Stand-in for the Pandora ad SDK (com.pandora.Pandora), which no registry here serves. It serves
 * no ads and uses no network: every ready check answers false, get_Applist_Code() 0, and the
 * display calls do nothing.
 */
package com.pandora;

import android.content.Context;

public class Pandora {

    private static Pandora instance;

    private Pandora() {
    }

    public static Pandora create(Context context, String identity) {
        instance = new Pandora();
        return instance;
    }

    public static Pandora get() {
        return instance;
    }

    public Pandora active_end_splash() {
        return this;
    }

    public Pandora active_middle_splash() {
        return this;
    }

    public Pandora active_app_list() {
        return this;
    }

    public Pandora active_banner() {
        return this;
    }

    public boolean is_Splash_Code_Ready() {
        return false;
    }

    public boolean is_Banner_Code_Ready() {
        return false;
    }

    public boolean is_ApplistStatus_Ready() {
        return false;
    }

    public boolean get_ApplistStatus() {
        return false;
    }

    public boolean is_SpacialApplist_Ready() {
        return false;
    }

    public int get_Applist_Code() {
        return 0;
    }

    public void displayEndSplash() {
    }

    public void displayMiddleSplash() {
    }

    public void displayAppList() {
    }
}
