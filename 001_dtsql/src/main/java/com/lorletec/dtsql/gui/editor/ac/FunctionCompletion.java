/*
 * Holds one completion entry: the text to insert, a type label and the provider that made it. The
 * name and the input text both return the replacement text, and entries sort case-insensitively by
 * their toString form, which puts the name first.
 */
package com.lorletec.dtsql.gui.editor.ac;

import javax.swing.Icon;
import javax.swing.text.JTextComponent;

/**
 * function
 */
public class FunctionCompletion implements Comparable<Object> {

	private DefaultCompletionProvider provider; // provider
	private String replacementText; // displayed text
	private String type;

	public FunctionCompletion(DefaultCompletionProvider provider,
			String replacementText, String returnType) {
		this.provider = provider;
		this.replacementText = replacementText;
		this.type=returnType;
	}

	public String getName() {
		return getReplacementText();
	}

	public String getType() {
		return type;
	}


	public int compareTo(Object o) {
		// An entry is equal to itself, and it sorts before any object that is not a
		// FunctionCompletion.
		if (o == this) {
			return 0;
		} else if (o instanceof FunctionCompletion) {
			FunctionCompletion c2 = (FunctionCompletion) o;
			return this.toString().compareToIgnoreCase(c2.toString());
		} else {
			return -1; 
		}
	}


	public String getAlreadyEntered(JTextComponent comp) {
		// Delegates to the provider, so the typed word is found the same way as during lookup.
		return provider.getAlreadyEnteredText(comp);
	}


	public Icon getIcon() {
		return null;
	}


	public String getInputText() {
		return getReplacementText();
	}

	public DefaultCompletionProvider getProvider() {
		return provider;
	}

	public String getReplacementText() {
		return replacementText;
	}

	public String toString() {
		return new StringBuffer().append("[name=").append(replacementText).append(",type=").append(type).append("]").toString();
		
	}
}
