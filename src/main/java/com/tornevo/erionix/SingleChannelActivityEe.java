package com.tornevo.erionix;

/**
 * The same channel screen, opened from CategoryItemActivity5. That caller sends no extra and stores
 * only the channel's id and name, so the play button uses AppConfig.selectedChannelLink as it is.
 */
public class SingleChannelActivityEe extends SingleChannelActivity {
}
