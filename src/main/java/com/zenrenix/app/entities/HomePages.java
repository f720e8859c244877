/*
 * Immutable title, description and image triple; the image is held as an int rather than as link
 * text.
 */
package com.zenrenix.app.entities;

public class HomePages {

	private String title;
	private String descriptionSection;
	private int imageUrl;

	public HomePages(String title, String descriptionSection, int imageUrl) {
		this.title = title;
		this.descriptionSection = descriptionSection;
		this.imageUrl = imageUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getDescriptionSection() {
		return descriptionSection;
	}

	public int getImageUrl() {
		return imageUrl;
	}
}
