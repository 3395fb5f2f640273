package com.norrevo.net.netroid.toolbox;

import com.norrevo.net.netroid.AuthFailureError;

/**
 * An interface for providing authentication tokens.
 */

public interface Authenticator {
	/**
	 * May fail with AuthFailureError instead of returning a token.
	 */
	String getAuthToken() throws AuthFailureError;

	void invalidateAuthToken(String token);
}
