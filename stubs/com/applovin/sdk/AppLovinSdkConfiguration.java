// Stand-in for the AppLovin SDK (not served here): serves no ad, calls no listener.
package com.applovin.sdk;

/** Configuration passed to the initialization callback; it has no members. */
public interface AppLovinSdkConfiguration {
}
