package com.zenrenix.app.entities;

public class NewsWithCordonnate {

	private String id;
	private String title;
	private String text;
	private String shorttext;
	private String link;
	private String category;
	private String longitude;
	private String latitude;

	public NewsWithCordonnate() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getShorttext() {
		return shorttext;
	}

	public void setShorttext(String shorttext) {
		this.shorttext = shorttext;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
}
