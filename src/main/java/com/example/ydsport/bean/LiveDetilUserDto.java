/*
 * Holds one entry's id, name, type, address, venue and date. description and typeName have setters
 * but no getters here, so they can be stored but not read back through this class. LiveOtherDto
 * and, through it, LiveRelativeDto extend this class to share these fields.
 */
package com.example.ydsport.bean;

/** A commentator of a video (detail's Users). */
public class LiveDetilUserDto {

	/**
	 * The id is 0 until it is set.
	 */
	private int id;
	private String name;
	private String description;
	private String typeId;
	private String typeName;
	private String url;
	private String venue;
	private String createdDate;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getVenue() {
		return venue;
	}

	public void setVenue(String venue) {
		this.venue = venue;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}
}
