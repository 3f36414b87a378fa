package com.lorletec.dtsql.sql.objs;

import com.lorletec.dtsql.util.Tools;

import java.util.Vector;

/**
 * A trigger entry. Matching and display go by its trigger name, and events holds strings.
 */
public class TriggerInfo extends Info {
	/**
	 * The trigger name is what equalTo and toString go by. getName() holds the table the trigger
	 * belongs to.
	 */
	private String triggerName = null;
	private String definition = null;
	private String orientation = null;
	private String timing = null;
	private String statement = null;
	/**
	 * Starts as an empty vector. setEvents may later leave it null, so clone and update both check
	 * for null.
	 */
	private Vector<String> events = new Vector<String>();

	public String getStatement() {
		return statement;
	}
	public void setStatement(String statement) {
		this.statement = statement;
	}

	public void addEvent(String event) {
		// Null strings are dropped, so events never holds null through this method.
		if (event!=null) events.add(event);
	}
	/**
	 * Returns the live vector, not a copy, or null after setEvents(null).
	 */
	public Vector<String> getEvents() {
		return this.events;
	}
	/**
	 * The given vector is stored as is, with no copy, and it may be null.
	 */
	public void setEvents(Vector<String> events) {
		this.events = events;
	}
	public String getOrientation() {
		return this.orientation;
	}
	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}
	public String getTiming() {
		return this.timing;
	}
	public void setTiming(String timing) {
		this.timing = timing;
	}
	public String getTriggerName() {
		return triggerName;
	}
	public void setTriggerName(String triggerName) {
		this.triggerName = triggerName;
	}
	public String getDefinition() {
		return definition;
	}
	public void setDefinition(String definition) {
		this.definition = definition;
	}

	/**
	 * Returns "" when there is no trigger name. Outside a table, a trigger with a table name shows
	 * it in brackets after the trigger name.
	 */
	public String toString() {
		if (triggerName==null) return "";
		if (getName()!=null && !isInTable()) return triggerName + " (" + getName() + ")";
		return triggerName;
	}

	/**
	 * Events are copied into the clone's own new vector, so the two triggers do not share a list.
	 */
	public TriggerInfo clone() {
		TriggerInfo info = new TriggerInfo();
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
		info.triggerName = this.triggerName;
		info.orientation = this.orientation;
		info.timing = this.timing;
		info.statement = this.statement;
		// A source with null events gives a clone with an empty vector, not a null one.
		if (this.events != null) info.events.addAll(this.events);
		info.definition = this.definition;
		return info;
	}

	/**
	 * Overwrites this trigger in place with info's state. Events are cleared before the append, so
	 * the two lists end up equal rather than combined.
	 */
	public void update(TriggerInfo info) {
		// Only these base fields are taken from info. Comment, option, the additions, the loading
		// and old flags, and origInfo keep this trigger's own values.
		setTableCatalog(info.getTableCatalog());
		setTableSchema(info.getTableSchema());
		setName(info.getName());
		setInTable(info.isInTable());
		setNodeType(info.getNodeType());
		this.triggerName = info.triggerName;
		this.orientation = info.orientation;
		this.timing = info.timing;
		this.statement = info.statement;
		// A vector cleared by setEvents(null) is recreated here, so after update the events are
		// never null.
		if (this.events == null) this.events = new Vector<String>();
		this.events.removeAllElements();
		if (info.events != null) this.events.addAll(info.events);
		this.definition = info.definition;
	}

	/**
	 * Two triggers are equal only if the base Info comparison passes and the trigger names match.
	 */
	public boolean equalTo(Info info) {
		if (info==null || !(info instanceof TriggerInfo)) return false;
		if (!super.equalTo(info)) return false;
		// Tools.isEqual treats two null names as equal, so two unnamed triggers can match.
		return Tools.isEqual(((TriggerInfo) info).triggerName, this.triggerName);
	}
}
