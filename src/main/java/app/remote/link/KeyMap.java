/*
 * Holds one static table from integer key codes to Key values, filled once when the class loads.
 * Codes with no entry, such as 3 or 23 to 25, look up as null.
 */
package app.remote.link;

import ir.ixsavo.control.samsung.smart.tv.wifi.network.Key;

import java.util.HashMap;
import java.util.Map;

/**
 * The TV key code that MainActivity sends, to the key it stands for.
 */
public final class KeyMap {

	/**
	 * Keys are boxed Integers, so get(7) returns KEY_VOLUP and get(999) returns null.
	 */
	public static final Map<Integer, Key> codes = new HashMap<>();

	static {
		codes.put(1, Key.KEY_SOURCE);
		codes.put(2, Key.KEY_POWEROFF);
		codes.put(4, Key.KEY_1);
		codes.put(5, Key.KEY_2);
		codes.put(6, Key.KEY_3);
		codes.put(7, Key.KEY_VOLUP);
		codes.put(8, Key.KEY_4);
		codes.put(9, Key.KEY_5);
		codes.put(10, Key.KEY_6);
		codes.put(11, Key.KEY_VOLDOWN);
		codes.put(12, Key.KEY_7);
		codes.put(13, Key.KEY_8);
		codes.put(14, Key.KEY_9);
		codes.put(15, Key.KEY_MUTE);
		codes.put(16, Key.KEY_CHDOWN);
		codes.put(17, Key.KEY_0);
		codes.put(18, Key.KEY_CHUP);
		codes.put(19, Key.KEY_PRECH);
		codes.put(20, Key.KEY_GREEN);
		codes.put(21, Key.KEY_YELLOW);
		codes.put(22, Key.KEY_CYAN);
		codes.put(26, Key.KEY_MENU);
		codes.put(79, Key.KEY_GUIDE);
		codes.put(88, Key.KEY_RETURN);
		codes.put(96, Key.KEY_UP);
		codes.put(97, Key.KEY_DOWN);
		codes.put(98, Key.KEY_RIGHT);
		codes.put(101, Key.KEY_LEFT);
		codes.put(104, Key.KEY_ENTER);
		codes.put(107, Key.KEY_CH_LIST);
		codes.put(108, Key.KEY_RED);
		codes.put(121, Key.KEY_CONTENTS);
		// 501 gives KEY_POWER, while 2 gives KEY_POWEROFF, so the two power keys have separate
		// codes.
		codes.put(501, Key.KEY_POWER);
	}
}
