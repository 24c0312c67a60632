// Stand-in for MoPub's SAPIService (not served here): MainActivity only declares a field of it.
package com.mopub.mobileads;

/** Service type of a field that stays null; it has no members. */
public class SAPIService {
}
