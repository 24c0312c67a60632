// Stand-in for ConnectSDK's ServiceDescription (not served here): holds what discovery found about a TV.
package com.connectsdk.service.config;

/**
 * A TV found by discovery: its address, UUID, the names from its description document and the
 * document itself.
 */
public class ServiceDescription {
	private String ipAddress;
	private String uuid;
	private String friendlyName;
	private String modelName;
	private String modelDescription;
	private String manufacturer;
	private String locationXML;

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getUUID() {
		return uuid;
	}

	public void setUUID(String uuid) {
		this.uuid = uuid;
	}

	public String getFriendlyName() {
		return friendlyName;
	}

	public void setFriendlyName(String friendlyName) {
		this.friendlyName = friendlyName;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getModelDescription() {
		return modelDescription;
	}

	public void setModelDescription(String modelDescription) {
		this.modelDescription = modelDescription;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public String getLocationXML() {
		return locationXML;
	}

	public void setLocationXML(String locationXML) {
		this.locationXML = locationXML;
	}

	@Override
	public String toString() {
		return friendlyName + " (" + ipAddress + ")";
	}
}
