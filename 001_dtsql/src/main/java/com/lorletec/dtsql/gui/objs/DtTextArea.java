/*
 * Abstract syntax text area with find, replace and replace-all driven by its own SearchInfo. It
 * becomes the SearchFrame's search object whenever it gains focus or its text is replaced.
 * Searches scan the text, lowercased when case does not matter, through match, which steps past
 * hits that isSingleWord rejects. find can wrap around once and selects the hit, and replaceAll
 * rebuilds the whole text in one setText call.
 */
package com.lorletec.dtsql.gui.objs;

import com.lorletec.dtsql.gui.search.SearchFrame;
import com.lorletec.dtsql.gui.search.SearchInfo;
import com.lorletec.dtsql.gui.search.SearchInterface;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.SException;
import com.lorletec.dtsql.log.ShowMessage;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;

public abstract class DtTextArea extends RSyntaxTextArea implements SearchInterface , FocusListener{

	private static final long serialVersionUID = -8975696419595543114L;

	//search
	private SearchInfo searchInfo = new SearchInfo();
	
	public DtTextArea(){
		super();
		this.addFocusListener(this);
	}
	
	public void setText(String t) {
		super.setText(t);
		// set search object after load sql file
		SearchFrame.getFrame().setSearchObject(this);
	}

	/* (non-Javadoc)
	 * @see com.lorletec.dtsql.gui.search.SearchInterface#find()
	 */
	public boolean find(){
		boolean found = false;
		
		// Forward searches start at the selection end and backward ones at its start, so the
		// selected hit is not found again.
		if(searchInfo.isForward()){
			found = find(searchInfo.isWrapSearch(), this.getSelectionEnd(), true);
		}else{
			found = find(searchInfo.isWrapSearch(), this.getSelectionStart(), true);
		}
		
		if(!found){
			// On failure the selection collapses to the caret before the not-found message is
			// shown.
			final int pos = this.getCaretPosition();
			if(pos >= 0){
				this.setSelectionStart(pos);
				this.setSelectionEnd(pos);
			}
			ShowMessage.showInfo(MSG.SXP0010); 
		}
		return found;
	}
	
	private boolean find(final boolean wrap, int start, final boolean movePos){
		if(start < 0){ start = 0; } // prevent start < 0
		
		boolean found = false;
		String findText = searchInfo.getFindText();
		String text = this.getText();
		// Lowercasing both strings keeps offsets in the copy usable as selection offsets in the
		// area.
		if(!searchInfo.isCaseSensitive()){
			text = text.toLowerCase();
			findText = findText.toLowerCase();
		}
		
		final int index = match(text, findText, start, searchInfo.isForward(), searchInfo.isWholeWord());
		if(index >= 0){
			if(searchInfo.isWholeWord() && !isSingleWord(text, index, findText.length())){
				if(searchInfo.isForward()){
					start = index+findText.length();
				}else{
					start = index;
				}
				find(wrap, start, movePos);
			}else{
				found = true;
				if(movePos){
					this.setSelectionStart(index);
					this.setSelectionEnd(index+findText.length());
				}
			}
		}else{
			// The wrapped search runs with wrap false, so the text is scanned around at most once.
			if(wrap){
				if(searchInfo.isForward()){
					start = 0;
				}else{
					start = text.length();
				}
				found = find(false, start, movePos);
			}
		}
		SearchFrame.getFrame().enable(1, found);
		return found;
	}

	/* (non-Javadoc)
	 * @see com.lorletec.dtsql.gui.search.SearchInterface#replace()
	 */
	public int replace(){
		boolean replaced = false;
		String replaceText = searchInfo.getReplaceText();
		// 选择文字
		if(searchInfo.isForward()){
			// Collapsing the selection to its start (forward) or end (backward) lets find() match
			// the text that is selected now, so that hit is the one replaced.
			this.setSelectionEnd(this.getSelectionStart());
		}else{
			this.setSelectionStart(this.getSelectionEnd());
		}
		if(find()){ 
			int start = this.getSelectionStart();
			// Replaces the hit, selects the inserted text, then calls find() again to select the
			// next hit.
			this.replaceSelection(replaceText);
			this.setSelectionStart(start);
			this.setSelectionEnd(start+replaceText.length());
			replaced = true;
			find();
		}
		return replaced?1:0;
	}

	/* (non-Javadoc)
	 * @see com.lorletec.dtsql.gui.search.SearchInterface#replaceAll()
	 */
	public int replaceAll(){

		int total = 0;
		
		String findText = searchInfo.getFindText();
		final String replaceText = searchInfo.getReplaceText();

		// Offsets found in sText are used to slice fText, the text as shown, so text outside the
		// hits keeps its case.
		final String fText = this.getText();
		
		String sText = this.getText();
		if(!searchInfo.isCaseSensitive()){
			sText = sText.toLowerCase();
			findText = findText.toLowerCase();
		}
		
		int start = 0, end = 0;
		final StringBuffer buffer = new StringBuffer();
		// Example: text "a b a", find "a", replace "x": hits at 0 and 4 build "" + x + " b " + x +
		// "", giving "x b x" with total 2; an empty find text skips the loop.
		while(findText.length() > 0 && (end = match(sText, findText, end, true, searchInfo.isWholeWord())) >= 0){
			buffer.append(fText.substring(start, end));
			start = (end + findText.length());
			end = start;
			buffer.append(replaceText);
			total++;
		}
		buffer.append(fText.substring(start, fText.length()));
		ShowMessage.showInfo(SException.getMessage(MSG.SXP0020, String.valueOf(total))); 
		
		// refresh
		SearchFrame.getFrame().enable(1, false);
		// setText runs only when something changed, and it makes this area the search object
		// again.
		if(total > 0){
			this.setText(buffer.toString());
		}
		
		return total;
	}

	/**
	 * Returns the offset of the first accepted hit or -1; forward uses indexOf from start,
	 * backward uses lastIndexOf from start-1 so a hit must begin before start.
	 */
	private static int match(final String text, final String findText, int start, final boolean forward, final boolean wholeWord){
		int index = -1;
		while(start >= 0){
			if(forward){
				index = text.indexOf(findText, start);
			}else{
				index = text.lastIndexOf(findText, start-1);
			}
			// A hit rejected by isSingleWord moves start past it (forward) or to its offset
			// (backward) and the loop searches again.
			if(wholeWord && index >= 0 && !isSingleWord(text, index, findText.length())){
				if(forward){
					start = index + findText.length();
				}else{
					start = index;
				}
			}else{
				break;
			}
		}
		return index;
	}

	/**
	 * Checks that the characters just before and after the hit are a space, LF or CR; a hit at the
	 * text start has no left check and length 0 is never a word.
	 */
	private static boolean isSingleWord(final String text, int start, int length){
		if(length == 0){
			return false;
		}
		
		String word = null;
		boolean startAdd = false;
		boolean endAdd = false;
		if(start == 0){
			if(start + length > text.length()){ // size is small
				return true;
			}
			length++;
			endAdd = true;
		}else{
			// Example: in "select a from" a hit at 7 of length 1 widens to substring(6, 9) = " a
			// ", whose end bytes are spaces, so it counts as a single word.
			if(start+length < text.length()){
				length++;
				endAdd = true;
			}
			start--;
			length++;
			startAdd = true;
		}
		
		if(text.length() < start + length){
			return false;
		}
		word = text.substring(start, start + length);
		
		// Bytes come from the platform default encoding, so only the first byte of the left
		// neighbour and the last byte of the right one are compared.
		final byte[] bytes = word.getBytes();
		if(startAdd){
			if(bytes[0] != 0x20 && bytes[0] != 0x0A && bytes[0] != 0x0D){
				return false;
			}
		}
		if(endAdd){
			if(bytes[bytes.length-1] != 0x20 && bytes[bytes.length-1] != 0x0A && bytes[bytes.length-1] != 0x0D){
				return false;
			}
		}
		return true;
	}

	public void focusGained(FocusEvent e) {
		SearchFrame.getFrame().setSearchObject(this);
	}

	public void focusLost(FocusEvent e) {
	}

	public SearchInfo getSearchInfo() {
		return searchInfo;
	}
	
}
