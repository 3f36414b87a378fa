/*
 * Gives process-wide access to every options group through lazily created static fields. Each
 * group has two instances: a default one built with a null reader, and a current one built from
 * the shared XConfigReader. The reader and writer are created on first use from the configured
 * file name, or from PropertiesLoader's property file name when none is set. The name must
 * therefore be set before either is first requested. Once built, an options object is cached, and
 * later reader changes do not reach it.
 */
package com.lorletec.dtsql.config;

public class Preferences {
	/**
	 * Every default/current pair below follows one pattern: getDefaultX passes null to the
	 * constructor and getX passes getConfigReader(). Nothing in this class resets either field.
	 */
	private static ColorOptions defaultColorOptions = null;
	private static ColorOptions colorOptions = null;
	
	private static ConnectionOptions defaultConnectionOptions = null;
	private static ConnectionOptions connectionOptions = null;
	
	private static EditorOptions defaultEditorOptions = null;
	private static EditorOptions editorOptions = null;
	
	private static FileEncodingOptions defaultFileEncodingOptions = null;
	private static FileEncodingOptions fileEncodingOptions = null;
	
	private static FontOptions defaultFontOptions = null;
	private static FontOptions fontOptions = null;
	
	private static MyKeyBinding defaultKeyBinding = null;
	private static MyKeyBinding keyBinding = null;
	
	private static SQLFormatOptions defaultSQLFormatOptions = null;
	private static SQLFormatOptions sqlFormatOptions = null;
	
	private static TableDataOptions defaultTableDataOptions = null;
	private static TableDataOptions tableDataOptions = null;
	
	private static SystemOptions defaultSystemOptions = null;
	private static SystemOptions systemOptions = null;
	
	/**
	 * Reader for the current settings. It is created on demand from getConfigFileName(), cleared
	 * by load and replaced by setConfigReader.
	 */
	private static XConfigReader configReader = null;
	private static XConfigReader defaultConfigReader = null;
	private static XConfigWriter configWriter = null;
	
	/**
	 * Optional override of the config path; null or blank means the PropertiesLoader default.
	 */
	private static String configFileName = null;
	
	
	// getters and setters ------------------->
	public static ColorOptions getDefaultColorOptions() {
		if(defaultColorOptions == null)
			defaultColorOptions = new ColorOptions(null);
		return defaultColorOptions;
	}
	
	public static ColorOptions getColorOptions() {
		if(colorOptions == null)
			colorOptions = new ColorOptions(getConfigReader());
		return colorOptions;
	}

	public static ConnectionOptions getDefaultConnectionOptions() {
		if(defaultConnectionOptions == null)
			defaultConnectionOptions = new ConnectionOptions(null);
		return defaultConnectionOptions;
	}

	public static ConnectionOptions getConnectionOptions() {
		if(connectionOptions == null)
			connectionOptions = new ConnectionOptions(getConfigReader());
		return connectionOptions;
	}

	public static EditorOptions getDefaultEditorOptions() {
		if(defaultEditorOptions == null)
			defaultEditorOptions = new EditorOptions(null);
		return defaultEditorOptions;
	}

	public static EditorOptions getEditorOptions() {
		if(editorOptions == null)
			editorOptions = new EditorOptions(getConfigReader());
		return editorOptions;
	}

	public static FileEncodingOptions getDefaultFileEncodingOptions() {
		if(defaultFileEncodingOptions == null)
			defaultFileEncodingOptions = new FileEncodingOptions(null);
		return defaultFileEncodingOptions;
	}

	public static FileEncodingOptions getFileEncodingOptions() {
		if(fileEncodingOptions == null)
			fileEncodingOptions = new FileEncodingOptions(getConfigReader());
		return fileEncodingOptions;
	}

	public static FontOptions getDefaultFontOptions() {
		if(defaultFontOptions == null)
			defaultFontOptions = new FontOptions(null);
		return defaultFontOptions;
	}

	public static FontOptions getFontOptions() {
		if(fontOptions == null)
			fontOptions = new FontOptions(getConfigReader());
		return fontOptions;
	}

	public static MyKeyBinding getDefaultKeyBinding() {
		if(defaultKeyBinding == null)
			defaultKeyBinding = new MyKeyBinding(null);
		return defaultKeyBinding;
	}

	/**
	 * MyKeyBinding.update reads its bindings from this instance.
	 */
	public static MyKeyBinding getKeyBinding() {
		if(keyBinding == null)
			keyBinding = new MyKeyBinding(getConfigReader());
		return keyBinding;
	}

	public static SQLFormatOptions getDefaultSQLFormatOptions() {
		if(defaultSQLFormatOptions == null)
			defaultSQLFormatOptions = new SQLFormatOptions(null);
		return defaultSQLFormatOptions;
	}

	public static SQLFormatOptions getSQLFormatOptions() {
		if(sqlFormatOptions == null)
			sqlFormatOptions = new SQLFormatOptions(getConfigReader());
		return sqlFormatOptions;
	}

	public static TableDataOptions getDefaultTableDataOptions() {
		if(defaultTableDataOptions == null)
			defaultTableDataOptions = new TableDataOptions(null);
		return defaultTableDataOptions;
	}

	public static TableDataOptions getTableDataOptions() {
		if(tableDataOptions == null)
			tableDataOptions = new TableDataOptions(getConfigReader());
		return tableDataOptions;
	}

	public static SystemOptions getDefaultSystemOptions() {
		if(defaultSystemOptions == null)
			defaultSystemOptions = new SystemOptions(null);
		return defaultSystemOptions;
	}

	public static SystemOptions getSystemOptions() {
		if(systemOptions == null)
			systemOptions = new SystemOptions(getConfigReader());
		return systemOptions;
	}

	/**
	 * Created once, with the file name in effect at the first call; later setConfigFileName calls
	 * do not change it.
	 */
	public static XConfigWriter getConfigWriter() {
		if(configWriter == null)
			configWriter = new XConfigWriter(getConfigFileName());
		return configWriter;
	}

	/**
	 * A value of only spaces counts as unset, so "  " falls back to
	 * PropertiesLoader.getPropertyFileName().
	 */
	private static String getConfigFileName() {
		if(configFileName == null || configFileName.trim().length() == 0)
			return PropertiesLoader.getPropertyFileName();
		return configFileName;
	}

	/**
	 * Affects only a reader or writer created after this call. An existing writer keeps its path,
	 * and an existing reader keeps its path until load clears it.
	 */
	public static void setConfigFileName(String configFileName) {
		Preferences.configFileName = configFileName;
	}

	public static XConfigReader getConfigReader() {
		if(configReader == null)
			configReader = new XConfigReader(getConfigFileName());
		return configReader;
	}

	/**
	 * Replaces the reader used by option objects not yet built; objects already cached are not
	 * rebuilt.
	 */
	public static void setConfigReader(XConfigReader configReader) {
		Preferences.configReader = configReader;
	}

	/**
	 * Built with a null argument on first use, unless setDefaultConfigReader supplied one earlier.
	 */
	public static XConfigReader getDefaultConfigReader() {
		if(defaultConfigReader == null)
			defaultConfigReader = new XConfigReader(null);
		return defaultConfigReader;
	}

	public static void setDefaultConfigReader(XConfigReader defaultConfigReader) {
		Preferences.defaultConfigReader = defaultConfigReader;
	}
	
	/**
	 * Only drops the reader, so the next getConfigReader creates a new one from the current file
	 * name. Cached option objects and the writer stay as they are.
	 */
	public static void load() {
		configReader = null;
	}
}
