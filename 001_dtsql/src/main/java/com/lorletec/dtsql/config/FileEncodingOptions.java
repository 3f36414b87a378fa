/*
 * Holds the single file-encoding setting, loaded from an XConfigReader with the current value as
 * the fallback and written back by toString under the key fileEncoding.
 */
package com.lorletec.dtsql.config;

import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.Tools;

public class FileEncodingOptions {

    private static final String FILE_ENCODING = "fileEncoding";

    /**
     * The literal Default is kept as a plain string. Nothing here converts it or checks it against
     * known charsets.
     */
    private String fileEncoding = "Default";

    public FileEncodingOptions(XConfigReader configReader){
        if(configReader != null){
            this.setFileEncoding(configReader.getProperty(FILE_ENCODING, fileEncoding));
        }
    }

    public String getFileEncoding() {
        return fileEncoding;
    }

    public void setFileEncoding(String fileEncoding) {
        this.fileEncoding = fileEncoding;
    }

    /**
     * The block ends right after the value line, without the extra blank line the other option
     * blocks add.
     */
    public String toString(){
       String BREAK = ADefines.LINE_SEPERATOR;
       StringBuffer sb = new StringBuffer();
       sb.append("#").append(BREAK)
         .append("# File Encoding Options")
         .append(BREAK)
         .append("#").append(BREAK)
         .append(Tools.getFixString(FILE_ENCODING ,50)).append(" = ").append(fileEncoding).append(BREAK);

       return sb.toString();
       
    }

    
}
