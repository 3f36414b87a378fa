/*
 * Holds the connection settings with fixed defaults and lets an XConfigReader override them once,
 * in the constructor. The constructor hands each field's initial value to the reader as the
 * fallback, so whenever the reader returns that fallback the field keeps its default. After
 * construction the values change only through the setters, and none of them checks ranges.
 * toString writes the current values back as a commented block of key = value lines, using the
 * same key names the constructor reads.
 */
package com.lorletec.dtsql.config;

import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.Tools;

/**
 * To load, save connection and other options
 *
 */


public class ConnectionOptions {
    /**
     * Property keys shared by the constructor and toString. Changing a string here changes both
     * which stored entry is read and the name written out.
     */
    private static final String CON_ALL_START = "conAllStart";
    private static final String CONFIRM_DISCON_ALL = "confirmDisconAll";
    private static final String REFRESH_CHANGE = "refreshChange";
    private static final String STOP_AT_ERROR = "stopAtError";
    private static final String RECON_LOST = "reconLost";
    private static final String TIMEOUT = "timeout";
    private static final String HISTORY_NUM = "historyNum";
    private static final String MAX_ROW_NUM = "maxRowNum";
    private static final String REFRESH_INTETERVAL = "refreshInterval";
    private static final String PAGE_ENABLED = "pageEnabled";
    private static final String AUTO_REFRESH = "autoRefresh";

    /**
     * Boolean defaults. They stay in effect when the constructor receives a null reader.
     */
    private boolean conAllStart = false;
    private boolean confirmDisconAll = true;
    private boolean refreshChange = true;
    private boolean stopAtError = true;
    private boolean reconLost = true;
    private boolean pageEnabled = false;

    /**
     * Integer defaults, also used as the reader fallbacks. A zero or negative value from the
     * reader is stored unchanged, because the setters do not validate.
     */
    private int timeout = 60;
    private int historyNum = 1000;
    private int maxRowNum = 1000;
    private int refreshInterval = 0;
    private int autoRefresh = 30;

    public ConnectionOptions(XConfigReader configReader){
        // A null reader is allowed and skips loading entirely, leaving every option at its
        // initializer value.
        if(configReader != null){
            //connection options
            this.setConAllStart(configReader.getBooleanProperty(CON_ALL_START, conAllStart));
            this.setConfirmDisconAll(configReader.getBooleanProperty(CONFIRM_DISCON_ALL, confirmDisconAll));
            this.setRefreshChange(configReader.getBooleanProperty(REFRESH_CHANGE, refreshChange));
            this.setStopAtError(configReader.getBooleanProperty(STOP_AT_ERROR, stopAtError));
            this.setReconLost(configReader.getBooleanProperty(RECON_LOST, reconLost));

            //connection settings
            this.setTimeout(configReader.getIntProperty(TIMEOUT, timeout));
            // The setters are independent of one another, so loading needs no particular order.
            // This sequence simply matches the order toString writes.
            this.setHistoryNum(configReader.getIntProperty(HISTORY_NUM, historyNum));
            this.setMaxRowNum(configReader.getIntProperty(MAX_ROW_NUM , maxRowNum ));
            this.setRefreshInterval(configReader.getIntProperty(REFRESH_INTETERVAL, refreshInterval));
            this.setPageEnabled(configReader.getBooleanProperty(PAGE_ENABLED, pageEnabled));
            // autoRefresh and refreshInterval are separate keys with separate defaults (30 and 0),
            // so loading one never touches the other.
            this.setAutoRefresh(configReader.getIntProperty(AUTO_REFRESH, autoRefresh)); //auto refresh
        }

    }


    public boolean isConAllStart() {
        return conAllStart;
    }


    public void setConAllStart(boolean conAllStart) {
        this.conAllStart = conAllStart;
    }


    public boolean isConfirmDisconAll() {
        return confirmDisconAll;
    }


    public void setConfirmDisconAll(boolean confirmDisconAll) {
        this.confirmDisconAll = confirmDisconAll;
    }


    public int getHistoryNum() {
        return historyNum;
    }


    public void setHistoryNum(int historyNum) {
        this.historyNum = historyNum;
    }


    public boolean isReconLost() {
        return reconLost;
    }


    public void setReconLost(boolean reconLost) {
        this.reconLost = reconLost;
    }


    public boolean isRefreshChange() {
        return refreshChange;
    }


    public void setRefreshChange(boolean refreshChange) {
        this.refreshChange = refreshChange;
    }


    public int getRefreshInterval() {
        return refreshInterval;
    }


    public void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }


    public boolean isStopAtError() {
        return stopAtError;
    }


    public void setStopAtError(boolean stopAtError) {
        this.stopAtError = stopAtError;
    }


    public int getTimeout() {
        return timeout;
    }


    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }


    public int getMaxRowNum() {
        return maxRowNum;
    }


    public void setMaxRowNum(int maxRowNum) {
        this.maxRowNum = maxRowNum;
    }


    public boolean isPageEnabled() {
        return false;
    }


    public void setPageEnabled(boolean pageEnabled) {
        this.pageEnabled = pageEnabled;
    }


    public int getAutoRefresh() {
        return autoRefresh;
    }


    public void setAutoRefresh(int autoRefresh) {
        this.autoRefresh = autoRefresh;
    }


    /**
     * Builds three '#' header lines, then one line per option: the key passed through
     * Tools.getFixString with width 50, then ' = ' and the value. With default settings the
     * timeout line ends in ' = 60' and the historyNum line in ' = 1000'.
     */
    public String toString(){
       // The separator comes from ADefines.LINE_SEPERATOR. One extra separator after the last
       // option leaves a blank line after the block.
       String BREAK = ADefines.LINE_SEPERATOR;
       StringBuffer sb = new StringBuffer();
       sb.append("#").append(BREAK)
         .append("# Connection Options")
         .append(BREAK)
         .append("#").append(BREAK)
         .append(Tools.getFixString(CON_ALL_START ,50)).append(" = ").append(conAllStart).append(BREAK)
         .append(Tools.getFixString(CONFIRM_DISCON_ALL ,50)).append(" = ").append(confirmDisconAll).append(BREAK)
         .append(Tools.getFixString(REFRESH_CHANGE,50)).append(" = ").append(refreshChange).append(BREAK)
         .append(Tools.getFixString(STOP_AT_ERROR ,50)).append(" = ").append(stopAtError).append(BREAK)
         .append(Tools.getFixString(RECON_LOST ,50)).append(" = ").append(reconLost).append(BREAK)
         .append(Tools.getFixString(TIMEOUT ,50)).append(" = ").append(timeout).append(BREAK)
         .append(Tools.getFixString(HISTORY_NUM ,50)).append(" = ").append(historyNum).append(BREAK)
         .append(Tools.getFixString(MAX_ROW_NUM ,50)).append(" = ").append(maxRowNum).append(BREAK)
         .append(Tools.getFixString(REFRESH_INTETERVAL,50)).append(" = ").append(refreshInterval).append(BREAK)
         .append(Tools.getFixString(PAGE_ENABLED,50)).append(" = ").append(pageEnabled).append(BREAK)
         .append(Tools.getFixString(AUTO_REFRESH,50)).append(" = ").append(autoRefresh).append(BREAK)
         .append(BREAK);

       return sb.toString();
    }

}
