package com.lorletec.dtsql.gui.editor.ac;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.JTextComponent;

/**
 * The completion popup of the SQL editor.
 * <p>
 * The provider keys its completions by a parent name: schemas under their catalog, tables and
 * views under their schema, columns under their table. Typing the trigger key (a period) right
 * after such a name, or after a table alias, opens a list of its children; the letters typed
 * after the period narrow the list, and Enter, Tab or a double click puts the chosen name in
 * place of them.
 */
public class AutoCompletion {

	/**
	 * Rows shown at once; also the step used by Page Up and Page Down.
	 */
	private static final int VISIBLE_ROWS = 10;
	/**
	 * Smallest popup width in pixels; placePopup caps the width at twice this, 520.
	 */
	private static final int POPUP_WIDTH = 260;

	private DefaultCompletionProvider provider = null;
	private ListCellRenderer renderer = null;
	private JTextComponent textComponent = null;
	/**
	 * The default trigger types no character, so it opens the list on key press, not on key typed.
	 */
	private KeyStroke triggerKey = KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, KeyEvent.CTRL_DOWN_MASK);
	/**
	 * The character typed by a trigger key without modifiers, e.g. '.' for VK_PERIOD; 0 when the
	 * trigger is a key combination that types nothing.
	 */
	private char triggerChar = 0;
	private boolean autoCompleteEnabled = true;

	private JWindow popup = null;
	private JList list = null;
	/**
	 * Document offset where the text being completed begins, i.e. just after the trigger.
	 */
	private int startOffset = -1;
	/**
	 * Set when Enter or Tab has chosen a completion, so the key-typed event that follows is not
	 * inserted as well.
	 */
	private boolean consumeNextTyped = false;

	private final KeyAdapter keyHandler = new KeyAdapter() {
		@Override
		public void keyPressed(KeyEvent e) {
			handleKeyPressed(e);
		}

		@Override
		public void keyTyped(KeyEvent e) {
			handleKeyTyped(e);
		}
	};

	private final CaretListener caretHandler = new CaretListener() {
		public void caretUpdate(CaretEvent e) {
			// Moving in front of the completed text, or selecting, ends the completion.
			if (isPopupVisible() && (e.getDot() != e.getMark() || e.getDot() < startOffset)) {
				hidePopup();
			}
		}
	};

	private final FocusAdapter focusHandler = new FocusAdapter() {
		@Override
		public void focusLost(FocusEvent e) {
			hidePopup();
		}
	};

	/**
	 * A null provider is allowed; fetch then always returns an empty list.
	 */
	public AutoCompletion(DefaultCompletionProvider provider) {
		this.provider = provider;
	}

	/**
	 * Sets the renderer of the completion list; it is also kept by the provider.
	 */
	public void setListCellRenderer(ListCellRenderer renderer) {
		this.renderer = renderer;
		if (provider != null) {
			provider.setListCellRenderer(renderer);
		}
		if (list != null) {
			list.setCellRenderer(renderer != null ? renderer : new DefaultListCellRenderer());
		}
	}

	/**
	 * Installs the completion on a text component. A component installed before is released.
	 */
	public void install(JTextComponent c) {
		// Listeners leave the old component first, so they are never attached to two components at
		// once.
		if (textComponent != null) {
			uninstall();
		}
		textComponent = c;
		if (c == null) {
			return;
		}
		c.addKeyListener(keyHandler);
		c.addCaretListener(caretHandler);
		c.addFocusListener(focusHandler);
	}

	/**
	 * Releases the text component and disposes the popup.
	 */
	public void uninstall() {
		hidePopup();
		if (textComponent != null) {
			textComponent.removeKeyListener(keyHandler);
			textComponent.removeCaretListener(caretHandler);
			textComponent.removeFocusListener(focusHandler);
			textComponent = null;
		}
		if (popup != null) {
			popup.dispose();
			popup = null;
			list = null;
		}
	}

	/**
	 * Sets the key that opens the completion list. A key without modifiers that types a
	 * character (such as the period) opens the list after that character has been typed.
	 */
	public void setTriggerKey(KeyStroke ks) {
		if (ks == null) {
			return;
		}
		triggerKey = ks;
		// Reset first, so a trigger whose character cannot be worked out opens the list on key
		// press.
		triggerChar = 0;
		if (ks.getKeyChar() != KeyEvent.CHAR_UNDEFINED) {
			triggerChar = ks.getKeyChar();
		} else if (ks.getModifiers() == 0) {
			int code = ks.getKeyCode();
			// For these keys the virtual key code equals the character typed on a US layout.
			if (code == KeyEvent.VK_PERIOD || code == KeyEvent.VK_COMMA || code == KeyEvent.VK_SLASH
					|| code == KeyEvent.VK_SEMICOLON || code == KeyEvent.VK_EQUALS
					|| code == KeyEvent.VK_MINUS || code == KeyEvent.VK_SPACE
					|| (code >= KeyEvent.VK_0 && code <= KeyEvent.VK_9)) {
				triggerChar = (char) code;
			} else if (code >= KeyEvent.VK_A && code <= KeyEvent.VK_Z) {
				// Letter key codes are the upper-case letters, so the typed char is the lower-case
				// one; Shift with a letter is then no match.
				triggerChar = Character.toLowerCase((char) code);
			}
		}
	}

	public void setAutoCompleteEnabled(boolean enabled) {
		autoCompleteEnabled = enabled;
		if (!enabled) {
			hidePopup();
		}
	}

	// ------------------------------------------------------------ key handling

	private void handleKeyPressed(KeyEvent e) {
		if (!autoCompleteEnabled || textComponent == null) {
			return;
		}
		if (isPopupVisible()) {
			switch (e.getKeyCode()) {
			case KeyEvent.VK_ESCAPE:
				hidePopup();
				e.consume();
				return;
			case KeyEvent.VK_UP:
				moveSelection(-1);
				e.consume();
				return;
			case KeyEvent.VK_DOWN:
				moveSelection(1);
				e.consume();
				return;
			case KeyEvent.VK_PAGE_UP:
				moveSelection(-VISIBLE_ROWS);
				e.consume();
				return;
			case KeyEvent.VK_PAGE_DOWN:
				moveSelection(VISIBLE_ROWS);
				e.consume();
				return;
			case KeyEvent.VK_ENTER:
			case KeyEvent.VK_TAB:
				// With a modifier held or no row selected, the key is not consumed and reaches the
				// editor after the popup closes.
				if (e.getModifiersEx() == 0 && list.getSelectedValue() != null) {
					insertSelected();
					// Enter and Tab also send a key-typed event; without this flag the newline or
					// tab would land after the inserted name.
					consumeNextTyped = true;
					e.consume();
					return;
				}
				hidePopup();
				return;
			case KeyEvent.VK_BACK_SPACE:
			case KeyEvent.VK_DELETE:
				// The document changes after this event, so the list is refreshed afterwards.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						refreshPopup();
					}
				});
				return;
			case KeyEvent.VK_LEFT:
			case KeyEvent.VK_RIGHT:
			case KeyEvent.VK_HOME:
			case KeyEvent.VK_END:
				hidePopup();
				return;
			default:
				break;
			}
		}
		// A trigger that types no character opens the list at once.
		if (triggerChar == 0 && triggerKey != null && triggerKey.equals(KeyStroke.getKeyStrokeForEvent(e))) {
			e.consume();
			openPopup(false);
		}
	}

	private void handleKeyTyped(KeyEvent e) {
		// The flag is cleared on the next typed event whatever its character, so it never swallows
		// more than one.
		if (consumeNextTyped) {
			consumeNextTyped = false;
			char ch = e.getKeyChar();
			if (ch == '\n' || ch == '\r' || ch == '\t') {
				e.consume();
				return;
			}
		}
		if (!autoCompleteEnabled || textComponent == null || !textComponent.isEditable()) {
			return;
		}
		char ch = e.getKeyChar();
		// The trigger char with Ctrl, Alt or Meta does not open the list; Shift is not checked.
		if (triggerChar != 0 && ch == triggerChar
				&& (e.getModifiersEx() & (KeyEvent.CTRL_DOWN_MASK | KeyEvent.ALT_DOWN_MASK | KeyEvent.META_DOWN_MASK)) == 0) {
			// Listeners run before the character is inserted, so the caret is still right after
			// the parent name; the list is worked out now and shown once the character is in.
			openPopup(true);
			return;
		}
		if (isPopupVisible()) {
			// Name characters keep the list and narrow it once inserted; any other printable
			// character closes it. Backspace and Delete are left to handleKeyPressed.
			if (Character.isLetterOrDigit(ch) || ch == '_' || ch == '"' || ch == '$') {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						refreshPopup();
					}
				});
			} else if (ch != KeyEvent.CHAR_UNDEFINED && ch != '\b' && ch != 0x7F) {
				hidePopup();
			}
		}
	}

	// ------------------------------------------------------------ popup

	/**
	 * Looks up the children of the name before the caret and shows them.
	 * 
	 * @param afterTyped true when the trigger character is still to be inserted
	 */
	private void openPopup(boolean afterTyped) {
		// Hiding first resets startOffset, which showPopup sets again from the caret.
		hidePopup();
		final List<FunctionCompletion> completions = fetch(true);
		if (completions.isEmpty()) {
			return;
		}
		if (afterTyped) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					showPopup(completions);
				}
			});
		} else {
			showPopup(completions);
		}
	}

	private void showPopup(List<FunctionCompletion> completions) {
		if (textComponent == null || !textComponent.isShowing()) {
			return;
		}
		// Read when shown, so with a typed trigger it is the offset just after the inserted
		// character.
		startOffset = textComponent.getCaretPosition();
		ensurePopup();
		setListData(completions);
		// With no caret rectangle or a failed placement the popup stays hidden rather than
		// appearing at an old spot.
		if (!placePopup()) {
			hidePopup();
			return;
		}
		popup.setVisible(true);
	}

	/**
	 * Narrows the list to the names that start with the text typed since the trigger.
	 */
	private void refreshPopup() {
		if (!isPopupVisible() || textComponent == null) {
			return;
		}
		if (textComponent.getCaretPosition() < startOffset) {
			hidePopup();
			return;
		}
		List<FunctionCompletion> completions = fetch(false);
		if (completions.isEmpty()) {
			hidePopup();
			return;
		}
		setListData(completions);
		// The result is ignored: if placing fails the popup stays where it was.
		placePopup();
	}

	private List<FunctionCompletion> fetch(boolean fresh) {
		List<FunctionCompletion> completions = null;
		if (provider != null && textComponent != null) {
			try {
				completions = provider.getCompletions(textComponent, fresh);
			} catch (RuntimeException ex) {
				// The provider's lists are refilled by the loader thread; a list changing under
				// the lookup gives no completions this time.
				completions = null;
			}
		}
		return completions == null ? new ArrayList<FunctionCompletion>() : completions;
	}

	private void ensurePopup() {
		Window owner = SwingUtilities.getWindowAncestor(textComponent);
		// A JWindow's owner is fixed when it is made, so the popup is rebuilt only when the editor
		// sits in another window.
		if (popup != null && popup.getOwner() == owner) {
			return;
		}
		if (popup != null) {
			popup.dispose();
		}
		popup = new JWindow(owner);
		// The popup never takes the focus, so typing goes on in the editor.
		popup.setFocusableWindowState(false);
		list = new JList();
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.setFocusable(false);
		list.setVisibleRowCount(VISIBLE_ROWS);
		list.setCellRenderer(renderer != null ? renderer : new DefaultListCellRenderer());
		if (textComponent.getFont() != null) {
			list.setFont(textComponent.getFont());
		}
		list.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
					insertSelected();
				}
			}
		});
		JScrollPane scrollPane = new JScrollPane(list);
		scrollPane.setFocusable(false);
		scrollPane.getVerticalScrollBar().setFocusable(false);
		popup.getContentPane().add(scrollPane);
	}

	private void setListData(List<FunctionCompletion> completions) {
		list.setListData(completions.toArray());
		// The first entry is always selected, so Enter right away takes it; callers never pass an
		// empty list.
		list.setSelectedIndex(0);
		list.ensureIndexIsVisible(0);
	}

	/**
	 * Puts the popup under the caret line, or above it when there is no room below.
	 */
	private boolean placePopup() {
		try {
			Rectangle2D r = textComponent.modelToView2D(textComponent.getCaretPosition());
			if (r == null) {
				return false;
			}
			// Just below the caret line, in component coordinates until converted.
			Point p = new Point((int) r.getX(), (int) (r.getY() + r.getHeight()));
			SwingUtilities.convertPointToScreen(p, textComponent);
			popup.pack();
			Dimension size = popup.getPreferredSize();
			// Width is held between 260 and 520 pixels; e.g. a preferred 700 becomes 520 and 180
			// becomes 260.
			size.width = Math.max(POPUP_WIDTH, Math.min(size.width, POPUP_WIDTH * 2));
			popup.setSize(size);
			// Uses the bounds of the editor's screen device, or the default screen size at 0,0
			// when there is none.
			Rectangle screen = textComponent.getGraphicsConfiguration() != null
					? textComponent.getGraphicsConfiguration().getBounds()
					: new Rectangle(new Point(0, 0), textComponent.getToolkit().getScreenSize());
			if (p.y + size.height > screen.y + screen.height) {
				// Moves up by the line height plus the popup height, so the popup's bottom meets
				// the top of the caret line.
				p.y = p.y - (int) r.getHeight() - size.height;
			}
			if (p.x + size.width > screen.x + screen.width) {
				// Shifted left so the right edge stays on screen; the left edge is not checked.
				p.x = screen.x + screen.width - size.width;
			}
			popup.setLocation(p);
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	private void moveSelection(int delta) {
		int size = list.getModel().getSize();
		if (size == 0) {
			return;
		}
		int index = list.getSelectedIndex() + delta;
		if (index < 0) {
			// Wraps only on a single step: Up on the first row goes to the last, while Page Up
			// stops at row 0.
			index = (delta == -1 && list.getSelectedIndex() == 0) ? size - 1 : 0;
		} else if (index >= size) {
			index = (delta == 1 && list.getSelectedIndex() == size - 1) ? 0 : size - 1;
		}
		list.setSelectedIndex(index);
		list.ensureIndexIsVisible(index);
	}

	/**
	 * Replaces the text typed since the trigger with the selected name.
	 */
	private void insertSelected() {
		Object value = list == null ? null : list.getSelectedValue();
		if (!(value instanceof FunctionCompletion) || textComponent == null) {
			hidePopup();
			return;
		}
		FunctionCompletion completion = (FunctionCompletion) value;
		int dot = textComponent.getCaretPosition();
		// Math.min covers a caret left before startOffset.
		int start = Math.min(startOffset, dot);
		// startOffset was read above because hidePopup resets it to -1.
		hidePopup();
		if (start < 0) {
			return;
		}
		textComponent.select(start, dot);
		// With start equal to dot the selection is empty and the name is simply inserted.
		textComponent.replaceSelection(completion.getReplacementText());
		// A table or view name just put in becomes the pending name for an alias typed after it.
		if (provider != null && ("table".equals(completion.getType()) || "view".equals(completion.getType()))) {
			provider.addNewWord(textComponent);
		}
	}

	private boolean isPopupVisible() {
		return popup != null && popup.isVisible();
	}

	private void hidePopup() {
		if (popup != null && popup.isVisible()) {
			popup.setVisible(false);
		}
		// -1 marks no completion in progress; insertSelected makes no edit while it is negative.
		startOffset = -1;
	}
}
