/*
 * Holds one stat event: its name, timestamp, ad unit and version string, plus a row id. The fields
 * are set only by the constructors, and there are no setters.
 */
package unnamed;

public class StatModel {

	private long rowId;
	private String event;
	private long timestamp;
	private String adUnit;
	private String cdoVersion;

	/**
	 * Supplies -1 as the row id for a model built without one.
	 */
	public StatModel(String event, long timestamp, String adUnit, String cdoVersion) {
		this(-1, event, timestamp, adUnit, cdoVersion);
	}

	public String getEvent() {
		return event;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getCdoVersion()
	{
		return cdoVersion;
	}

	public String getAdUnit()
	{
		return adUnit;
	}

	public long getRowId()
	{
		return rowId;
	}

	@Override
	public String toString() {
		return "StatModel{" +
				"rowId=" + rowId +
				", event='" + event + '\'' +
				", timestamp=" + timestamp +
				", adUnit='" + adUnit + '\'' +
				", cdoVersion='" + cdoVersion + '\'' +
				'}';
	}

	public StatModel(long rowId, String event, long timestamp, String adUnit, String cdoVersion) {
		this.rowId = rowId;
		this.event = event;
		this.timestamp = timestamp;
		this.adUnit = adUnit;
		this.cdoVersion = cdoVersion;
	}
}
