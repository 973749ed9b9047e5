// Stand-in for the AdMob mediation adapter (an ad service, not rebuilt here): only its class is
// used, to key the network extras of a request.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
