/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which no registry here serves
 * in the version this app calls. Only the members the app calls; every request is served a plain
 * stand-in ad, delivered later on the main thread.
 */
package com.facebook.ads;

/** The stand-in never fails a request, so no error is ever made. */
public class AdError {
}
