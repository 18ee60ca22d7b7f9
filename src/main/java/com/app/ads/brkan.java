/*
 * Passes key indices 866 and 867 to TvPlay2, which reads the stream address and label under those
 * keys.
 */
package com.app.ads;

import com.tornevo.erionix.TvPlay2;

/**
 * Hands the stream to any external video player and closes itself once that player returns, as
 * TvPlay2 does; its callers send the address and label under their own keys.
 */
public class brkan extends TvPlay2 {

	public brkan() {
		super(866, 867);
	}
}
