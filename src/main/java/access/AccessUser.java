/*
 * Holds one access user: an ordered list of code/value details, when the user was added, which
 * admin added them, and a device id. A new user starts with no details and an empty admin id,
 * while the date and device id start as null. toMap flattens the user into a key/value map.
 */
package access;

import app.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AccessUser {
	private DetailList details;
	private Date dateAdded;
	private String adminId;
	private String deviceId;

	public AccessUser() {
		initialize();
	}

	private void initialize() {
		details = new DetailList();
		adminId = "";
	}

	/**
	 * Updates an existing detail with the same code instead of adding a duplicate.
	 */
	public void addDetail(String inCode, String inValue) {
		details.putDetail(inCode, inValue);
	}

	public String getAdminId() { return adminId; }
	public Date getDateAdded() { return dateAdded; }
	/**
	 * Expects a date to be set; toMap checks hasDateAdded before calling this.
	 */
	public String formatDateAdded() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		return df.format(getDateAdded());
	}
	public DetailList getDetails() { return details; }
	public String getDeviceId() { return deviceId; }

	public boolean hasDateAdded() { return (dateAdded != null); }
	public boolean hasDetails() { return (details != null) && !details.isEmpty(); }
	public boolean hasDeviceId() { return StringUtils.hasText(deviceId); }

	public void setAdminId(String inId) { adminId = inId; }
	public void setDateAdded(Date inDate) { dateAdded = inDate; }
	public void setDetails(DetailList inList) { details = inList; }
	public void setDeviceId(String inId) { deviceId = inId; }

	/**
	 * Detail codes are put after dateAdded and addedByAdminId, so a detail using either of those
	 * codes overwrites that entry.
	 */
	public Map toMap() {
		Map map = new HashMap();
		if (hasDateAdded()) map.put("dateAdded", formatDateAdded());
		if (StringUtils.hasText(adminId)) map.put("addedByAdminId", getAdminId());
		for (UserDetail item : getDetails()) {
			map.put(item.getCode(), item.getValue());
		}
		return map;
	}
}
