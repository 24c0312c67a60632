package ir.ixsavo.control.samsung.smart.tv.wifi.network;

/**
 * The TV's key names; the legacy link sends the name itself.
 */
public enum Key {
	KEY_0, KEY_1, KEY_2, KEY_3, KEY_4, KEY_5, KEY_6, KEY_7, KEY_8, KEY_9,
	KEY_VOLUP, KEY_VOLDOWN, KEY_MUTE, KEY_CHUP, KEY_CHDOWN, KEY_CH_LIST, KEY_PRECH,
	KEY_UP, KEY_DOWN, KEY_LEFT, KEY_RIGHT, KEY_ENTER, KEY_RETURN, KEY_MENU, KEY_GUIDE, KEY_CONTENTS,
	KEY_SOURCE, KEY_POWER, KEY_POWEROFF, KEY_RED, KEY_GREEN, KEY_YELLOW, KEY_CYAN
}
