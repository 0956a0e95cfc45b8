/*
 * Plain holder for one bound device. loadDevices fills it field by field from a stored JSON
 * record, and DeviceListAdapter renders it.
 */
package com.allavel.CloudShare;

public final class CloudDevice
{

	/**
	 * The token is what identifies a device: the duplicate check, deletion and the selected-device
	 * setting all match on it.
	 */
	private String token;

	private String mac;

	private String manufacturer;

	private String model;
	
	private String deviceId;

	public final String getManufacturer()
	{
		return manufacturer;
	}

	public final void setManufacturer(String manufacturer)
	{
		this.manufacturer = manufacturer;
	}

	public final String getModel()
	{
		return model;
	}

	public final void setMac(String mac)
	{
		this.mac = mac;
	}

	public final String getToken()
	{
		return token;
	}

	public final void setModel(String model)
	{
		this.model = model;
	}

	public final void setToken(String token)
	{
		this.token = token;
	}

	public final void setDeviceId(String deviceId)
	{
		this.deviceId = deviceId;
	}

}
