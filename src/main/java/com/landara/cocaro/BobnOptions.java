/*
 * Global mutable settings read directly by the activity, tiles and AI.
 */
package com.landara.cocaro;

public class BobnOptions {
	public static boolean animated = true;
	public static boolean aiLogicMessage = false;
	public static boolean is3d = true;
	public static boolean fullscreen = false;

}
