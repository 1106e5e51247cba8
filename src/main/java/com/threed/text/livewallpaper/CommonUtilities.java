package com.threed.text.livewallpaper;

import android.content.Context;
import android.content.Intent;

/**
 * Constants shared for GCM registration, plus a helper that sends local broadcasts to the UI.
 */
public final class CommonUtilities {

    /**
     * URL of the server script that registers devices for GCM. The system property server.url
     * points it at another server, such as the stand-in on this machine.
     */
    static final String SERVER_URL = System.getProperty("server.url", "http://server.example/apps/3DTextLiveWallpaper/appServices/registerGcm.php");

    // Google project id
    public static final String SENDER_ID = "YOUR_SENDER_ID";

    /**
     * Tag used on log messages.
     */
    static final String TAG = "3D Text Live Wallpaper";

    /**
     * Intent used to display a message in the screen.
     */
    public static final String DISPLAY_MESSAGE_ACTION =
            "com.threed.text.livewallpaper.DISPLAY_MESSAGE";

    /**
     * Intent's extra that contains the message to be displayed.
     */
    public static final String EXTRA_MESSAGE = "message";

    /**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    static  void displayMessage(Context context, String message) {
        // Receivers must register for DISPLAY_MESSAGE_ACTION and read EXTRA_MESSAGE to get the
        // text.
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        // Sent as a normal broadcast, so every registered receiver gets it.
        context.sendBroadcast(intent);
    }
}
