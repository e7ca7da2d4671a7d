// Stand-in for the Facebook Audience Network SDK (not served by Maven here): only the members this app calls; every load reports no fill.
package com.facebook.ads;

public interface Ad {
}
