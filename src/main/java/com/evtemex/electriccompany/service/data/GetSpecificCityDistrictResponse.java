/*
 * Read-only wrapper around one district string, set in the constructor.
 */
package com.evtemex.electriccompany.service.data;

public class GetSpecificCityDistrictResponse {
	private String district;

	public GetSpecificCityDistrictResponse(String district) {
		this.district = district;
	}
	
	public String getDistrict() {
		return district;
	}
}
