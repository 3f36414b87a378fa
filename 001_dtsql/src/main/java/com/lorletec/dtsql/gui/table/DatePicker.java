/*
 * Lets the user pick a date, and for most column types a time, for the selected cell of an edit
 * table, using one borderless window. getInstance creates the window once. setEditTable records
 * the target table and mode, then either commits at once or resets the calendar to now and shows
 * the window at the mouse pointer. Every change to calendar goes through setCalendar, whose
 * rebuild discards and recreates the navigation bar, day grid, optional time row and button row
 * from it. commit writes the calendar's time into the table's selected cell and hides the window.
 */
package com.lorletec.dtsql.gui.table;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.MouseInfo;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.lorletec.dtsql.util.Tools;

/**
 * Single undecorated frame shared by every caller; setEditTable() points it at a target table and mode,
 * and rebuild() recreates all controls from calendar.
 */
public final class DatePicker extends JFrame {
	private static final long serialVersionUID = -2230386390708211432L;

	//--- State fields ---

	Calendar calendar;

	// Navigation buttons.
	private JButton prevMonthButton;
	private JButton nextMonthButton;
	private JButton prevYearButton;
	private JButton nextYearButton;
	private JButton hourDownButton;
	private JButton hourUpButton;

	// Editable date and time fields.
	JTextField dateField;

	JTextField hourField;
	JTextField minuteField;
	JTextField secondField;

	/**
	 * The constructor zeroes these; rebuild fills the time fields from calendar, not from these
	 * values.
	 */
	int hour;
	int minute;
	int second;

	// Cached highlight and normal colours for the time fields.
	Color selectedColor;
	/**
	 * Both are read from hourField on the first rebuild, before its background is changed, so
	 * normalColor is the field's own background.
	 */
	Color normalColor;

	// Formatters.
	private SimpleDateFormat dayFormat;
	private SimpleDateFormat monthFormat;

	private String weekdayNames[];

	// True until the first build has set the border and the frame size.
	private boolean building;

	// Prevent re-entrant time updates.
	boolean updatingTime;

	private EditTable targetTable;

	// Passed on to the target table; 91 hides the time panel and 0 applies without showing the picker.
	private int mode;

	/**
	 * Created lazily by getInstance and then reused, so mode and targetTable carry over from one
	 * use to the next.
	 */
	private static DatePicker instance = null;

	// Builds the picker for the current date.

	private DatePicker()
	{
		building = true;
		// The time fields are created only here, so rebuild re-adds the same field objects each
		// time instead of new ones.
		hourField = new JTextField("00", 2);
		minuteField = new JTextField("00", 2);
		secondField = new JTextField("00", 2);

		dayFormat = new SimpleDateFormat("d");
		monthFormat = new SimpleDateFormat("MMMM");

		weekdayNames = new String[] {
				"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"
			};

		updatingTime = false;
		targetTable = null;
		// Any mode other than 91 shows the time panel; 93 is only the value before the first
		// setEditTable().
		mode = 93;
		hour = 0;
		minute = 0;
		second = 0;
		selectedColor = null;
		normalColor = null;

		this.setUndecorated(true);
		this.calendar = Calendar.getInstance();
		// calendar must be set before rebuild, which reads it for every control.
		this.rebuild();
	}

	//--- Static access ---

	public static DatePicker getInstance()
	{
		if (instance == null)
			instance = new DatePicker();
		return instance;
	}

	//--- Public behaviour ---

	public final void setEditTable(EditTable target, int mode)
	{
		this.targetTable = target;
		// -101 and -102 are vendor timestamp types with time zone; the table writes them as
		// timestamps.
		if (mode == -101 || mode == -102) {
			// Types.TIMESTAMP is 93, so these columns get the time row and timestamp handling.
			mode = Types.TIMESTAMP;
		}
		this.mode = mode;
		// Mode Types.NULL commits without opening the frame, so the calendar keeps whatever
		// date it last held.
		if (mode == Types.NULL) {
			// Apply the current date at once without showing the picker.
			this.commit();
		} else {
			// A fresh calendar each time the picker opens, so it starts at the current date and
			// time, not the last one picked.
			this.setCalendar(Calendar.getInstance());
			this.setLocation(MouseInfo.getPointerInfo().getLocation());
			this.pack();
			this.setFocusable(true);
			this.setResizable(true);
			this.setVisible(true);
		}
	}

	/**
	 * Shows the given date in the picker; null keeps today.
	 */
	public final void setDate(Date date)
	{
		Calendar cal = Calendar.getInstance();
		if (date != null) {
			cal.setTime(date);
		}
		this.setCalendar(cal);
	}

	public final void setCalendar(Calendar cal)
	{
		// Stored by reference, so later changes the caller makes to cal also move the picker's
		// date.
		this.calendar = cal;
		this.rebuild();
		// A visible window needs validate and repaint to show the recreated components.
		this.validate();
		this.repaint();
	}

	private int getDayOfMonth()
	{
		return calendar.get(Calendar.DAY_OF_MONTH);
	}

	private int getYear()
	{
		return calendar.get(Calendar.YEAR);
	}

	// Rebuild all visible calendar controls.

	final void rebuild()
	{
		// Runs only on the first call, because both colours stay non-null afterwards.
		if (this.selectedColor == null) {
			this.selectedColor = this.hourField.getSelectionColor();
			this.normalColor = this.hourField.getBackground();
		}
		// Emptying the pane lets each call build from scratch; rows are stacked top to bottom as
		// nav bar, day grid, time row, buttons.
		this.getContentPane().removeAll();
		this.setLayout(new BoxLayout(this.getContentPane(), BoxLayout.Y_AXIS));
		if (this.building) {
			this.getRootPane().setBorder(BorderFactory.createLineBorder(Color.black, 1));
		}
		Container container = this.getContentPane();
		JPanel nav = new JPanel();
		nav.setBorder(BorderFactory.createRaisedBevelBorder());
		nav.setFocusable(true);
		nav.setLayout(new FlowLayout(FlowLayout.CENTER));
		this.prevYearButton = new JButton("<<");
		nav.add(this.prevYearButton);
		this.prevYearButton.setMargin(new Insets(0, 0, 0, 0));
		this.prevYearButton.addActionListener(new PrevYearListener(DatePicker.this));
		this.prevMonthButton = new JButton("<");
		nav.add(this.prevMonthButton);
		this.prevMonthButton.setMargin(new Insets(0, 0, 0, 0));
		this.prevMonthButton.addActionListener(new PrevMonthListener(DatePicker.this));
		// Calendar.MONTH counts from 0, so 1 is added; the text is month/day/year, e.g. MONTH 0
		// and day 5 give "1/5/" followed by the year.
		this.dateField = new JTextField(new StringBuilder(String.valueOf(Integer.toString(this.calendar.get(Calendar.MONTH) + 1))).append("/").append(Integer.toString(this.getDayOfMonth())).append("/").append(Integer.toString(this.getYear())).toString(), 10);
		nav.add(this.dateField);
		this.dateField.addActionListener(new DateFieldListener(DatePicker.this));
		this.nextMonthButton = new JButton(">");
		nav.add(this.nextMonthButton);
		this.nextMonthButton.setMargin(new Insets(0, 0, 0, 0));
		this.nextMonthButton.addActionListener(new NextMonthListener(DatePicker.this));
		this.nextYearButton = new JButton(">>");
		nav.add(this.nextYearButton);
		this.nextYearButton.setMargin(new Insets(0, 0, 0, 0));
		this.nextYearButton.addActionListener(new NextYearListener(DatePicker.this));
		container.add(nav);
		this.getContentPane().add(this.buildDayGrid());
		// Types.DATE is 91, so only date columns lose the time row.
		if (this.mode != Types.DATE) {
			Container eastPart = this.getContentPane();
			JPanel timePanel = new JPanel();
			timePanel.setBorder(BorderFactory.createRaisedBevelBorder());
			timePanel.setFocusable(true);
			timePanel.setLayout(new FlowLayout(FlowLayout.CENTER));
			timePanel.add(new JLabel("Time : "));
			this.hourDownButton = new JButton("<");
			timePanel.add(this.hourDownButton);
			this.hourDownButton.setMargin(new Insets(0, 0, 0, 0));
			this.hourDownButton.addActionListener(new HourDownListener(DatePicker.this));
			// HOUR_OF_DAY is the 24-hour value, so half past two in the afternoon shows 14 here.
			this.hourField.setText(Tools.getFixString(this.calendar.get(Calendar.HOUR_OF_DAY), 2));
			this.hourField.addFocusListener(new HourFocusListener(DatePicker.this));
			timePanel.add(hourField);
			timePanel.add(new JLabel(":"));
			timePanel.add(this.minuteField);
			this.minuteField.setText(Tools.getFixString(this.calendar.get(Calendar.MINUTE), 2));
			this.minuteField.addFocusListener(new MinuteFocusListener(DatePicker.this));
			timePanel.add(new JLabel(":"));
			timePanel.add(this.secondField);
			this.secondField.setText(Tools.getFixString(this.calendar.get(Calendar.SECOND), 2));
			this.secondField.addFocusListener(new SecondFocusListener(DatePicker.this));
			this.hourUpButton = new JButton(">");
			timePanel.add(this.hourUpButton);
			this.hourUpButton.setMargin(new Insets(0, 0, 0, 0));
			this.hourUpButton.addActionListener(new SecondUpListener(DatePicker.this));
			eastPart.add(timePanel);
		}
		Container southContainer = this.getContentPane();
		JPanel buttons = new JPanel();
		buttons.setBorder(BorderFactory.createRaisedBevelBorder());
		buttons.setFocusable(true);
		buttons.setLayout(new FlowLayout(FlowLayout.CENTER));
		JButton now = new JButton("Today");
		buttons.add(now);
		now.setMargin(new Insets(0, 0, 0, 0));
		now.addActionListener(new TodayListener(DatePicker.this));
		JButton ok = new JButton("Apply");
		buttons.add(ok);
		ok.setMargin(new Insets(0, 0, 0, 0));
		ok.addActionListener(new ApplyListener(DatePicker.this));
		JButton close = new JButton("Close");
		buttons.add(close);
		close.setMargin(new Insets(0, 0, 0, 0));
		close.addActionListener(new CloseListener(DatePicker.this));
		southContainer.add(buttons);
		// On the first build only, hourField starts highlighted, and the frame's preferred size is
		// fixed at the content's size plus 8 pixels of height. Because the size is set explicitly,
		// later pack calls keep it even when a rebuild adds or drops the time row.
		if (this.building) {
			this.hourField.setBackground(this.selectedColor);
			Dimension frameSize = this.getContentPane().getPreferredSize();
			this.setPreferredSize(new Dimension(frameSize.width, frameSize.height + 8));
			this.pack();
		}
		this.building = false;
	}

	// Commit helper

	final void commit()
	{
		// Write the selected date back to the target table and close.
		this.targetTable.setValue(this.targetTable.getSelectedRow(), this.targetTable.getSelectedColumn(), this.mode, this.calendar.getTime());
		// The mode given to setValue is the one stored by setEditTable, already mapped from -101
		// or -102 to TIMESTAMP. Hiding the window leaves the instance in place for the next call.
		this.targetTable.repaint();
		this.setVisible(false);
	}

	// Build the day-of-month grid for the current month.

	private JPanel buildDayGrid()
	{
		JPanel dayGrid = new JPanel();
		GridBagLayout gridBag = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		dayGrid.setFocusable(true);
		dayGrid.setLayout(gridBag);
		// The month and year label is not added to the grid; its font sets the grid's font size.
		String month = this.monthFormat.format(this.calendar.getTime());
		String year = Integer.toString(this.getYear());
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 7;
		constraints.gridheight = 1;
		JLabel monthLabel = new JLabel(new StringBuilder(String.valueOf(month)).append(" ").append(year).toString());
		Font f1 = monthLabel.getFont();
		// f2 is two points smaller than the label font and is used for the weekday names and the
		// day buttons.
		Font f2 = new Font(f1.getName(), f1.getStyle(), f1.getSize() - 2);
		monthLabel.setFont(f1);
		// Second row shows the three-letter weekday names.
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.gridx = 0;
		for (; constraints.gridx < 7; constraints.gridx++) {
			JLabel dayName = new JLabel(this.weekdayNames[constraints.gridx]);
			dayGrid.add(dayName, constraints);
			dayName.setFont(f2);
		}
		// The walk uses a clone so that calendar itself is not moved. It is set to the 1st and
		// then stepped back DAY_OF_WEEK - 1 days to the Sunday on or before it. If the 1st is a
		// Wednesday (DAY_OF_WEEK 4), it steps back 3 days.
		Calendar testCal = (Calendar) this.calendar.clone();
		testCal.set(Calendar.DAY_OF_MONTH, 1);
		testCal.add(Calendar.DAY_OF_MONTH, -testCal.get(Calendar.DAY_OF_WEEK) + 1);
		int activeMonth = this.calendar.get(Calendar.MONTH);
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		// Each day button is as wide as " Wed " and as tall as the font height plus the width of
		// the two spaces.
		int viewportWidth = this.getFontMetrics(f2).stringWidth(" Wed ");
		int fontWidth = this.getFontMetrics(f2).stringWidth("Wed");
		int rowHeight = (this.getFontMetrics(f2).getHeight() + (viewportWidth - fontWidth));
		// Rows 2 to 7 give 42 cells. That is enough for a 31-day month starting on a Saturday: 6
		// leading days plus 31 makes 37.
		for (constraints.gridy = 2; constraints.gridy < 8; ++constraints.gridy) {
			for (constraints.gridx = 0; constraints.gridx < 7; ++constraints.gridx) {
				JButton dayButton;
				// Days of neighbouring months get a blank, disabled button so the grid keeps its
				// shape. In-month days below 10 get a leading space, so "5" becomes " 5" and lines
				// up with two-digit days.
				if (testCal.get(Calendar.MONTH) == activeMonth) {
					String dayText = this.dayFormat.format(testCal.getTime());
					if (testCal.get(Calendar.DAY_OF_MONTH) < 10) {
						dayText = new StringBuilder(" ").append(dayText).toString();
					}
					dayButton = new JButton(dayText);
				} else {
					dayButton = new JButton();
					dayButton.setEnabled(false);
				}
				dayGrid.add(dayButton, constraints);
				Color backgroundColor = dayButton.getBackground();
				// Only the day matching calendar's day in the active month is painted black. The
				// month check stops the same number in a neighbouring month from matching.
				if (testCal.get(Calendar.DAY_OF_MONTH) == this.getDayOfMonth() && testCal.get(Calendar.MONTH) == activeMonth) {
					dayButton.setBackground(Color.BLACK);
				} else {
					dayButton.setBackground(backgroundColor);
				}
				dayButton.setFont(f2);
				dayButton.setFocusable(true);
				dayButton.setPreferredSize(new Dimension(viewportWidth, rowHeight));
				dayButton.setMargin(new Insets(0, 0, 0, 0));
				// Every cell gets its own listener, blank disabled ones included.
				dayButton.addActionListener(new DayClickListener(DatePicker.this));
				// Advancing after each cell walks the clone through six full weeks, crossing month
				// and year ends by itself.
				testCal.add(Calendar.DAY_OF_MONTH, 1);
			}
		}
		return dayGrid;
	}
}
