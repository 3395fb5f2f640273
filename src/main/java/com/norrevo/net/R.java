package com.norrevo.net;

public final class R {
	public static final class string {
		/**
		 * The application name.
		 * 
		 * <p>
		 * Type: string
		 * </p>
		 */
		public static final int app_name = 0x7f0702c0;
	};
}
