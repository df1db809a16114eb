/*
 * Holds shared string and number values: messages, category and tab labels, key names and absolute
 * feed addresses. Interface fields are implicitly public, static and final, so implementing or
 * naming the interface gives read access to all of them.
 */
package com.zalrira.android.constants;

public interface Constants {
	
	final String APP_NAME = "OnlyMyHealth";
	public static final String NO_INTERNET_CONNECTION_MSG = "No network connection available. Please try again.";
	/**
	 * Without the final keyword this is still a constant, because interface fields are final by
	 * rule.
	 */
	public static int ERROR_MSG = 0;
	public static final int EXIT_CODE = 101;
	public static final String APPLICATION_ERROR = "Some temporary issue occurred, Please try later";
/**
 * Category labels keep their exact capitalisation, so code that compares against them must match
 * it.
 */
public static final String STATE = "State";
public static final String WORLD = "World";
public static final String BUSINESS = "Business";
public static final String ENTERTAINMENT = "Entertainment";
public static final String SPORTS = "Sports";
public static final String LIFESTYLE = "Lifestyle";
public static final String NATION = "Nation";
public static final String MORE = "more";
/**
 * Key names are plain strings, and both sides of a lookup must use the same constant.
 */
public static final String POSITION = "position";
public static final String CATEGORY_NAME = "categoryName";
public static final String CATEGORY_IMAGE = "categoryImage";
public static final String CATEGORY_BODY_PATH = "categoryBodyPath";
public static final String ACTIVITY = "Activity";
public static final String GALLERY = "Gallery";
public static final String NEWS = "News";
public static final String ABOUT = "About";
public static final String BACK = "Back";
public static final String TAB_INDEX = "tabIndex";
/**
 * Each address is an http string, and a malformed one only fails when the code that uses it builds
 * a URL.
 */
public static final String ALL_ADD_URL ="http://post.newsportal.example/rss/post/ad/adMB/allad.xml";
public static final String ABOUT_US_URL ="http://post.newsportal.example/rss/post/ad/adMB/aboutus.xml";
public static final String PF_URL ="http://www.healthsite.example/rss/health/mobile/1309780788.xml";
public static final String weight_gain_URL ="http://www.healthsite.example/rss/health/mobile/1309780782.xml";
public static final String diet_plans_URL ="http://www.healthsite.example/rss/health/mobile/1295957443.xml";
public static final String Diet_Basics_URL ="http://www.healthsite.example/rss/health/mobile/1295957442.xml";
public static final String WELCOME_FLAG = "welcomeFlag";
public static final String NEWS_WELCOME = "newsWelcome";
public static final String NEWS_BODY = "newsBody";




}
