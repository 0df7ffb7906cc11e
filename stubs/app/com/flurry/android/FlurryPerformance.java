// Stand-in for the Flurry analytics SDK's performance flags (see FlurryAgent).
package com.flurry.android;

public final class FlurryPerformance {
    public static final int ALL = 0xFF;
}
