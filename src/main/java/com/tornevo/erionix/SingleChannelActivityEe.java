package com.tornevo.erionix;

/**
 * The same channel screen, opened from CategoryItemActivity5. That caller sends no extra and stores
 * the channel's id, name and link in AppConfig.
 */
public class SingleChannelActivityEe extends SingleChannelActivity {
}
