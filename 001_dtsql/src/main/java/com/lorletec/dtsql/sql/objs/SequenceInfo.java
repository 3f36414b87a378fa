package com.lorletec.dtsql.sql.objs;

/**
 * A sequence entry. Its settings are kept as text as the database reports them, and all of them
 * start as null.
 */
public class SequenceInfo extends Info {
	/**
	 * Every setting is kept as text and nothing here parses it, so values wider than a long and
	 * empty strings are stored as given.
	 */
	private String start = null;
	private String increment = null;
	private String max = null;
	private String min = null;
	private String cache = null;
	/**
	 * cycle and order keep the database's own wording. Nothing here turns them into booleans.
	 */
	private String cycle = null;
	private String order = null;

	public String getCache() {
		return cache;
	}
	public void setCache(String cache) {
		this.cache = cache;
	}
	public String getCycle() {
		return cycle;
	}
	public void setCycle(String cycle) {
		this.cycle = cycle;
	}
	public String getIncrement() {
		return increment;
	}
	public void setIncrement(String increment) {
		this.increment = increment;
	}
	public String getMax() {
		return max;
	}
	public void setMax(String max) {
		this.max = max;
	}
	public String getMin() {
		return min;
	}
	public void setMin(String min) {
		this.min = min;
	}
	public String getStart() {
		return start;
	}
	public void setStart(String start) {
		this.start = start;
	}
	public String getOrder() {
		return order;
	}
	public void setOrder(String order) {
		this.order = order;
	}

	/**
	 * Every sequence setting is copied, along with the base fields that Info.clone copies.
	 */
	public SequenceInfo clone() {
		// Fields are assigned directly, so a new sequence setting must be added below too, or
		// clones lose it.
		SequenceInfo info = new SequenceInfo();
		info.setAddition1(getAddition1());
		info.setAddition2(getAddition2());
		info.setAddition3(getAddition3());
		info.setComment(getComment());
		info.setInTable(isInTable());
		info.setLoading(isLoading());
		info.setName(getName());
		info.setNodeType(getNodeType());
		info.setOld(isOld());
		info.setOption(getOption());
		info.setOrigInfo(getOrigInfo());
		info.setTableCatalog(getTableCatalog());
		info.setTableSchema(getTableSchema());
		info.start = this.start;
		info.increment = this.increment;
		info.max = this.max;
		info.min = this.min;
		info.cache = this.cache;
		info.cycle = this.cycle;
		info.order = this.order;
		return info;
	}

	/**
	 * Only another SequenceInfo can be equal. The settings play no part, which is left to Info.
	 */
	public boolean equalTo(Info info) {
		// Two sequences whose start, increment or other settings differ still compare equal here,
		// so equalTo cannot detect a changed setting.
		if (info==null || !(info instanceof SequenceInfo)) return false;
		return super.equalTo(info);
	}
}
