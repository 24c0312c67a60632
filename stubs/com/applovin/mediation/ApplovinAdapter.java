// Stand-in for the AppLovin SDK (not served here): serves no ad, calls no listener.
package com.applovin.mediation;

/** Names the AppLovin adapter for AdMob network extras; it has no members. */
public class ApplovinAdapter {
}
