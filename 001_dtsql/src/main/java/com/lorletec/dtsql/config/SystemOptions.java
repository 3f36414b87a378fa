package com.lorletec.dtsql.config;

import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.Tools;

/**
 *
 * <p><i>SystemOptions</i> class contains the configurations
 * of system details</p>
 *
 */
public class SystemOptions {
    
    private static final String REG_EMAIL = "regEmail";
    private static final String REG_VERSION = "regVersion";
    private static final String BUILD_DATE = "buildDate";
    
    private String regEmail = "";
    private String regVersion = "";
    private String buildDate = String.valueOf(20170818);
    
    /**
     * <p>Constructor method.<p/>
     *
     * @param configReader configuration reader
     */
    public SystemOptions(XConfigReader configReader) {
        if (configReader != null) {
            // Each default is the current field value, so a missing key keeps the initial value.
            setRegEmail(configReader.getProperty(REG_EMAIL, regEmail));
            setRegVersion(configReader.getProperty(REG_VERSION, regVersion));
            setBuildDate(configReader.getProperty(BUILD_DATE, buildDate));
        }
    }
    
    /**
     * <p>Gets the registered Email.</p>
     *
     * @return string of Email
     */
    public String getRegEmail() {
        return regEmail;
    }
    
    /**
     * <p>Sets the registered Email.<p/>
     *
     * @param regEmail registered Email
     */
    public void setRegEmail(String regEmail) {
        this.regEmail = regEmail;
    }
    
    /**
     * <p>Gets the registered version.</p>
     *
     * @return string of version
     */
    public String getRegVersion() {
        return regVersion;
    }
    
    /**
     * <p>Sets the registered version.<p/>
     *
     * @param regVersion registered version
     */
    public void setRegVersion(String regVersion) {
        this.regVersion = regVersion;
    }
    
    /**
     * <p>Gets the properties in Java String.</p>
     *
     * @return string of system details
     */
    @Override
    public String toString() {
        // Keys are padded to 50 characters by Tools.getFixString to align the " = " columns. The
        // trailing blank line separates this section from the next one in the combined config
        // file.
        String BREAK = ADefines.LINE_SEPERATOR;
        
        StringBuffer sb = new StringBuffer()
            .append("#").append(BREAK)
            .append("# System Config Options").append(BREAK)
            .append("#").append(BREAK)
            .append(Tools.getFixString(REG_EMAIL, 50)).append(" = ").append(regEmail).append(BREAK)
            .append(Tools.getFixString(REG_VERSION, 50)).append(" = ").append(regVersion).append(BREAK)
            .append(Tools.getFixString(BUILD_DATE, 50)).append(" = ").append(buildDate).append(BREAK)
            .append(BREAK);
        
        return sb.toString();
    }

    public String getBuildDate() {
        return buildDate;
    }

    public void setBuildDate(String buildDate) {
        this.buildDate = buildDate;
    }
}
