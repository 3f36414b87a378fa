/*
 * Holds connection-related settings as six booleans and five ints, each starting from a built-in
 * default. The constructor overwrites every field from a PropertyStore through getBoolean or
 * getInt, passing the current default as the fallback. It does nothing when the store is null.
 * toString writes all eleven fields back as "key = value" lines under the same keys the
 * constructor reads.
 */
package com.lorletec.dtsql.metadata;

import com.lorletec.dtsql.util.Resources;
import com.lorletec.dtsql.util.SqlUtils;

/**
 * Connection Options container
 * 
 */
public final class ConnectionOptions
{
	/**
	 * Boolean defaults: of these five, only conAllStart starts false. They apply when the store is
	 * null or lacks the key.
	 */
	private boolean conAllStart = false;
	private boolean confirmDisconAll = true;
	private boolean refreshChange = true;
    private boolean stopAtError = true;
    private boolean reconLost = true;
    
    /**
     * Integer defaults; refreshInterval starts at 0 while the others start positive. No field in
     * this class is range-checked anywhere.
     */
    private int timeout = 60;
    private int historyNum = 1000;
    private int maxRowNum = 1000;
    private int refreshInterval = 0;
    
    /**
     * pageEnabled and autoRefresh are read after the other settings, and toString keeps that same
     * order.
     */
    private boolean pageEnabled = false;
    private int autoRefresh = 30;
    
    
    /**
     * Each lookup uses only its own field as fallback, and a null store leaves every field at its
     * default.
     */
    public ConnectionOptions(PropertyStore properties)
	{
		if(properties == null)
			return;
		
		// Passing the field itself as fallback keeps the default above when the key is absent.
		conAllStart = properties.getBoolean("conAllStart", conAllStart);
		confirmDisconAll = properties.getBoolean("confirmDisconAll", confirmDisconAll);
		refreshChange = properties.getBoolean("refreshChange", refreshChange);
		stopAtError = properties.getBoolean("stopAtError", stopAtError);
		reconLost = properties.getBoolean("reconLost", reconLost);
		
		timeout = properties.getInt("timeout", timeout);
		historyNum = properties.getInt("historyNum", historyNum);
		maxRowNum = properties.getInt("maxRowNum", maxRowNum);
		// refreshInterval stays 0 when the key is missing; this class attaches no meaning to zero.
		refreshInterval = properties.getInt("refreshInterval", refreshInterval);

		pageEnabled = properties.getBoolean("pageEnabled", pageEnabled);
		autoRefresh = properties.getInt("autoRefresh", autoRefresh);
	}


    /**
	 * @return the conAllStart
	 */
	public final boolean isConAllStart()
	{
		return conAllStart;
	}

	
	/**
	 * @param conAllStart the conAllStart to set
	 */
	public final void setConAllStart(boolean conAllStart)
	{
		// Setters store values as given. Changes show up in the next toString output, but this
		// class writes nothing anywhere.
		this.conAllStart = conAllStart;
	}

	
	@SuppressWarnings("unqualified-field-access")
	/**
	 * @return the confirmDisconAll
	 */
	public final boolean isConfirmDisconAll()
	{
		// Getters read the field directly with no caching, so they reflect the latest setter call.
		return confirmDisconAll;
	}
	
	
	@SuppressWarnings("unqualified-field-access")
	/**
	 * @param confirmDisconAll the confirmDisconAll to set
	 */
	public final void setConfirmDisconAll(boolean confirmDisconAll)
	{
		this.confirmDisconAll = confirmDisconAll;
	}
	
	
	@SuppressWarnings("unqualified-field-access")
	/**
	 * @return the historyNum
	 */
	public final int getHistoryNum()
	{
		return historyNum;
	}


	@SuppressWarnings("unqualified-field-access")
	/**
	 * @param historyNum the historyNum to set
	 */
	public final void setHistoryNum(int historyNum)
	{
		this.historyNum = historyNum;
	}


	@SuppressWarnings("unqualified-field-access")
	/**
	 * @return the reconLost
	 */
	public final boolean isReconLost()
	{
		return reconLost;
	}


	@SuppressWarnings("unqualified-field-access")
	/**
	 * @param reconLost the reconLost to set
	 */
	public final void setReconLost(boolean reconLost)
	{
		this.reconLost = reconLost;
	}


	@SuppressWarnings("unqualified-field-access")
	/**
	 * @return the refreshChange
	 */
	public final boolean isRefreshChange()
	{
		return refreshChange;
	}


	@SuppressWarnings("unqualified-field-access")
	/**
	 * @param refreshChange the refreshChange to set
	 */
	public final void setRefreshChange(boolean refreshChange)
	{
		this.refreshChange = refreshChange;
	}
	
	
	@SuppressWarnings("unqualified-field-access")
	/**
	 * @return the refreshInterval
	 */
	public final int getRefreshInterval()
	{
		return refreshInterval;
	}


	@SuppressWarnings("unqualified-field-access")
	/**
	 * @param refreshInterval the refreshInterval to set
	 */
	public final void setRefreshInterval(int refreshInterval)
	{
		this.refreshInterval = refreshInterval;
	}


	@SuppressWarnings("unqualified-field-access")
	/**
	 * @return the stopAtError
	 */
	public final boolean isStopAtError()
	{
		return stopAtError;
	}


	@SuppressWarnings("unqualified-field-access")
	/**
	 * @param stopAtError the stopAtError to set
	 */
	public final void setStopAtError(boolean stopAtError)
	{
		this.stopAtError = stopAtError;
	}


	@SuppressWarnings("unqualified-field-access")
	/**
	 * @return the timeout
	 */
	public final int getTimeout()
	{
		// Returns the stored value unchanged: 60 unless the store or setTimeout replaced it.
		return timeout;
	}


	@SuppressWarnings("unqualified-field-access")
	/**
	 * @param timeout the timeout to set
	 */
	public final void setTimeout(int timeout)
	{
		this.timeout = timeout;
	}


	@SuppressWarnings("unqualified-field-access")
	/**
	 * @return the maxRowNum
	 */
	public final int getMaxRowNum()
	{
		return maxRowNum;
	}


	@SuppressWarnings("unqualified-field-access")
	/**
	 * @param maxRowNum the maxRowNum to set
	 */
	public final void setMaxRowNum(int maxRowNum)
	{
		this.maxRowNum = maxRowNum;
	}


	@SuppressWarnings("unqualified-field-access")
	/**
	 * @param pageEnabled the pageEnabled to set
	 */
	public final void setPageEnabled(boolean pageEnabled)
	{
		this.pageEnabled = pageEnabled;
	}


	@SuppressWarnings("unqualified-field-access")
	/**
	 * @return the autoRefresh
	 */
	public final int getAutoRefresh()
	{
		return autoRefresh;
	}


	@SuppressWarnings("unqualified-field-access")
	/**
	 * @param autoRefresh the autoRefresh to set
	 */
	public final void setAutoRefresh(int autoRefresh)
	{
		this.autoRefresh = autoRefresh;
	}


	/**
	 * Output is a three-line # header, then one "key = value" line per field with the key passed
	 * through SqlUtils.padString with 50, then a trailing blank line. Booleans append as true or
	 * false and ints in decimal.
	 */
	@Override
	public final String toString()
	{
		// tab holds Resources.NEWLINE and terminates each line.
		String tab = Resources.NEWLINE;
		return 
		new StringBuffer("#").append(tab)
		.append("# Connection Options").append(tab)
		.append("#").append(tab)
		
		.append(SqlUtils.padString("conAllStart", 50)).append(" = ").append(conAllStart).append(tab)
		.append(SqlUtils.padString("confirmDisconAll", 50)).append(" = ").append(confirmDisconAll).append(tab)
		.append(SqlUtils.padString("refreshChange", 50)).append(" = ").append(refreshChange).append(tab)
		.append(SqlUtils.padString("stopAtError", 50)).append(" = ").append(stopAtError).append(tab)
		.append(SqlUtils.padString("reconLost", 50)).append(" = ").append(reconLost).append(tab)
		
		.append(SqlUtils.padString("timeout", 50)).append(" = ").append(timeout).append(tab)
		.append(SqlUtils.padString("historyNum", 50)).append(" = ").append(historyNum).append(tab)
		.append(SqlUtils.padString("maxRowNum", 50)).append(" = ").append(maxRowNum).append(tab)
		.append(SqlUtils.padString("refreshInterval", 50)).append(" = ").append(refreshInterval).append(tab)
		
		.append(SqlUtils.padString("pageEnabled", 50)).append(" = ").append(pageEnabled).append(tab)
		.append(SqlUtils.padString("autoRefresh", 50)).append(" = ").append(autoRefresh).append(tab)
		
		.append(tab).toString();
	}
}
