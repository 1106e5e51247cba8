/*
 * Holds the custom C2D_MESSAGE permission name as a string constant.
 */
package com.threed.text.livewallpaper;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.threed.text.livewallpaper.permission.C2D_MESSAGE";
    }
}
