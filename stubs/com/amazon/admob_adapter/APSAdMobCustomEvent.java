// Stand-in for the Amazon APS AdMob adapter (not served here): used only as a class key.
package com.amazon.admob_adapter;

/** Names the APS adapter for AdMob network extras; it has no members. */
public class APSAdMobCustomEvent {
}
