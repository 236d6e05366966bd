/*
 * Serializable courier record with string fields only, filled by CourierListCallback.parse. The
 * field names differ from the server keys: mobile holds expMemberPhone, regionId and regionName
 * hold expMemberAddressId and expMemberDetailedAddress, companyId holds compId, and divisionName
 * holds compName.
 */
package unnamed;

import java.io.Serializable;

/**
 * 会员收藏的快递员：姓名、手机号、快递公司、所属区县与网点。
 */
public class CourierModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Server id of the saved entry, taken from the "id" key.
	 */
	private String id;
	private String name;
	private String mobile;
	private String netId;
	private String netName;
	private String regionId;
	private String regionName;
	private String companyId;
	private String divisionName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getNetId() {
		return netId;
	}

	public void setNetId(String netId) {
		this.netId = netId;
	}

	public String getNetName() {
		return netName;
	}

	public void setNetName(String netName) {
		this.netName = netName;
	}

	public String getRegionId() {
		return regionId;
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getDivisionName() {
		return divisionName;
	}

	public void setDivisionName(String divisionName) {
		this.divisionName = divisionName;
	}
}
