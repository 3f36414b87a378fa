/*
 * Supplies word completions for the SQL editor. The word before the caret is found by scanning
 * back over letters, digits, underscores and double quotes, and its quotes are then removed.
 * Candidates come from the completions map, keyed by lower-case word, or through aliasMap, which
 * points an alias at one of those keys. A fresh getCompletions call returns the whole list for the
 * typed word and remembers the word in currentText; later calls that are not fresh filter that
 * remembered list by the prefix typed now.
 */
package com.lorletec.dtsql.gui.editor.ac;

import com.lorletec.dtsql.gui.editor.MainTextArea;

import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.swing.ListCellRenderer;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.Segment;

import org.fife.ui.rtextarea.RTextArea;
import org.fife.ui.rtextarea.ToolTipSupplier;

/**
 * it works for auto complete
 */
public class DefaultCompletionProvider implements ToolTipSupplier {

	protected static final String EMPTY_STRING = ""; // empty string

	/**
	 * Reusable buffer that getAlreadyEnteredText fills on each call.
	 */
	protected Segment seg;

	/**
	 * Separate one-character buffer used by isAutoActivateOkay.
	 */
	private Segment s = new Segment();

	/**
	 * Maps a lower-case word to its candidate list; addCompletions replaces its whole content.
	 */
	private HashMap<String, ArrayList<FunctionCompletion>> completions =new HashMap<String, ArrayList<FunctionCompletion>>();
	/**
	 * Compares a completion's input text with any object's string form, ignoring case;
	 * getCompletions uses it for its binary search.
	 */
	protected Comparator comparator;
	private ListCellRenderer listCellRenderer; // the renderer
	private boolean autoActivateAfterLetters; // auto complete after letters
	private String autoActivateChars; // auto complete with these chars

	/**
	 * Word captured on the last fresh lookup; calls that are not fresh filter the list stored
	 * under it.
	 */
	private String currentText=null;
	// alias map
	private HashMap<String, String> aliasMap=new HashMap<String, String>();
	
	public DefaultCompletionProvider() {
		init();
	}

	private void init() { 	

		seg = new Segment();

		comparator = new CaseInsensitiveComparator();

	}

	/**
	 * 获取光标前已输入的文本（去掉双引号）
	 */
	public String getAlreadyEnteredText(JTextComponent comp) {

		Document doc = comp.getDocument();

		// Only the caret's own line is read, from its start up to the caret.
		int dot = comp.getCaretPosition();
		Element root = doc.getDefaultRootElement();
		int index = root.getElementIndex(dot);

		Element elem = root.getElement(index);
		int start = elem.getStartOffset();
		int len = dot - start;

		try {
			doc.getText(start, len, seg);
		} catch (BadLocationException ble) {
			ble.printStackTrace();
			return EMPTY_STRING;
		}

		// Walks back from the char before the caret: for the line select "my_col with the caret at
		// the end, it stops at the space and keeps "my_col, which becomes my_col once the quotes
		// are removed.
		int segEnd = seg.offset + len;
		start = segEnd - 1;
		while (start >= seg.offset && isValidChar(seg.array[start])) {
			start--;
		}
		// start now points one past the last rejected char, which is the first char of the word.
		start++;

		len = segEnd - start;
		// Right after a space or at the start of a line, len is 0 and the empty string is
		// returned.
		String text = len == 0 ? EMPTY_STRING : new String(seg.array, start,
				len);

		return text.replaceAll("\"", ""); 
	}

	/**
	 * 有效字符：字母，数字，下划线和双引号
	 */
	private boolean isValidChar(char ch) {
		return Character.isLetterOrDigit(ch) || ch == '_'
				|| ch == '\"';
	}

	public void addCompletions(HashMap<String, ArrayList<FunctionCompletion>> map) {
		// Clearing first leaves only the new entries; putAll copies the references to the caller's
		// lists, not the lists themselves.
		completions.clear();
		completions.putAll(map);
	}

	public ListCellRenderer getListCellRenderer() {
		return listCellRenderer;
	}

	public void setListCellRenderer(ListCellRenderer r) {
		listCellRenderer = r;
	}

	// 显示自动完成的窗口
	public boolean isAutoActivateOkay(JTextComponent tc) {

		// Reads the char at the caret offset, which is the one after the caret; if the read fails,
		// ch stays 0.
		Document doc = tc.getDocument();
		char ch = 0;

		try {
			doc.getText(tc.getCaretPosition(), 1, s);
			ch = s.first();
		} catch (BadLocationException ble) {
			ble.printStackTrace();
		}

		// True when letters trigger completion and ch is a letter, or when ch appears in
		// autoActivateChars.
		if ((autoActivateAfterLetters && Character.isLetter(ch))
				|| (autoActivateChars != null && autoActivateChars
						.indexOf(ch) > -1)) {
			return true;
		}

		return false;
	}

	private static class CaseInsensitiveComparator implements Comparator,
			Serializable {

		/**
		 * compares the input text of a completion with a string, ignoring case
		 */
		public int compare(Object o1, Object o2) {
			// o1 must be a FunctionCompletion, while o2 is compared through toString, which lets
			// binarySearch take the typed String as its key.
			FunctionCompletion c = (FunctionCompletion) o1;
			return String.CASE_INSENSITIVE_ORDER
					.compare(c.getInputText(), o2.toString());
		}

	}

	/**
	 * 通过用户输入的内容获得补全列表
	 */
	public List<FunctionCompletion> getCompletions(JTextComponent comp,boolean actionFresh) {

		List<FunctionCompletion> retVal = new ArrayList<FunctionCompletion>();

		String text = getAlreadyEnteredText(comp);
		
		if (text != null) {
				String key=text.toLowerCase();
				// A fresh lookup returns the full list stored under the typed word, or under the
				// key its alias points to, with no prefix filtering.
				if(actionFresh){
					if(completions.containsKey(key)){
						List<FunctionCompletion> vals=completions.get(key);
						for(FunctionCompletion fc:vals){
							retVal.add(fc);
						}
						
					}else if(containAlias(key)){
						key=aliasMap.get(key).toLowerCase();
						retVal.addAll(completions.get(key));
					}
					
					// The word is remembered even when no list matched, so the next call that is
					// not fresh returns an empty result.
					currentText=text;
				}else{
					//没有找到可能查询条件的，就继续查询现在的输入条件
					 if(currentText==null || !(completions.containsKey(currentText.toLowerCase()) || containAlias(currentText.toLowerCase()))  ){
						 return retVal;
					 }
					 List<FunctionCompletion> fcs = null;
					 key=currentText.toLowerCase();
						if(completions.containsKey(key)){
							fcs=completions.get(key);
							
						}else if(containAlias(key)){
							key=aliasMap.get(key).toLowerCase();
							fcs = completions.get(key);
						}
						
						if (fcs != null) {
							// Sorts the list stored in the map in place, so the new order stays
							// for later calls.
							Collections.sort(fcs);
							
							int index = Collections.binarySearch(fcs, text, comparator);
							if (index < 0) { // No exact match
								// For no match, binarySearch returns minus the insertion point
								// minus one, so -3 becomes index 2.
								index = -index - 1;
							} else { // Found entry in choices list
								// Since there might be multiple entries with the
								// same
								// name (different signatures), we scan backward
								// in
								// the
								// list until we're sure we're at the beginning.
								int pos = index - 1;
								// Entries before the hit that compare equal to the text are added
								// first, walking backwards.
								while (pos >= 0
										&& comparator.compare(fcs.get(pos),
												text) == 0) {
									retVal.add(fcs.get(pos));
									pos--;
								}
							}

							// All CompletionInfos from index onward whose names
							// start
							// with the input text should be added.
							for (int i = index; i < fcs.size(); i++) {
								FunctionCompletion ci = fcs.get(i);
								// The prefix test ignores case, so typing sel keeps SELECT.
								if (startsWithIgnoreCase(ci.getInputText(),
										text)) {
									retVal.add(ci);
								} else {
									break; // From the first name that doesn't
											// match
									// onward, no names will work
								}
							}		 	
						}
				}

		}
		
		// 排序
		Collections.sort(retVal);

		return retVal;
	}
	/**
	 * add words
	 * 只向mainTextArea 添加不再提示单词数组中
	 * @param comp
	 */
	public void addNewWord(JTextComponent comp) {
		// Only a MainTextArea records the word; any other component is ignored.
		if (comp instanceof MainTextArea) {
			((MainTextArea) comp)
					.addNewWord(getAlreadyEnteredText(comp));
		}
	}
	/**
	 * whether the alias maps to a known completion key
	 */
	private boolean containAlias(String alias) {		
		if(alias==null){
			return false;
		}
		
		// The alias is lower-cased for the lookup, but its target key must be in completions
		// exactly as stored.
		alias=alias.toLowerCase();
		if(aliasMap.containsKey(alias) && completions.containsKey(aliasMap.get(alias))){
			return true;
		}
		
		return false;
	}	
	//判断str是否以start字符串开头
	public static boolean startsWithIgnoreCase(String str, String start) {
        // Both sides are lower-cased, so ("SELECT", "sel") returns true; a null argument throws.
        str = str.toLowerCase();
        start = start.toLowerCase();

        return str.startsWith(start);
    }

	public String getToolTipText(RTextArea textArea, MouseEvent e) {		
		// No tool tips are offered: the empty string is returned for every position.
		return EMPTY_STRING;
	}
	public HashMap<String, String> getAliasMap() {
		return aliasMap;
	}
	public HashMap<String, ArrayList<FunctionCompletion>> getCompletions() {
		return completions;
	}	
	
	
}
