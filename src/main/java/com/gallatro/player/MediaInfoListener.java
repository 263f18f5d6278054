package com.gallatro.player;

import android.media.MediaPlayer;

import com.gallatro.Logger;

/**
 * This is invoked when information is received by media player.<br>
 * <br>
 * The class forwards the information or warning to the registered info listener.<br>
 *
 */
final class MediaInfoListener implements MediaPlayer.OnInfoListener {

    /**
     * Custom media player that uses instance of listener to catch events from element.
     */
    final VideoPlayerView player;

    /**
     * This class creates event listener for media player information callback.
     *
     * @param player custom media player that is to be used in every callback
     */
    MediaInfoListener(VideoPlayerView player) {
        this.player = player;
    }

    /**
     * Callback that is invoked automatically by video player when some information has been detected about underlying media.<br>
     * <br>
     * If an information listener is registered, the information (what and extra) is passed to it.
     *
     * @param mp    media player instance that invokes this callback
     * @param what  first degree information code
     * @param extra second degree information code
     * @return always true
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        Logger.trace();
        // The user's listener receives player.mediaPlayer rather than the mp argument. Its return
        // value does not matter, since true is returned either way. With no listener, the info is
        // only traced.
        if (player.onInfoListener != null) {
            if (player.onInfoListener.onInfo(player.mediaPlayer, what, extra)) {
                return true;
            }
        }
        return true;
    }
}
