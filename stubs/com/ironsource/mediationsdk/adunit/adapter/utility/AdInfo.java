// Stand-in for the ironSource SDK (not served here): serves no ad, calls no listener.
package com.ironsource.mediationsdk.adunit.adapter.utility;

/** Ad details passed to listeners; it has no members. */
public class AdInfo {
}
