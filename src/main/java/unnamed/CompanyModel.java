/*
 * Serializable model of a station or branch. It carries its name, company, contact person, phone
 * numbers, address, logo URL and status, and it travels between activities.
 */
package unnamed;

import java.io.Serializable;

/**
 * 快递公司的站点或营业分部：名称、所属公司、联系人与电话、地址、标志；status 为 1 时可预约（"选中"），0 时可呼叫。
 */
public class CompanyModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A boxed Long, so an unset id is null rather than 0.
	 */
	private Long id;
	private String name;
	private String companyName;
	private String stationName;
	private String contactName;
	private String mobile;
	private String phone;
	private String address;
	private String logoUrl;
	/**
	 * Defaults to 0 when never set.
	 */
	private int status;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getStationName() {
		return stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	/**
	 * Has a getter only; nothing in this class assigns it, so it stays null unless set by
	 * reflection or deserialization.
	 */
	public String getContactName() {
		return contactName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
