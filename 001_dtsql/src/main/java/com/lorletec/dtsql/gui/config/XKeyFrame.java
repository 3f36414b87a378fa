package com.lorletec.dtsql.gui.config;

import com.lorletec.dtsql.config.PropertiesLoader;
import com.lorletec.dtsql.control.XCommand;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.Tools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Show the license infomration.
 */
public class XKeyFrame extends JFrame {

	/**
	 * serialVersionUID.
	 */
	private static final long serialVersionUID = -6317222241719512610L;

	/**
	 * Keys are 25 characters once dashes are removed, shown as five groups of five.
	 */
	private static final int KEY_LEN = 25;
	private static final int TOTAL_FIELDS = 5;

	private JLabel productValueLabel = new JLabel("DtSQL");//$NON-NLS-1$
	private JLabel versionValueLabel = new JLabel("6.7.1");//$NON-NLS-1$
	private JLabel licenseTypeValueLabel = new JLabel("Envaluation");//$NON-NLS-1$

	private JTextField licenseField = null;
	private JButton registerButton = null;
	private JButton purchaseButton = null;

	private boolean perm = false;
	private int status = -1;
	private int code = 0;
	private int day = 0;
	private Vector<String> licVec = new Vector<String>();
	private String id = null;
	private String str = null;

	/**
	 * Constructor.
	 */
	public XKeyFrame(){
		init();//Initialize.
	}

	private void init() {

		setTitle("License");//$NON-NLS-1$
		setIconImage(ADefines.LOGO_ICON.getImage());
		JPanel licensePanel = new JPanel(null);
		int componentY = 0;
		JLabel productLabel = new JLabel("Prduct : ", SwingConstants.RIGHT);//$NON-NLS-1$
		productLabel.setBounds(20, 15 + 25 * componentY, 80, 20);
		productValueLabel.setBounds(110, 15 + 25 * componentY, 150, 20);
		licensePanel.add(productLabel);
		licensePanel.add(productValueLabel);
		componentY++;
		JLabel versionLabel = new JLabel("Version : ", SwingConstants.RIGHT);//$NON-NLS-1$
		versionLabel.setBounds(20, 15 + 25 * componentY, 80, 20);
		versionValueLabel.setBounds(110, 15 + 25 * componentY, 180, 20);
		licensePanel.add(versionLabel);
		licensePanel.add(versionValueLabel);
		componentY++;
		JLabel licenseTypeLabel = new JLabel("License Type : ", SwingConstants.RIGHT);//$NON-NLS-1$
		licenseTypeLabel.setBounds(20, 15 + 25 * componentY, 80, 20);
		licenseTypeValueLabel.setBounds(110, 15 + 25 * componentY, 150, 20);
		licensePanel.add(licenseTypeLabel);
		licensePanel.add(licenseTypeValueLabel);
		componentY++;
		componentY++;

		licenseField = new JTextField();
		// The text field sits at y = 25 * 4 = 100, leaving one blank row below the license type.
		licenseField.setBounds(30, 25 * componentY, 240, 18);
		licensePanel.add(licenseField);

		// buttons
		JPanel buttonPanel = new JPanel(null);
		buttonPanel.setPreferredSize(new Dimension(260, 35));
		/// Register button.
		registerButton = new JButton("Register");//$NON-NLS-1$
		registerButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				register();
			}
		});
		registerButton.setBounds(50, 5, 60, 18);
		buttonPanel.add(registerButton);

		//// Purchase button.
		purchaseButton = new JButton(MSG.BUTTON_PURCHASE);
		purchaseButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				purchase();
			}
		});
		purchaseButton.setBounds(120, 5, 60, 18);
		buttonPanel.add(purchaseButton);

		// Close button.
		JButton closeButton = new JButton(MSG.BUTTON_CLOSE);
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				close();
			}
		});
		closeButton.setBounds(190, 5, 60, 18);
		buttonPanel.add(closeButton);

		getContentPane().add(licensePanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		// componentY is 4 here, so the preferred height is 100 + 25 * 4 = 200.
		setPreferredSize(new Dimension(310, 100 + 25 * componentY));
		pack();
		// Check if registered
		try {
			// The stored value may hold several keys separated by ';', in the form written by
			// save().
			String licenseStr = PropertiesLoader.readString(PropertiesLoader.getLicenseFileName(), false);
			if (licenseStr == null || licenseStr.trim().length() == 0) {
				String tz = System.getProperty("user.timezone"); //$NON-NLS-1$
				if (tz != null) {
					tz = tz.toUpperCase();
				} else {
					tz = ""; //$NON-NLS-1$
				}
				// Used only when no license content was read and the country is CN with an Asia
				// time zone.
				if ("CN".equalsIgnoreCase(System.getProperty("user.country")) && tz.indexOf("ASIA") >= 0) {//$NON-NLS-1$  //$NON-NLS-2$
					licenseStr = "6RI3E88JDFVIPJUFBOQAWTHZT";//$NON-NLS-1$
				}

			}
			if (licenseStr != null && licenseStr.trim().length() != 0) {
				String[] licenses = licenseStr.split(";");//$NON-NLS-1$
				// This local shadows the field. The field collects the OR of all positive results,
				// and each validateLicense call also updates day and perm.
				int code = 0;
				for (int i = 0; i < licenses.length; i++) {
					if (licenses[i] != null
							&& (code = validateLicense(licenses[i])) > 0) {
						this.code |= code;
						licVec.add(licenses[i]);
					}
				}
				// Shows the last accepted key. It is validated a second time just to get the flag.
				if (licVec.size() > 0)
					showLicense(licVec.get(licVec.size() - 1), validateLicense(licVec.get(licVec.size() - 1)) > 0, perm);
			} else if (day > 0) {
				status = 1;
			}
		} catch (Exception ex) {
			MessageLogger.logStackTrace(ex);
		}
		this.setLocationRelativeTo(this);
	}

	/**
	 * Get the current active license status.
	 * 
	 * @return int license status.<br>
	 *         -1: Invalid license.<br>
	 *         0: The license was out of maintainance.<br>
	 *         1: Normal license.<br>
	 *         2: A valid permanent license.<br>
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * Get the left day.
	 */
	public int leftDays() {
		return day;
	}

	/**
	 * Show the license.
	 */
	private void showLicense(String licenseStr, boolean validated, boolean perm) {
		// Show the license on the text field.
		licenseField.setText(formatLicense(licenseStr));
		licenseField.setBackground(Color.WHITE);

		if (licenseStr == null || licenseStr.length() == 0) {
			licenseField.setToolTipText("");
		} else {
			if (validated) {
				if (perm) {
					// Status values follow getStatus: 2 permanent, 1 normal, 0 out of maintenance,
					// -1 invalid.
					status = 2;
				} else {
					status = 1;
				}
				licenseField.setToolTipText("The license is valid.");
			} else {
				if (perm) {
					licenseField.setBackground(Color.YELLOW);
					licenseField.setToolTipText("The license is out of maintaince.");
					status = 0;
				} else {
					licenseField.setBackground(Color.RED);
					licenseField.setToolTipText("The license is invalid.");
					status = -1;
				}
			}
			// Decode the license.
			try {
				// The first ten decoded characters are the account index, either all digits or
				// digits, 'A', digits.
				final int INDEX_POS = 0;
				final int INDEX_LEN = 10;

				str = licenseStr.replaceAll("-", "");//$NON-NLS-1$ //$NON-NLS-2$
				licenseStr = decode(formatLicense(str));
				licenseStr = getField(licenseStr, INDEX_POS, INDEX_LEN);
				id = licenseStr;
				// For example, "000012A007" gives "12A7" and "0000000042" gives "2014A42".
				if (licenseStr != null && licenseStr.length() == INDEX_LEN) {
					// The test is > 0, so an index starting with 'A' goes to the numeric branch,
					// fails to parse and ends as "2014A0".
					if (licenseStr.indexOf("A") > 0) {//$NON-NLS-1$
						String[] ids = licenseStr.split("A");//$NON-NLS-1$
						id = Integer.parseInt(ids[0]) + "A" + Integer.parseInt(ids[1]);//$NON-NLS-1$
					} else {
						id = "2014A" + Integer.parseInt(licenseStr);//$NON-NLS-1$
					}
				}
			} catch (Exception ex) {
				MessageLogger.logStackTrace(ex);
				id = "2014A0";//$NON-NLS-1$
			}
		}
		// Set the license type for permanent or evaluation
		if (this.perm)
			licenseTypeValueLabel.setText("Permanent");//$NON-NLS-1$
		else
			licenseTypeValueLabel.setText("Envaluation");//$NON-NLS-1$
	}

	/**
	 * Register to the system.
	 */
	private void register() {
		int rc = -1;
		String licenseStr = licenseField.getText().trim();
		// Dashes are stripped so pasted keys validate with or without them.
		licenseStr = licenseStr.replaceAll("-", "");//$NON-NLS-1$ //$NON-NLS-2$
		rc = validateLicense(licenseStr);
		// A result of 0 (out of maintenance) is still kept and saved. Negative results are never
		// stored.
		if (rc >= 0) {
			licVec.add(licenseStr);
			if (rc == 0) {
				ShowMessage.showWarn(MSG.TEXT_INFO_MAINT);
			} else {
				ShowMessage.showInfo(MSG.TEXT_INFO_REG_GOOD);
			}
			save();
		} else {
			ShowMessage.showWarn(MSG.TEXT_INFO_REG_BAD);
		}
		// Status and field colours are refreshed even when the key is rejected.
		showLicense(licenseStr, rc > 0, perm);
	}

	/**
	 * Save the license information to the file.
	 */
	public void save() {
		// Overwrites the file with every key in licVec, each formatted and separated by ';'.
		PropertiesLoader.write(PropertiesLoader.getLicenseFileName(), formatLicense(getLicenseString()), true, false);
	}

	/**
	 * Purchase the license.
	 */
	public void purchase() {
		XCommand.purchase();
	}

	private void close() {
		setVisible(false);
	}

	/**
	 * Get the license information for the input license string.
	 * 
	 * @param k The license key.
	 * @return 1 for a valid license, 0 when out of maintainance, a negative value when invalid.
	 */
	public final int validateLicense(String k) {
		int rc = -1;
		if (k != null)
			k = k.replaceAll("-", "");//$NON-NLS-1$ //$NON-NLS-2$
		if (k == null || k.length() != KEY_LEN)
			return rc;
		// All fields below are read from the decoded text, not the raw key.
		k = decode(k);
		rc = -1;
		// Field positions and lengths
		final int INDEX_POS = 0;
		final int INDEX_LEN = 10;
		// Decoded layout: index 0-9, date yyyyMMdd 10-17, type flag 18, product id 19-24, 25 in
		// total.
		final int EXPIRATION_POS = 10;
		final int EXPIRATION_LEN = 8;
		final int PERM_POS = 18;
		final int PERM_LEN = 1;
		final int PRODUCT_ID_POS = 19;
		final int PRODUCT_ID_LEN = 6;
		// premium user, basic user, temp,
		// premium maintain, basic maintain.
		final String PREMIUM = "P";//$NON-NLS-1$
		final String BASIC = "B";//$NON-NLS-1$
		final String TEMP = "T";//$NON-NLS-1$
		final String MAINT_P = "M";//$NON-NLS-1$
		final String MAINT_B = "E";//$NON-NLS-1$

		boolean expired = true;
		boolean work = false;
		int _day = 0;
		boolean idFlag = false;
		String index = getField(k, INDEX_POS, INDEX_LEN);
		if (index != null && index.length() == INDEX_LEN) {
			try {
				if (index.indexOf("A") > 0) {//$NON-NLS-1$
					String[] ids = index.split("A");//$NON-NLS-1$
					Integer.parseInt(ids[0]);
					Integer.parseInt(ids[1]);
				} else {
					Integer.parseInt(index);
				}
				idFlag = true;
			} catch (Exception ex) {

			}
		}
		boolean permFlag = false;
		boolean _perm = false;
		String permStr = getField(k, PERM_POS, PERM_LEN);
		if (permStr != null && permStr.length() == 1) {
			if (PREMIUM.equals(permStr) || (BASIC.equals(permStr)) || (TEMP.equals(permStr)) || (MAINT_P.equals(permStr))
					|| (MAINT_B.equals(permStr))) {
				permFlag = true;
			}
			// Only P and B count as permanent. T, M and E are accepted types but are bound by the
			// expiry date.
			_perm = PREMIUM.equals(permStr) || (BASIC.equals(permStr));
		}
		boolean maintFlag = false;
		String maintainance = getField(k, EXPIRATION_POS, EXPIRATION_LEN);
		if (maintainance != null && maintainance.length() == EXPIRATION_LEN) {
			maintFlag = Tools.validateDate(maintainance);
			// Permanent keys never expire and report Integer.MAX_VALUE days. Their date is then
			// used only for the maintenance check.
			if (_perm) {
				expired = false;
				_day = Integer.MAX_VALUE;
			} else {
				expired = isExpired(maintainance);
				if (maintFlag) {
					try {
						_day = getLeftDays(Integer.parseInt(maintainance));
					} catch (Exception ex) {
					}
				}
			}
			work = isWork(maintainance);
		}
		boolean productFlag = "001101".equals(getField(k, PRODUCT_ID_POS, PRODUCT_ID_LEN)) //$NON-NLS-1$
				|| "123456".equals(getField(k, PRODUCT_ID_POS, PRODUCT_ID_LEN)) //$NON-NLS-1$
				|| "001201".equals(getField(k, PRODUCT_ID_POS, PRODUCT_ID_LEN)); //$NON-NLS-1$

		// Non-short-circuit & evaluates every flag. Any false one gives -1.
		if (idFlag & permFlag & maintFlag & productFlag & !expired) {
			if (work) {
				// An M key gives 1 only if a permanent key was already accepted on this object,
				// otherwise -2, so the order in which keys are validated matters.
				if (MAINT_P.equals(permStr)) {
					if (perm)
						rc = 1;
					else
						rc = -2;
				} else
					rc = 1;
			} else
				rc = 0; // out of maintainance
		} else {
			rc = -1;
		}
		// Keep the largest left days and the perm flag of accepted keys.
		if (rc > 0 && day < _day) {
			day = _day;
		}
		if (rc >= 0) {
			// perm is sticky: once any accepted key is permanent, it stays true.
			perm = perm || _perm;
		}
		return rc;
	}

	/**
	 * Get left days.
	 */
	private int getLeftDays(int day) {
		int rc = 0;
		Calendar cal = Calendar.getInstance();
		// For example, 20250315 gives year 2025, month index 2 (March) and date 15. The time of
		// day stays at the current time.
		cal.set(Calendar.YEAR, day / 10000);
		day %= 10000;
		cal.set(Calendar.MONTH, day / 100 - 1);
		day %= 100;
		cal.set(Calendar.DATE, day);
		// Integer division truncates toward zero, so a date already reached gives 0 or less.
		rc = (int) ((cal.getTimeInMillis() - PropertiesLoader.getCurrentTime()) / (24 * 3600 * 1000l));
		return rc;
	}

	/**
	 * format a license into xxxxx-xxxxx-xxxxx-xxxxx-xxxxx format.
	 * 
	 * @param key
	 * @return A foramted string with xxxxx-xxxxx-xxxxx-xxxxx-xxxxx format.
	 */
	public String formatLicense(String key) {
		// Null becomes "". Input that is not 25 long after removing dashes comes back undashed and
		// unformatted.
		if (key == null)
			key = "";//$NON-NLS-1$
		else
			key = key.replaceAll("-", "");//$NON-NLS-1$  //$NON-NLS-2$
		if (key == null || key.length() != KEY_LEN)
			return key;
		StringBuffer license = new StringBuffer();
		for (int i = 0; i < TOTAL_FIELDS; i++) {
			license.append(key.substring(i * 5, i * 5 + 5));
			if (i != TOTAL_FIELDS - 1) {
				license.append('-');
			}
		}
		return license.toString();
	}

	/**
	 * Add a license to the list.
	 * 
	 * @param license
	 */
	public void addLicense(String license) {
		if (license == null) {
			return;
		}
		license = license.replaceAll("-", "");//$NON-NLS-1$ //$NON-NLS-2$
		validateLicense(license);
		// The key joins the list only while status is below 1 and day is positive. day may come
		// from an earlier key.
		if (status < 1 && day > 0) {
			status = 1;
			licVec.add(license);
		}
	}

	/**
	 * get left day of the license.
	 * 
	 * @return int left day.
	 */
	public int getLeftDay() {
		return day;
	}

	/**
	 * Unify all the license keys into a single string with xxxxx-xxxxx-xxxxx-xxxxx-xxxxx;xxxxx-xxxxx-xxxxx-xxxxx-xxxxx.
	 * 
	 * @return A string with all the license.
	 */
	private String getLicenseString() {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < licVec.size(); i++) {
			if (i > 0)
				buffer.append(";");//$NON-NLS-1$
			buffer.append(formatLicense(licVec.get(i)));
		}
		return buffer.toString();
	}

	/**
	 * Check if and expiration date is expired.
	 * 
	 * @param e Expiration date
	 * @return true if it is expired.
	 */
	private static boolean isExpired(String e) {
		if (e == null || e.trim().length() == 0)
			return true;
		int currentDate = Tools.getCurrentDateAsInt();
		int licenseDate = 0;
		try {
			licenseDate = Integer.parseInt(e.substring(0, 8));
		} catch (Exception ex) {
		}
		// A parse failure, or a current date of 0, counts as expired. The expiry day itself also
		// counts as expired.
		if (currentDate == 0 || licenseDate == 0 || licenseDate <= currentDate)
			return true;
		return false;
	}

	/**
	 * Check if and expiration date is work
	 * 
	 * @param m Expiration date
	 * @return true if it is work.
	 */
	private static boolean isWork(String m) {
		if (m == null || m.trim().length() == 0)
			return false;
		int licenseDate = 0;
		try {
			licenseDate = Integer.parseInt(m.substring(0, 8));
		} catch (Exception ex) {
		}
		// Dates before the fixed cutoff, or unparsable ones, mean out of maintenance.
		if (licenseDate == 0 || licenseDate < 20170818)
			return false;
		else
			return true;
	}

	// Decode a key
	private static final String decode(String k) {
		if (k == null)
			return null;
		if (k.indexOf('-') > 0)
			k = k.replaceAll("-", "");//$NON-NLS-1$  //$NON-NLS-2$
		// Works in place on the bytes over three rounds. Each round shifts by predecessors, then
		// by the last two characters.
		byte[] keyB = k.getBytes();
		shiftOnPrev(keyB, true);
		removePad(keyB);
		shiftOnPrev(keyB, true);
		removePad(keyB);
		shiftOnPrev(keyB, true);
		removePad(keyB);
		return new String(keyB);
	}

	// Remove padding key
	private static void removePad(byte[] d) {
		// The loops stop before the last and second-to-last characters, so those stay unchanged
		// while serving as shifts.
		for (int i = 0; i < d.length - 1; i++) {
			d[i] = shiftTo(d[i], d[d.length - 1], true);
		}
		for (int i = 0; i < d.length - 2; i++) {
			d[i] = shiftTo(d[i], d[d.length - 2], true);
		}
	}

	// Shift on previous positions
	private static void shiftOnPrev(byte[] d, boolean r) {
		if (r) {
			// Running backwards, each character is shifted by its predecessor's unshifted value.
			// Index 0 uses the last character after it has already been shifted, which mirrors the
			// forward branch.
			for (int i = d.length - 1; i >= 0; i--) {
				if (i == 0)
					d[0] = shiftTo(d[0], d[d.length - 1], r);
				else
					d[i] = shiftTo(d[i], d[i - 1], r);
			}
		} else {
			for (int i = 0; i < d.length; i++) {
				if (i == 0)
					d[0] = shiftTo(d[0], d[d.length - 1], r);
				else
					d[i] = shiftTo(d[i], d[i - 1], r);
			}
		}
	}

	// Shift to a prev
	private static byte shiftTo(byte startB, byte shiftB, boolean r) {
		return shiftTo(getPos(startB), getPos(shiftB), r);
	}

	// Shift to a prev
	private static byte shiftTo(int start, int shift, boolean r) {
		if (r)
			return (byte) posToChar(start - shift);
		else
			return (byte) posToChar(start + shift);
	}

	// Get a char position
	private static int getPos(byte b) {
		return getPos((char) b);
	}

	// Get a char position
	private static int getPos(char c) {
		for (int i = 0; i < getAllUpChars().length; i++) {
			if (getAllUpChars()[i] == c)
				return i;
		}
		// Characters not in the table map to position 0.
		return 0;
	}

	// Maximum uppper chars = 36.
	private static char[] getAllUpChars() {
		final char[] ALL_UP_CHARS = { '0', 'K', 'Q', 'C', 'X', 'P', 'H', '1', 'W', 'M', 'T', '9', 'B', 'O', 'D', '3', 'E', 'U',
				'F', '7', 'G', 'I', 'A', 'J', '2', 'N', '6', 'R', '4', 'S', 'V', '8', 'L', 'Y', '5', 'Z' };
		return ALL_UP_CHARS;
	}

	// Get the char from a position
	private static char posToChar(int p) {
		do {
			// Wraps any int into 0..35 by repeatedly adding or subtracting 36.
			if (p < 0 || p >= 36) {
				if (p < 0) {
					p = p + 36;
				} else {
					p = p - 36;
				}
			} else
				break;
		} while (true);
		return getAllUpChars()[p];
	}

	// Get field
	private static String getField(String v, int s, int l) {
		if (v == null)
			return null;
		// Returns null when the string is too short, so callers check both null and length.
		if (v.length() < s + l)
			return null;
		return v.substring(s, s + l);
	}

	/**
	 * Get the account id.
	 * 
	 * @return A string with account id.
	 */
	public String getId() {
		return id;
	}

	/**
	 * Get the license string.
	 * 
	 * @return A string with a license key.
	 */
	public String getStr() {
		return str;
	}

}
