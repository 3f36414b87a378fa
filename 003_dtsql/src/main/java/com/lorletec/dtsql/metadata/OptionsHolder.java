/*
 * Gives one shared, lazily created instance of each options type. Most types have two variants: a
 * basic one built with a null reader, which therefore holds only defaults, and a chained one built
 * from the shared ConfigReader over ConfigFiles.getPropertiesPath(). SystemConfig has only the
 * configured variant, and MetadataQueries is built from the properties path directly. Instances
 * are cached in static fields and are never rebuilt, and resetConfigReader clears only the reader.
 * As a result, only objects not yet created when it runs read from the new reader.
 */
package com.lorletec.dtsql.metadata;

public final class OptionsHolder {

	/**
	 * Getter names pair with the types as follows: Print with ColorOptions, Export with
	 * ConnectionOptions, Connection with FileEncodingOptions, View with FontOptions, Tool with
	 * KeyBindingOptions and Script with DataTypeOptions.
	 */
	private static ColorOptions basicPrintOptions = null;
	private static ColorOptions chainedPrintOptions = null;
	/**
	 * Basic instances never consult the properties file, so they always reflect the constructor
	 * defaults unless a caller changes them through setters.
	 */
	public static ColorOptions getBasicPrintOptions() {
		if (basicPrintOptions == null)
			basicPrintOptions = new ColorOptions(null);
		return basicPrintOptions;
	}
	/**
	 * The first call creates the shared ConfigReader if needed; the result is cached, so later
	 * changes to the file are not seen through this instance.
	 */
	public static ColorOptions getChainedPrintOptions() {
		if (chainedPrintOptions == null)
			chainedPrintOptions = new ColorOptions(getConfigReader());
		return chainedPrintOptions;
	}

	private static ConnectionOptions basicExportOptions = null;
	private static ConnectionOptions chainedExportOptions = null;
	public static ConnectionOptions getBasicExportOptions() {
		if (basicExportOptions == null)
			basicExportOptions = new ConnectionOptions(null);
		return basicExportOptions;
	}
	public static ConnectionOptions getChainedExportOptions() {
		if (chainedExportOptions == null)
			chainedExportOptions = new ConnectionOptions(getConfigReader());
		return chainedExportOptions;
	}

	private static EditorOptions basicEditorOptions = null;
	private static EditorOptions chainedEditorOptions = null;
	public static EditorOptions getBasicEditorOptions() {
		if (basicEditorOptions == null)
			basicEditorOptions = new EditorOptions(null);
		return basicEditorOptions;
	}
	public static EditorOptions getChainedEditorOptions() {
		if (chainedEditorOptions == null)
			chainedEditorOptions = new EditorOptions(getConfigReader());
		return chainedEditorOptions;
	}

	private static FileEncodingOptions basicConnectionOptions = null;
	private static FileEncodingOptions chainedConnectionOptions = null;
	public static FileEncodingOptions getBasicConnectionOptions() {
		if (basicConnectionOptions == null)
			basicConnectionOptions = new FileEncodingOptions(null);
		return basicConnectionOptions;
	}
	public static FileEncodingOptions getChainedConnectionOptions() {
		if (chainedConnectionOptions == null)
			chainedConnectionOptions = new FileEncodingOptions(getConfigReader());
		return chainedConnectionOptions;
	}

	private static FontOptions basicViewOptions = null;
	private static FontOptions chainedViewOptions = null;
	public static FontOptions getBasicViewOptions() {
		if (basicViewOptions == null)
			basicViewOptions = new FontOptions(null);
		return basicViewOptions;
	}
	public static FontOptions getChainedViewOptions() {
		if (chainedViewOptions == null)
			chainedViewOptions = new FontOptions(getConfigReader());
		return chainedViewOptions;
	}

	private static KeyBindingOptions basicToolOptions = null;
	private static KeyBindingOptions chainedToolOptions = null;
	public static KeyBindingOptions getBasicToolOptions() {
		if (basicToolOptions == null)
			basicToolOptions = new KeyBindingOptions(null);
		return basicToolOptions;
	}
	public static KeyBindingOptions getChainedToolOptions() {
		if (chainedToolOptions == null)
			chainedToolOptions = new KeyBindingOptions(getConfigReader());
		return chainedToolOptions;
	}

	private static FormatOptions basicFormatOptions = null;
	private static FormatOptions chainedFormatOptions = null;
	public static FormatOptions getBasicFormatOptions() {
		if (basicFormatOptions == null)
			basicFormatOptions = new FormatOptions(null);
		return basicFormatOptions;
	}
	public static FormatOptions getChainedFormatOptions() {
		if (chainedFormatOptions == null)
			chainedFormatOptions = new FormatOptions(getConfigReader());
		return chainedFormatOptions;
	}

	private static DataTypeOptions basicScriptOptions = null;
	private static DataTypeOptions chainedScriptOptions = null;
	public static DataTypeOptions getBasicScriptOptions() {
		if (basicScriptOptions == null)
			basicScriptOptions = new DataTypeOptions(null);
		return basicScriptOptions;
	}
	public static DataTypeOptions getChainedScriptOptions() {
		if (chainedScriptOptions == null)
			chainedScriptOptions = new DataTypeOptions(getConfigReader());
		return chainedScriptOptions;
	}

	private static SystemConfig systemConfig = null;
	/**
	 * Only a configured variant exists, built from the same shared reader.
	 */
	public static SystemConfig getSystemConfig() {
		if (systemConfig == null)
			systemConfig = new SystemConfig(getConfigReader());
		return systemConfig;
	}

	private static MetadataQueries updateOptions = null;
	/**
	 * MetadataQueries receives the file path rather than the shared reader, so resetConfigReader
	 * has no effect on it.
	 */
	public static MetadataQueries getUpdateOptions() {
		if (updateOptions == null)
			updateOptions = new MetadataQueries(ConfigFiles.getPropertiesPath());
		return updateOptions;
	}

	private static ConfigReader configReader = null;
	/**
	 * The first call resolves the properties path through ConfigFiles, which may create the base
	 * directory as a side effect.
	 */
	public static ConfigReader getConfigReader() {
		if (configReader == null)
			configReader = new ConfigReader(ConfigFiles.getPropertiesPath());
		return configReader;
	}
	/**
	 * Already cached chained instances keep the values they read from the old reader.
	 */
	public static void resetConfigReader() {
		configReader = null;
	}

}
