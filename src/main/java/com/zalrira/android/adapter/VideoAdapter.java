/*
 * Declares an empty class with no fields or methods.
 */
package com.zalrira.android.adapter;

public class VideoAdapter  {

}
