// Stand-in for Facebook Audience Network's com.facebook.ads.Ad (audience-network-sdk is not served).
package com.facebook.ads;

public interface Ad {
}
