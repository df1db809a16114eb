/*
 * A named ArrayList of ItemModel that adds nothing.
 */
package com.zalrira.android.model;

import java.util.ArrayList;

/**
 * A list of articles.
 */
public class ItemModelList extends ArrayList<ItemModel> {

	private static final long serialVersionUID = 1L;
}
