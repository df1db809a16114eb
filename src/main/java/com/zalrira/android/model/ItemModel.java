/*
 * Plain holder for an article's seven text fields, with getters, setters and Parcelable support.
 * writeToParcel and the private Parcel constructor must handle the fields in the same order,
 * because a Parcel holds values by position, not by name. CREATOR is what Android uses to rebuild
 * items, for example when NewsOPenNew reads its list extra.
 */
package com.zalrira.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One article of a feed, or one saved bookmark. It is Parcelable so that the list screens can hand
 * the whole list to the article screen.
 */
public class ItemModel implements Parcelable {

	private String title;
	private String publishDate;
	private String link;
	private String desc;
	private String thumbNailPath;
	private String body;
	private String bodyImage;

	public ItemModel() {
	}

	/**
	 * Reads in exactly writeToParcel's order; a new field must be added at the same spot in both
	 * methods.
	 */
	private ItemModel(Parcel in) {
		title = in.readString();
		publishDate = in.readString();
		link = in.readString();
		desc = in.readString();
		thumbNailPath = in.readString();
		body = in.readString();
		bodyImage = in.readString();
	}

	public static final Parcelable.Creator<ItemModel> CREATOR = new Parcelable.Creator<ItemModel>() {
		public ItemModel createFromParcel(Parcel in) {
			return new ItemModel(in);
		}

		public ItemModel[] newArray(int size) {
			return new ItemModel[size];
		}
	};

	@Override
	public int describeContents() {
		// 0 because no field is a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeString accepts null and readString gives it back, so a missing body image survives
		// the trip as null.
		dest.writeString(title);
		dest.writeString(publishDate);
		dest.writeString(link);
		dest.writeString(desc);
		dest.writeString(thumbNailPath);
		dest.writeString(body);
		dest.writeString(bodyImage);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getThumbNailPath() {
		return thumbNailPath;
	}

	public void setThumbNailPath(String thumbNailPath) {
		this.thumbNailPath = thumbNailPath;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getBodyImage() {
		return bodyImage;
	}

	public void setBodyImage(String bodyImage) {
		this.bodyImage = bodyImage;
	}
}
