/*
 * Holds the app's C2D_MESSAGE permission name as a constant inside a nested permission class.
 */
package com.welvilia.google.hk.wansuiye;

@SuppressWarnings("NonConstantFieldWithUpperCaseName")
public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE="com.welvilia.google.hk.wansuiye.permission.C2D_MESSAGE";
	}
}
