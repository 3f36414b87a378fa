package com.lorletec.dtsql.log;

/**
 * The <code>HistoryEntry</code> class will provide a mechanism for holding
 * a historical command.
 *
 */
public final class HistoryEntry {

    // Private Data Members:
    private long timestamp = 0;
    /**
     * name, value and label stay null until set, so the getters return null for an unset entry.
     */
    private String name = null;
    private String value = null;
    private String label = null;
    //Usage count of this item.
    private int count = 0;

    /**
     * This method will return the value of the value member variable.
     * @return value - The value member variable.
     */
    public final String getValue() {
        return this.value;
    }

    /**
     * This method will set the value member variable from the given object.
     * @param value - The value member variable.
    */
    public final void setValue(String value) {
        this.value = value;
    }

    /**
     * This method will return the value of the label member variable.
     * @return label - The label member variable.
     */
    public final String getLabel() {
        return this.label;
    }

    /**
     * This method will set the label member variable from the given object.
     * @param label - The label member variable.
    */
    public final void setLabel(String label) {
        this.label = label;
    }

    /**
     * This method will return the value of the name member variable.
     * @return name - The name member variable.
     */
    public final String getName() {
        return this.name;
    }

    /**
     * This method will set the name member variable from the given object.
     * @param name - The name member variable.
    */
    public final void setName(String name) {
        this.name = name;
    }

    /**
     * This method will return the value of the count member variable.
     * @return count - The count member variable.
     */
    public final int getCount() {
        // count starts at 0 and changes only through setCount. This class never increments it.
        return this.count;
    }

    /**
     * This method will set the count member variable from the given object.
     * @param count - The count member variable.
    */
    public final void setCount(int count) {
        // Stored as given with no range check, so zero or negative counts are accepted.
        this.count = count;
    }

    /**
     * This method will return the value of the timestamp member variable.
     * @return timestamp - The timestamp member variable.
     */
    public final long getTimestamp() {
        // timestamp starts at 0. This class attaches no unit to it and never compares entries by
        // it.
        return this.timestamp;
    }

    /**
     * This method will set the timestamp member variable from the given object.
     * @param timestamp - The timestamp member variable.
    */
    public final void setTimestamp(long timestamp) {
        // Stored as given. Entries are not ordered or validated here.
        this.timestamp = timestamp;
    }
}
