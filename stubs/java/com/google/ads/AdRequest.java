package com.google.ads;

/**
 * Stand-in for an ad request of Google's old ad SDK: it asks for nothing.
 */
public class AdRequest {
}
