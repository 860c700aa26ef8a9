package com.google.ads.mediation.customevent;

/**
 * Stand-in for play-services-ads-lite's CustomEventAdapter, which is not part of this project (the
 * artifact is not served). DataEncoder only uses the type.
 */
public class CustomEventAdapter {
}
