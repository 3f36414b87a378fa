/*
 * Holds the file encoding preference, which is "Default" unless the given PropertyStore has a
 * fileEncoding entry, and renders it as a commented "fileEncoding = value" section.
 */
package com.lorletec.dtsql.metadata;

import com.lorletec.dtsql.util.Resources;
import com.lorletec.dtsql.util.SqlUtils;

public final class FileEncodingOptions {

  private String fileEncoding = "Default";

  public FileEncodingOptions(PropertyStore props) {
    if (props != null) {
      // The current value is the fallback, so a missing key keeps "Default".
      fileEncoding = props.getString("fileEncoding", fileEncoding);
    }
  }

  public final String getFileEncoding() {
    return fileEncoding;
  }

  public final void setFileEncoding(String fileEncoding) {
    this.fileEncoding = fileEncoding;
  }

  public final String toString() {
    String nl = Resources.LINE_SEPARATOR;
    return (new StringBuffer("#").append(nl).append("# File Encoding Options").append(nl).append("#").append(nl).
          append(SqlUtils.padString("fileEncoding", 50)).append(" = ").append(fileEncoding).append(nl)).
          toString();
  }

}
