/*
 * Mutable news entry of title, text, id and link; each constructor leaves the fields it does not
 * take null.
 */
package com.zenrenix.app.entities;

public class News {

	private String title;
	/**
	 * DownloadImageTask searches this text for the first src="..." attribute to find the entry's
	 * picture, so it may hold markup.
	 */
	private String text;
	private String id;
	private String link;

	public News() {
	}

	public News(String title, String text) {
		this.title = title;
		this.text = text;
	}

	public News(String title, String text, String id, String link) {
		this.title = title;
		this.text = text;
		this.id = id;
		this.link = link;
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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
