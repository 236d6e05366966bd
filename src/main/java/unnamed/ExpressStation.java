/*
 * Serializable record of a nearby express station: company and station names and ids, distance,
 * coordinates, image, phones, a cooperationLogo value and the person in charge. Every member is a
 * plain accessor with no checks.
 */
package unnamed;

import java.io.Serializable;

/**
 * 附近的一个快递站点：公司、站点名、距离（公里）、坐标、电话与负责人。
 */
public class ExpressStation implements Serializable {

	private static final long serialVersionUID = 1L;

	private String netName;
	private String compName;
	/**
	 * Kept as text rather than a number, so it must be parsed before any arithmetic or sorting by
	 * value.
	 */
	private String distance;
	/**
	 * Company and station ids are longs here, while the other records in this package keep their
	 * ids as strings.
	 */
	private long compId;
	/**
	 * Latitude and longitude both default to 0.0 when unset, which is a valid coordinate and not a
	 * sign that the value is missing.
	 */
	private double lats;
	private double lngs;
	private long netId;
	private String netImage;
	private String compPhone;
	private String netPhone;
	/**
	 * An int that stays 0 unless set.
	 */
	private int cooperationLogo;
	private String responsible;
	private String responsibleTelephone;

	public String getNetName() {
		return netName;
	}

	public void setNetName(String netName) {
		this.netName = netName;
	}

	public String getCompName() {
		return compName;
	}

	public void setCompName(String compName) {
		this.compName = compName;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public long getCompId() {
		return compId;
	}

	public void setCompId(long compId) {
		this.compId = compId;
	}

	public double getLats() {
		return lats;
	}

	public void setLats(double lats) {
		this.lats = lats;
	}

	public double getLngs() {
		return lngs;
	}

	public void setLngs(double lngs) {
		this.lngs = lngs;
	}

	public long getNetId() {
		return netId;
	}

	public void setNetId(long netId) {
		this.netId = netId;
	}

	public String getNetImage() {
		return netImage;
	}

	public void setNetImage(String netImage) {
		this.netImage = netImage;
	}

	public String getCompPhone() {
		return compPhone;
	}

	public void setCompPhone(String compPhone) {
		this.compPhone = compPhone;
	}

	public String getNetPhone() {
		return netPhone;
	}

	public void setNetPhone(String netPhone) {
		this.netPhone = netPhone;
	}

	public int getCooperationLogo() {
		return cooperationLogo;
	}

	public void setCooperationLogo(int cooperationLogo) {
		this.cooperationLogo = cooperationLogo;
	}

	public String getResponsible() {
		return responsible;
	}

	public void setResponsible(String responsible) {
		this.responsible = responsible;
	}

	public String getResponsibleTelephone() {
		return responsibleTelephone;
	}

	public void setResponsibleTelephone(String responsibleTelephone) {
		this.responsibleTelephone = responsibleTelephone;
	}
}
