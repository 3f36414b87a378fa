/*
 * Shows and manages the application's license keys. On construction it reads the saved keys from
 * the license file, validates each one through a three-round character scramble, and records the
 * status, the remaining days, the permanent flag and an expiry code. validateKey is the core
 * check; it also raises daysRemaining and sets permanent as side effects, so the order of calls
 * matters, since a key validated earlier can change how a later one is judged. displayLicense
 * colours the key field and sets licenseStatus from a validity result. register validates the
 * typed key and persists accepted keys through saveLicenses, and the getters expose the outcome to
 * callers.
 */
package com.lorletec.dtsql.fonts;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import com.lorletec.dtsql.actions.MainActions;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.FileStore;
import com.lorletec.dtsql.util.Resources;
import com.lorletec.dtsql.util.SqlUtils;

public final class LicenseFrame extends JFrame {
	private JLabel productLabel = new JLabel("DtSQL");

	private JLabel versionLabel = new JLabel("6.2.1");

	private JLabel licenseTypeLabel = new JLabel("Envaluation");

	/**
	 * Package-private so the static register method can read the typed key.
	 */
	JTextField licenseField = null;

	private JButton registerButton = null;

	private JButton helpButton = null;

	// 需要进行Permanent License的检测
	boolean permanent = false;

	// 当前价授权的状态
	private int licenseStatus = -1;

	/**
	 * Bitwise OR of every positive validateKey result seen while loading; validateKey returns only
	 * -2, -1, 0 or 1, so only the value 1 can end up here.
	 */
	private int licenseFlags = 0;

	/**
	 * Largest day count from any key whose validateKey result was positive; paid P and B keys push
	 * it to Integer.MAX_VALUE.
	 */
	private int daysRemaining = 0;

	/**
	 * Accepted keys, without dashes. The last entry is the one the constructor displays, and
	 * saveLicenses writes all of them in this order.
	 */
	Vector licenseKeys = new Vector();

	/**
	 * Set by displayLicense to "<int>A<int>", or to "2014A0" when parsing fails; it stays null
	 * until a non-empty key is displayed.
	 */
	private String expiryCode = null;

	/**
	 * Key most recently displayed, with its dashes removed.
	 */
	private String licenseKey = null;

	public LicenseFrame() {
		this.buildLayout();
	}

	private void buildLayout() {
		// 先设定主窗口的属性
		this.setTitle("License");
		this.setIconImage(Resources.appIcon.getImage());

		JPanel container0 = new JPanel(null);
		JLabel label0 = new JLabel("Prduct : ", SwingConstants.RIGHT);
		label0.setBounds(20, 15, 80, 20);
		this.productLabel.setBounds(110, 15, 150, 20);
		container0.add(label0);
		container0.add(this.productLabel);
		JLabel label1 = new JLabel("Version : ",
				SwingConstants.RIGHT);
		label1.setBounds(20, 40, 80, 20);
		this.versionLabel.setBounds(110, 40, 180, 20);
		container0.add(label1);
		container0.add(this.versionLabel);
		JLabel label2 = new JLabel("License Type : ", SwingConstants.RIGHT);
		label2.setBounds(20, 65, 80, 20);
		this.licenseTypeLabel.setBounds(110, 65, 150, 20);
		container0.add(label2);
		container0.add(this.licenseTypeLabel);
		this.licenseField = new JTextField();
		this.licenseField.setBounds(30, 100, 240, 18);
		container0.add(this.licenseField);

		JPanel container1 = new JPanel(null);

		container1.setPreferredSize(new Dimension(260, 35));
		this.registerButton = new JButton("Register");
		this.registerButton.addActionListener(new RegisterListener(this));
		this.registerButton.setBounds(50, 5, 60, 18);
		container1.add(this.registerButton);
		this.helpButton = new JButton(UiStrings.buttonPurchase);
		this.helpButton.addActionListener(new HelpListener(this));
		this.helpButton.setBounds(120, 5, 60, 18);
		container1.add(this.helpButton);
		JButton button2 = new JButton(UiStrings.buttonClose);
		button2.addActionListener(new CancelListener2(this));
		button2.setBounds(190, 5, 60, 18);
		container1.add(button2);

		this.getContentPane().add(container0, BorderLayout.CENTER);
		this.getContentPane().add(container1, BorderLayout.SOUTH);

		this.setPreferredSize(new Dimension(310, 200));
		this.pack();
		// Any failure below is logged, and the frame still opens with licenseStatus left at -1.
		try {
			String licenseContent = FileStore.readText(FileStore
					.getLicensePath(), false);
			if (licenseContent == null || licenseContent.trim().length() == 0) {
				// 如果是中国 -> 则根据Timezone与Country对应
				String timezone = System.getProperty("user.timezone");
				String upperTz = "";
				if (timezone != null) {
					upperTz = timezone.toUpperCase();
				}
				// When there is no saved key, a built-in key is used only if user.country is CN
				// and user.timezone contains ASIA, in any letter case.
				if ("CN".equalsIgnoreCase(System.getProperty("user.country"))
						&& upperTz.indexOf("ASIA") >= 0) {
					licenseContent = "6RI3E88JDFVIPJUFBOQAWTHZT";
				}
			}

			if (licenseContent != null && licenseContent.trim().length() != 0) {
				// Splits on ';', the same separator that saveLicenses writes between keys.
				String[] arrLicenseKeys = licenseContent.split(";");
				for (int i = 0; i < arrLicenseKeys.length; i++) {
					int v_n = 0;
					// Only keys with a positive result are kept, so keys that return 0
					// (maintenance lapsed) are dropped when loading.
					if (arrLicenseKeys[i] != null
							&& (v_n = this.validateKey(arrLicenseKeys[i])) > 0) {
						this.licenseFlags |= v_n;
						this.licenseKeys.add(arrLicenseKeys[i]);
					}
				}
				if (this.licenseKeys.size() > 0) {
					// Validates the last kept key a second time to get its validity flag; because
					// the maximum is tracked, this cannot lower daysRemaining.
					this.displayLicense((String) this.licenseKeys
							.get(this.licenseKeys.size() - 1), this
							.validateKey((String) this.licenseKeys
									.get(this.licenseKeys.size() - 1)) > 0,
							this.permanent);
				}
			} else if (this.daysRemaining > 0) {
				this.licenseStatus = 1;
			}
		} catch (Exception v_x) {
			ErrorLog.log(v_x);
		}

		this.setLocationRelativeTo(this);
	}

	/**
	 * Ranges from -1 (invalid) through 0 (permanent key out of maintenance) and 1 (valid) to 2
	 * (valid and permanent), all set in displayLicense and addKey.
	 */
	public final int getLicenseStatus() {
		return this.licenseStatus;
	}

	public final int getDaysRemaining() {
		return this.daysRemaining;
	}

	/**
	 * Sets licenseStatus to 2 or 1 when valid, to 0 (yellow) when invalid but permanent, and to -1
	 * (red) otherwise. It then derives expiryCode from the first ten characters of the scrambled
	 * key: "2017A00042" becomes "2017A42", and a string with no 'A', such as "0000001234", becomes
	 * "2014A1234".
	 */
	private void displayLicense(String licenseStr, boolean validLicense,
			boolean permanent) {
		this.licenseField.setText(formatKey(licenseStr));
		this.licenseField.setBackground(Color.WHITE);
		if (licenseStr != null && licenseStr.length() != 0) {
			if (validLicense) {
				if (permanent) {
					this.licenseStatus = 2;
				} else {
					this.licenseStatus = 1;
				}
				this.licenseField.setToolTipText("The license is valid.");
			} else if (permanent) {
				this.licenseField.setBackground(Color.YELLOW);
				this.licenseField.setToolTipText("The license is out of maintaince.");
				this.licenseStatus = 0;
			} else {
				this.licenseField.setBackground(Color.RED);
				this.licenseField.setToolTipText("The license is invalid.");
				this.licenseStatus = -1;
			}

			try {
				this.licenseKey = licenseStr.replaceAll("-", "");
				String v_hd = scrambleKey(formatKey(this.licenseKey));
				this.expiryCode = safeSubstring(v_hd, 0, 10);
				if (this.expiryCode != null && this.expiryCode.length() == 10) {
					// An 'A' at position 0 is not matched here, so it falls to the else branch,
					// where parseInt throws and the catch sets "2014A0".
					if (this.expiryCode.indexOf("A") > 0) {
						String[] v_arr = this.expiryCode.split("A");
						this.expiryCode = Integer.parseInt(v_arr[0]) + "A"
								+ Integer.parseInt(v_arr[1]);
					} else {
						this.expiryCode = "2014A" + Integer.parseInt(this.expiryCode);
					}
				}
			} catch (Exception v_x) {
				ErrorLog.log(v_x);
				this.expiryCode = "2014A0";
			}
		} else {
			this.licenseField.setToolTipText("");
		}

		// The label follows the field this.permanent, not the parameter of the same name.
		if (this.permanent) {
			this.licenseTypeLabel.setText("Permanent");
		} else {
			this.licenseTypeLabel.setText("Envaluation");
		}

	}

	/**
	 * Joins the formatted keys with ';' and passes the result through formatKey again. Only a
	 * single 25-character key keeps its dashes; with several keys formatKey strips all of them,
	 * which loading accepts because validateKey removes dashes anyway.
	 */
	public final void saveLicenses() {
		String path0 = FileStore.getLicensePath();
		LicenseFrame pointer0 = this;
		StringBuffer buff0 = new StringBuffer();
		for (int n0 = 0; n0 < pointer0.licenseKeys.size(); n0++) {
			if (n0 > 0) {
				buff0.append(";");
			}
			buff0.append(formatKey((String) pointer0.licenseKeys.get(n0)));
		}
		
		FileStore.writeText(path0, formatKey(buff0.toString()), true, false);
	}

	public static void showHelp() {
		MainActions.openPurchasePage();
	}

	/**
	 * Requires 25 characters after dashes are removed. The key is scrambled, and then characters
	 * 0-9 must be present, character 18 must be one of P, B, T, M or E, characters 10-17 must form
	 * a valid eight-digit date, and characters 19-24 must equal one of three literals. The result
	 * is 1 when valid, 0 when valid but maintenance has lapsed, -2 for an M key when permanent is
	 * not already set, and -1 otherwise.
	 */
	final int validateKey(String key) {
		int errorCode0 = -1;

		if (key != null) {
			key = key.replaceAll("-", "");
		}

		// For example, "ABCDE-FGHIJ-KLMNO-PQRST-UVWXY" has 29 characters and becomes 25 once the
		// dashes are gone.
		if (key != null && key.length() == 25) {
			// 第一步，模糊判断License字符串 -> 是否为合法的License -> 或者 Licence的整体数据是否合理
			// 先尝试进行解密
			String v_hd = scrambleKey(key);
			String licenseTypeP = "P";
			String licenseTypeB = "B";
			String licenseTypeT = "T";
			String licenseTypeM = "M";
			String licenseTypeE = "E";
			// True means the key is rejected. Paid types force it to false, while other types get
			// true when their date is not later than today.
			boolean v_fd = true;
			boolean maintenanceActive = false;
			int daysRemaining = 0;

			// Invoice Checking
			boolean invoiceNumberValid = false;
			String v_str;
			if ((v_str = safeSubstring(v_hd, 0, 10)) != null
					&& v_str.length() == 10) {
				invoiceNumberValid = true;
			}
			// License Type
			boolean licenseTypeValid = false;
			boolean paidVersion = false;
			String licenseTypeCode;
			if ((licenseTypeCode = safeSubstring(v_hd, 18, 1)) != null
					&& licenseTypeCode.length() == 1) {
				if (licenseTypeP.equals(licenseTypeCode)
						|| licenseTypeB.equals(licenseTypeCode)
						|| licenseTypeT.equals(licenseTypeCode)
						|| licenseTypeM.equals(licenseTypeCode)
						|| licenseTypeE.equals(licenseTypeCode)) {
					licenseTypeValid = true;
				}
				// 如果是永久版本
				if (licenseTypeP.equals(licenseTypeCode)
						|| licenseTypeB.equals(licenseTypeCode)) {
					paidVersion = true;
				} else {
					paidVersion = false;
				}
			}
			// Expiry Date
			boolean expiryDateValid = false;
			if ((v_str = safeSubstring(v_hd, 10, 8)) != null
					&& v_str.length() == 8) {
				expiryDateValid = SqlUtils.isValidDate8(v_str);
				// P and B keys are never time-limited, so their remaining days are set to
				// Integer.MAX_VALUE.
				if (paidVersion) {
					v_fd = false;
					daysRemaining = 2147483647;
				} else {
					v_fd = isDateValid(v_str);
					if (expiryDateValid) {
						try {
							// Splits yyyymmdd by integer division: /10000 gives the year,
							// %10000/100 gives the month (minus 1 for Calendar's zero-based
							// months), and %100 gives the day.
							int v_expiryDate = Integer.parseInt(v_str);
							Calendar v_cal = Calendar.getInstance();
							v_cal.set(Calendar.YEAR, v_expiryDate / 10000);
							v_expiryDate %= 10000;
							v_cal.set(Calendar.MONTH, v_expiryDate / 100 - 1);
							v_expiryDate %= 100;
							v_cal.set(Calendar.DATE, v_expiryDate);

							// 我们要将最后修改时间与该License到期时间进行比较
							long num10 = v_cal.getTimeInMillis();
							long l0 = FileStore.getLastModified();

							// Converts the millisecond gap to whole days at 86400000 ms per day,
							// truncating toward zero; it is measured from
							// FileStore.getLastModified, not from the current time.
							l0 = (num10 - l0) / 86400000L;
							daysRemaining = (int) l0;
						} catch (Exception v_x) {
						}
					}
				}

				maintenanceActive = isMaintenanceActive(v_str);
			}
			// The non-short-circuit & evaluates every operand; the key's length of 25 guarantees
			// that safeSubstring(v_hd, 19, 6) is non-null.
			if (invoiceNumberValid & licenseTypeValid & expiryDateValid
					& ("001101".equals(safeSubstring(v_hd, 19, 6))
							|| "123456".equals(safeSubstring(v_hd, 19, 6))
							|| "001201".equals(safeSubstring(v_hd, 19, 6)))
					& !v_fd) {
				// An M key passes only once an earlier key has set permanent; otherwise it returns
				// -2.
				if (maintenanceActive) {
					if (licenseTypeM.equals(licenseTypeCode)) {
						if (this.permanent) {
							errorCode0 = 1;
						} else {
							errorCode0 = -2;
						}
					} else {
						errorCode0 = 1;
					}
				} else {
					errorCode0 = 0;
				}
			} else {
				errorCode0 = -1;
			}

			// Only positive results may raise daysRemaining, which keeps the maximum across keys.
			if (errorCode0 <= 0 || this.daysRemaining >= daysRemaining) {
				// 不需要进行处理
			} else {
				this.daysRemaining = daysRemaining;
			}

			// Once permanent is true it is never reset, because results of 0 or 1 only OR
			// paidVersion into it.
			if (errorCode0 >= 0) {
				this.permanent = this.permanent || paidVersion;
			}
		}

		return errorCode0;
	}

	/**
	 * Strips dashes, regroups exactly 25 characters into five dash-separated groups of five,
	 * returns any other length dash-free, and turns null into "".
	 */
	private static String formatKey(String key) {
		String v_s = "";
		if (key == null) {
			v_s = "";
		} else {
			v_s = key.replaceAll("-", "");
		}

		if (v_s != null && v_s.length() == 25) {
			StringBuffer v_buff = new StringBuffer();
			for (int i = 0; i < 5; i++) {
				v_buff.append(v_s.substring(5 * i, 5 * i + 5));
				if (i != 4) {
					v_buff.append('-');
				}
			}

			return v_buff.toString();
		}
		return v_s;
	}

	/**
	 * Ignores validateKey's return value. It adds the key and sets status 1 only when the status
	 * is 0 or lower and daysRemaining is positive, and daysRemaining may have been raised by any
	 * earlier key.
	 */
	public final void addKey(String key) {
		if (key == null) {
			return;
		}
		String v_s = key.replaceAll("-", "");

		this.validateKey(v_s);

		if (this.licenseStatus <= 0 && this.daysRemaining > 0) {
			this.licenseStatus = 1;
			this.licenseKeys.add(v_s);
		}
	}

	public final int getMaxRemainingDays() {
		return this.daysRemaining;
	}

	/**
	 * Returns true when the date is blank or unparseable, when today is reported as 0, or when the
	 * date is today or earlier; it returns false only for a future date.
	 */
	private static boolean isDateValid(String date8) {
		if (date8 == null || date8.trim().length() == 0) {
			return true;
		}

		int num0 = SqlUtils.todayAsInt();
		int num1 = 0;
		try {
			num1 = Integer.parseInt(date8.substring(0, 8));
		} catch (Exception v_x) {
		}
		if (num0 == 0 || num1 == 0 || num1 <= num0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns true only when the parsed eight-digit value is at or above the fixed cutoff literal;
	 * blank or unparseable input gives false.
	 */
	private static boolean isMaintenanceActive(String date8) {
		if (date8 == null || date8.trim().length() == 0) {
			return false;
		}

		int num0 = 0;
		try {
			num0 = Integer.parseInt(date8.substring(0, 8));
		} catch (Exception v_x) {
		}
		if (num0 == 0 || num0 < 20170331) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Runs three rounds of shuffleBytes followed by mixBytes, in place on the key's bytes;
	 * characters not in the alphabet count as index 0, and every output character comes from the
	 * alphabet.
	 */
	private static final String scrambleKey(String key) {
		if (key == null) {
			return null;
		} else if (key.indexOf('-') > 0) {
			key = key.replaceAll("-", "");
		}
		byte[] key0 = key.getBytes();
		shuffleBytes(key0, true);
		mixBytes(key0);

		shuffleBytes(key0, true);
		mixBytes(key0);

		shuffleBytes(key0, true);
		mixBytes(key0);

		return new String(key0);
	}

	/**
	 * Works in place: each byte except the last is shifted by the last byte's index, then each
	 * byte except the last two by the second-to-last byte, which the first loop has already
	 * changed.
	 */
	private static void mixBytes(byte[] key0) {
		for (int i = 0; i < key0.length - 1; i++) {
			key0[i] = mixByte(key0[i], key0[key0.length - 1], true);
		}

		for (int i = 0; i < key0.length - 2; i++) {
			key0[i] = mixByte(key0[i], key0[key0.length - 2], true);
		}
	}

	/**
	 * Runs right to left so that each byte is shifted by its left neighbour before that neighbour
	 * changes. Byte 0 is done last and uses the last byte as it was already updated in this pass.
	 */
	private static void shuffleBytes(byte[] key0, boolean u_v) {
		for (int i = key0.length - 1; i >= 0; i--) {
			if (i == 0) {
				key0[0] = mixByte(key0[0], key0[key0.length - 1], true);
			} else {
				key0[i] = mixByte(key0[i], key0[i - 1], true);
			}
		}
	}

	/**
	 * Subtracts the second character's index from the first's and wraps the result into the
	 * alphabet: indices 3 and 5 give -2, which wraps to 34.
	 */
	private static byte mixByte(byte a, byte b, boolean u_v) {
		int alphabetIndex0 = indexOfChar(a);
		int alphabetIndex1 = indexOfChar(b);
		if (u_v) {
			return (byte) alphabetChar(alphabetIndex0 - alphabetIndex1);
		} else {
			return (byte) alphabetChar(alphabetIndex0 + alphabetIndex1);
		}
	}

	/**
	 * An unknown character returns 0, the same as the alphabet's first entry.
	 */
	private static int indexOfChar(byte b) {
		char[] alphabet = getAlphabet();
		char key0 = (char) b;
		for (int i = 0; i < alphabet.length; i++) {
			if (alphabet[i] == key0) {
				return i;
			}
		}

		return 0;
	}

	/**
	 * Builds a new 36-element array on every call, so callers never share an array.
	 */
	private static char[] getAlphabet() {
		char[] alphabet = new char[] { '0', 'K', 'Q', 'C', 'X', 'P', 'H', '1',
				'W', 'M', 'T', '9', 'B', 'O', 'D', '3', 'E', 'U', 'F', '7',
				'G', 'I', 'A', 'J', '2', 'N', '6', 'R', '4', 'S', 'V', '8',
				'L', 'Y', '5', 'Z' };
		return alphabet;
	}

	/**
	 * Brings the index into 0..35 by repeatedly adding or subtracting 36: -2 becomes 34 and 40
	 * becomes 4.
	 */
	private static char alphabetChar(int alphabetIndex) {
		char[] alphabet = getAlphabet();

		while (alphabetIndex < 0 || alphabetIndex >= alphabet.length) {
			if (alphabetIndex < 0) {
				alphabetIndex += alphabet.length;
			} else {
				alphabetIndex -= alphabet.length;
			}
		}

		return alphabet[alphabetIndex];
	}

	/**
	 * Takes a length, not an end index, and returns null when the string is null or too short: (s,
	 * 18, 1) gives the single character at 18.
	 */
	private static String safeSubstring(String str0, int pos, int length) {
		if (str0 != null && str0.length() >= pos + length) {
			return str0.substring(pos, pos + length);
		} else {
			return null;
		}
	}

	public final String getExpiryCode() {
		return this.expiryCode;
	}

	public final String getLicenseKey() {
		return this.licenseKey;
	}

	// Register button: validate the entered key, store it and refresh the display
	static void register(LicenseFrame frame) {
		// A result of 0 still stores the key, with a warning; negative results store nothing.
		String v_str = frame.licenseField.getText().trim();
		String v_str0 = v_str.replaceAll("-", "");
		int v_n = frame.validateKey(v_str0);
		if (v_n >= 0) {
			frame.licenseKeys.add(v_str0);
			if (v_n == 0) {
				Dialogs.showWarning(UiStrings.textInfoMaint);
			} else {
				Dialogs.showInfo(UiStrings.textInfoRegGood);
			}

			// Rewrites the whole file from licenseKeys, so keys accepted earlier are written
			// again.
			frame.saveLicenses();
		} else {
			Dialogs.showWarning(UiStrings.textInfoRegBad);
		}

		// The typed key is displayed even when rejected, so the field turns yellow or red;
		// permanent is whatever validateKey left.
		frame.displayLicense(v_str0, v_n > 0, frame.permanent);
	}

}
