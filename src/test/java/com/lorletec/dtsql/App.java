package com.lorletec.dtsql;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.gui.InfoFrame;
import com.lorletec.dtsql.gui.MainFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.lorletec.dtsql.control.XCommand;
import com.lorletec.dtsql.gui.dbcon.DriverFrame;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.sql.objs.ConnectionInfo;
import com.lorletec.dtsql.thread.LoadThread;
import com.lorletec.dtsql.util.NewNodeTools;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.tree.TreePath;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Test helper: starts the program once per test JVM as a user does (MainRunner, then Continue on the
 * start window) and answers the program's message dialogs, keeping their texts for the tests to read.
 */
public final class App {

	/** Texts of the message dialogs the program showed, oldest first. */
	public static final List<String> messages = new ArrayList<String>();
	/** Option a confirm dialog is answered with (JOptionPane.YES_OPTION or NO_OPTION). */
	public static volatile int confirmAnswer = JOptionPane.YES_OPTION;

	private static MainFrame mainFrame;

	private App() {
	}

	public static synchronized MainFrame start() throws Exception {
		// Synchronized with this cached frame, so several test classes calling start share one
		// running program.
		if (mainFrame != null)
			return mainFrame;
		// The answerer starts before main so a dialog shown during startup is also answered; as a
		// daemon it does not keep the JVM alive after the tests.
		Thread watcher = new Thread(App::answerDialogs, "dialog-answerer");
		watcher.setDaemon(true);
		watcher.start();
		MainRunner.main(new String[0]);
		InfoFrame info = (InfoFrame) waitFor(w -> w instanceof InfoFrame && w.isShowing(), 20000);
		AbstractButton cont = find(info, AbstractButton.class, b -> "Continue".equals(b.getText()));
		SwingUtilities.invokeAndWait(cont::doClick);
		// Returns only once the main frame shows, or fails with an AssertionError after 20 s.
		waitUntil(() -> Manager.getMainFrame().isShowing(), 20000);
		mainFrame = Manager.getMainFrame();
		return mainFrame;
	}

	/** The texts of the dialogs shown since the last call. */
	public static List<String> takeMessages() {
		// The answerer adds under this same lock, so no message is lost between the copy and the
		// clear.
		synchronized (messages) {
			List<String> l = new ArrayList<String>(messages);
			messages.clear();
			return l;
		}
	}

	private static void answerDialogs() {
		// A dialog is answered once, from the check after the one that first saw it: JOptionPane resets its value
		// when its dialog's "shown" event arrives, and an answer given before that event ends as "closed".
		java.util.Set<JOptionPane> seen = new java.util.HashSet<JOptionPane>();
		java.util.Set<JOptionPane> answered = new java.util.HashSet<JOptionPane>();
		while (true) {
			try {
				Thread.sleep(100);
				java.util.Set<JOptionPane> showing = new java.util.HashSet<JOptionPane>();
				for (Window w : Window.getWindows()) {
					if (!(w instanceof JDialog) || !w.isShowing())
						continue;
					// Swing's "Printing" progress box closes itself once the job is spooled; hiding it
					// early leaves an editor's print waiting on the event thread its printing needs.
					if (UIManager.getString("PrintingDialog.titleProgressText").equals(((JDialog) w).getTitle()))
						continue;
					JOptionPane pane = find((JDialog) w, JOptionPane.class, p -> true);
					if (pane == null)
						continue;
					showing.add(pane);
					// seen.add comes first: the first sighting only records the pane, and
					// answered.add then lets the second sighting through exactly once.
					if (seen.add(pane) || !answered.add(pane))
						continue;
					synchronized (messages) {
						messages.add(String.valueOf(pane.getMessage()));
					}
					Object[] options = pane.getOptions();
					// Custom options get the first option; a plain message gets OK; a confirm
					// dialog gets confirmAnswer as read at this moment.
					Object answer = options != null && options.length > 0 ? options[0] : Integer.valueOf(
							pane.getOptionType() == JOptionPane.DEFAULT_OPTION ? JOptionPane.OK_OPTION : confirmAnswer);
					// Setting the value and hiding the dialog run on the event thread, where the
					// blocked show call returns with that value.
					SwingUtilities.invokeLater(() -> {
						pane.setValue(answer);
						w.setVisible(false);
					});
				}
				// Panes no longer showing are forgotten, so a reused JOptionPane shown again is
				// answered again.
				seen.retainAll(showing);
				answered.retainAll(showing);
			} catch (Throwable e) {
				// keep answering
			}
		}
	}

	/**
	 * Polls every 50 ms and returns the first matching window in Window.getWindows order; fails
	 * with an AssertionError after millis.
	 */
	public static Window waitFor(Predicate<Window> p, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows())
				if (p.test(w))
					return w;
			Thread.sleep(50);
		}
		throw new AssertionError("window did not show");
	}

	public static void waitUntil(java.util.function.BooleanSupplier c, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		// A condition already true returns at once; the deadline is checked only after a false
		// result.
		while (!c.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("condition not met in " + millis + " ms");
			Thread.sleep(50);
		}
	}

	@SuppressWarnings("unchecked")
	public static <T extends Component> T find(Container root, Class<T> type, Predicate<T> p) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && p.test((T) c))
				return (T) c;
			if (c instanceof Container) {
				T t = find((Container) c, type, p);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	/** The jar a JDBC driver class comes from, as a user picks it in the connection dialog. */
	public static String jarOf(String driverClass) throws Exception {
		// The driver class must be loadable here; the result is the file path of the jar or
		// directory it was loaded from.
		return new File(Class.forName(driverClass).getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
	}

	/**
	 * Adds a connection as a user does in Connections > New: picks the database type in DriverFrame,
	 * fills the fields (keys are DriverFrame.INDEX_*), presses Add. Returns the new tree node.
	 */
	public static STreeNode addConnection(String dbType, Map<Integer, String> fields) throws Exception {
		start();
		DriverFrame frame = DriverFrame.getInstance();
		Field listField = DriverFrame.class.getDeclaredField("conList");
		listField.setAccessible(true);
		Field valuesField = DriverFrame.class.getDeclaredField("values");
		valuesField.setAccessible(true);
		Field addField = DriverFrame.class.getDeclaredField("addButton");
		addField.setAccessible(true);
		SwingUtilities.invokeAndWait(() -> {
			try {
				XCommand.createConnection();
				((JList<?>) listField.get(frame)).setSelectedValue(dbType, true);
				JTextField[] values = (JTextField[]) valuesField.get(frame);
				for (Map.Entry<Integer, String> e : fields.entrySet())
					values[e.getKey()].setText(e.getValue());
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		});
		AbstractButton add = (AbstractButton) addField.get(frame);
		// Returns the node found by the INDEX_NAME value, or null if the add made no node of that
		// name.
		add.doClick();
		return NewNodeTools.getConnection(fields.get(DriverFrame.INDEX_NAME));
	}

	/** Selects the connection node in the tree and connects it (Connections > Connect), waiting for the load. */
	public static STreeNode connect(STreeNode node) throws Exception {
		SwingUtilities.invokeAndWait(() -> Manager.getCtree().setSelectionPath(new TreePath(node.getPath())));
		XCommand.connectSelected();
		ConnectionInfo info = (ConnectionInfo) node.getInfo();
		// Waits up to 60 s for both the global load thread and this connection's own loading flag
		// to finish.
		waitUntil(() -> !LoadThread.isLoading() && !info.isLoading(), 60000);
		return node;
	}

	/** A step of a test that may throw. */
	public interface Step {
		void run() throws Exception;
	}

	/** Runs the step on the Swing event thread and rethrows what it threw. */
	public static void edt(Step s) throws Exception {
		// The array carries the step's exception out of the lambda; an Error it throws reaches the
		// caller wrapped by invokeAndWait instead.
		Exception[] err = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				s.run();
			} catch (Exception e) {
				err[0] = e;
			}
		});
		if (err[0] != null)
			throw err[0];
	}

	/** Reads a private field of o (or of one of its superclasses). */
	@SuppressWarnings("unchecked")
	public static <T> T get(Object o, String name) throws Exception {
		// Walks from the runtime class upward, so a field declared in a subclass hides one of the
		// same name further up.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
				// try the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	public static <T extends Window> T showing(Class<T> type) throws Exception {
		return type.cast(waitFor(w -> type.isInstance(w) && w.isShowing(), 10000));
	}

	/** Presses the showing button with this text under root. */
	public static void click(Container root, String text) throws Exception {
		// Only showing buttons count, so a hidden button with the same text is skipped.
		AbstractButton b = find(root, AbstractButton.class, x -> text.equals(x.getText()) && x.isShowing());
		if (b == null)
			throw new AssertionError("no button " + text);
		edt(b::doClick);
	}

	/** Waits until the tree's refresh and load threads are done and the event queue is through. */
	public static void settle() throws Exception {
		// The program starts these threads a moment after a statement ran, so the tree counts as
		// settled only once none of them has run for a few checks in a row.
		java.util.Set<String> busy = java.util.Set.of("Load", "LoadAll", "Refresh", "Execute", "Run", "Connection");
		long end = System.currentTimeMillis() + 30000;
		// Any busy check resets the count: three idle checks in a row, about 300 ms, are needed,
		// within 30 s overall.
		for (int quiet = 0; quiet < 3; ) {
			Thread.sleep(100);
			boolean idle = !com.lorletec.dtsql.thread.RefreshThread.isRefreshing() && !LoadThread.isLoading()
					&& Thread.getAllStackTraces().keySet().stream().noneMatch(t -> busy.contains(t.getName()));
			quiet = idle ? quiet + 1 : 0;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("the tree did not settle");
		}
		// An empty step on the event thread returns only after events queued before it are
		// handled.
		edt(() -> {
		});
	}

	/**
	 * Selects the node in the tree as a user clicks it, once the tree has settled; a refresh that
	 * puts its old selection back meanwhile is answered by selecting the node again.
	 */
	public static void select(STreeNode n) throws Exception {
		// At most three tries; a node with no parent is accepted after one try, and after three
		// misses the method returns without failing.
		for (int i = 0; i < 3; i++) {
			settle();
			edt(() -> Manager.getCtree().setSelectionPath(new TreePath(n.getPath())));
			settle();
			if (Manager.getSelectedNode() == n || n.getParent() == null)
				return;
		}
	}
}
