/*
 * Lists the five age brackets, from no identity to adult, that the adapter tracks for each player.
 */
package com.solnelor.sdk;

/**
 * Shared constants of the Xiaomi adapter.
 */
public class Constants {
	/**
	 * The player's age bracket; login sends its ordinal, so the order is fixed.
	 */
	public enum IDCardState {
		NO_Identity, Below_Eight, Eight_Fifteen, Sixteen_Seventeen, Above_Eighteen
	}
}
