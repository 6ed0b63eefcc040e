// Stand-in for the Google AdMob ads SDK (com.google.ads): no ad network here, so no ad is ever shown.
package com.google.ads;

public interface Ad {
}
