// Stand-in for the ironSource SDK (not served here): serves no ad, calls no listener.
package com.ironsource.mediationsdk.logger;

/** Error passed to listeners; it has no members. */
public class IronSourceError {
}
