package com.lorletec.dtsql.ui;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.lorletec.dtsql.app.AppContext;
import com.lorletec.dtsql.util.Resources;
import com.lorletec.dtsql.util.TextUtil;

// Provides a widget allowing the user to page
// through a given integer-indexed dataset. The
// display only provides controls but does not
// store any data.
public final class PagingBar extends JPanel {
    //~ Static fields/initializers ---------------------------------------------------------------------------------------------

    public static final int DEFAULT_PAGE_SIZE = AppContext.getInstance().getResultPageSize();

    //~ Instance fields --------------------------------------------------------------------------------------------------------

    private JLabel displayLabel = new JLabel("Display :  ");
    private JComboBox pageCombo = new JComboBox();
    private JLabel loadNextLabel = new JLabel(Resources.LOAD_NEXT);
    private JLabel loadAllLabel = new JLabel(Resources.LOAD_ALL);

    // Event listener for user events on paging changes.
    PagingListener listener = null;

    /**
     * Holds the start of the selected range, not a page index; refreshPageCombo parses it from the
     * combo text.
     */
    private int pageNumber = 1;
    /**
     * Holds the end of the selected range, not a row count per page.
     */
    private int pageSize = AppContext.getInstance().getResultPageSize();
    private int totalRows = 0;
    /**
     * Fixed at the default and used only to build the combo ranges.
     */
    private int rowsPerPage = DEFAULT_PAGE_SIZE;

    // Flags a page combo update in progress, so the page update
    // event is not sent at an inappropriate time.
    boolean updatingCombo = false;
    /**
     * Starts at 0, so updateTotal ignores every call until setResultId supplies the matching ID.
     */
    private long resultId = 0;

    // Indicates whether to offer paging. If false, a single range
    // is listed and the load next/load all controls are shown.
    private boolean pagingEnabled = true;
    boolean countVisible = true;

    //~ Constructors -----------------------------------------------------------------------------------------------------------

    // Creates a new paging bar using the given listener.
    public PagingBar(PagingListener listener) {
        this.listener = listener;

        // Absolute layout; the children rely on the setBounds calls below.
        setLayout(null);
        setPreferredSize(new Dimension(300, 20));
        setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
        setBackground(new Color(238, 238, 238));

        try {
            // Blocks PageComboListener while the combo is being wired up; the finally clears the
            // flag even if setup throws.
            updatingCombo = true;
            pageCombo.addActionListener(new PageComboListener(this));
            loadNextLabel.setToolTipText("Load next page.");
            loadNextLabel.addMouseListener(new LoadNextMouseListener(this));
            loadAllLabel.setToolTipText("Load all records.");
            loadAllLabel.addMouseListener(new LoadAllMouseListener(this));
            displayLabel.setBounds(10, 1, 55, 18);
            pageCombo.setBounds(60, 1, 120, 18);
            loadNextLabel.setBounds(190, 1, 18, 18);
            loadAllLabel.setBounds(208, 1, 18, 18);
            add(displayLabel);
            add(pageCombo);
        } finally {
            updatingCombo = false;
        }
    }

    //~ Methods ----------------------------------------------------------------------------------------------------------------

    // Updates the page selector for the given row count. Has no
    // effect if the given result ID is not the current one or the
    // row count is unchanged.
    public final void updateTotal(int rowCount, long resultId) {
        // Drops counts that belong to a result set that is no longer current.
        if (resultId != this.resultId) {
            return;
        }

        // An equal count returns early, so the combo is not rebuilt and the selection is not
        // reset.
        if (totalRows == rowCount) {
            return;
        }

        totalRows = rowCount;

        try {
            updatingCombo = true;

            if (pagingEnabled) {
                // Ceiling division: 250 rows at 100 per page gives 2 full pages plus 1 partial,
                // for 3 pages.
                int pages = totalRows / rowsPerPage;
                if ((totalRows % rowsPerPage) > 0) {
                    pages++;
                }

                int priorIndex = pageCombo.getSelectedIndex();
                // Pads range starts to the width of the total, e.g. 250 rows gives three digits
                // and "001 - 100".
                int digits = String.valueOf(totalRows).length();
                pageCombo.removeAllItems();

                for (int i = 0; i < pages; i++) {
                    // Every page but the last ends on a full page boundary; the last page ends at
                    // the total row count.
                    if (i < (pages - 1)) {
                        pageCombo.addItem(TextUtil.padNumber(i * rowsPerPage + 1, digits) + " - "
                                                 + TextUtil.padNumber((i + 1) * rowsPerPage, digits));
                    } else {
                        pageCombo.addItem(TextUtil.padNumber(i * rowsPerPage + 1, digits)
                                                 + " - " + totalRows);
                    }
                }

                // Keeps the earlier selection when it still exists; otherwise it clamps to the
                // last page, or falls back to the first.
                if (priorIndex >= 0) {
                    if (priorIndex < pageCombo.getItemCount()) {
                        pageCombo.setSelectedIndex(priorIndex);
                    } else {
                        pageCombo.setSelectedIndex(pageCombo.getItemCount() - 1);
                    }
                } else {
                    pageCombo.setSelectedIndex(0);
                }

                // Re-read the selected range into the range fields.
                refreshPageCombo();
            } else {
                // Without paging there is one range covering every row, e.g. "001 - 250".
                pageCombo.removeAllItems();
                int digits = String.valueOf(totalRows).length();
                pageCombo.addItem(TextUtil.padNumber(1L, digits) + " - "
                                         + totalRows);
            }

            repaint();
        } finally {
            updatingCombo = false;
        }
    }

    // Internal method that sets the range start and end according
    // to the current page combo selection ("start - end").
    final void refreshPageCombo() {
        // Null when nothing is selected; both range fields then become 0.
        String selText = TextUtil.getSelectedText(pageCombo);
        if (selText == null) {
            pageSize = 0;
            pageNumber = 0;
            return;
        }

        try {
            // Splitting "001 - 100" on "-" gives two tokens; any other token count leaves both
            // fields at 0.
            String[] tokens = selText.split("-");
            if ((tokens == null) || (tokens.length != 2)) {
                pageSize = 0;
                pageNumber = 0;
                return;
            }

            // Integer.parseInt accepts the zero-padded start, so "001" becomes 1.
            pageNumber = Integer.parseInt(tokens[0].trim());
            pageSize = Integer.parseInt(tokens[1].trim());
        } catch (Exception e) {
            pageNumber = 0;
            pageSize = 0;
        }
    }

    // Returns the end of the selected range, or 0 if no
    // range could be read from the selection.
    public final int getPageSize() {
        return pageSize;
    }

    // Returns the start of the selected range.
    public final int getPageNumber() {
        return pageNumber;
    }

    // Turns paging on or off. With paging on, the load next
    // and load all controls are removed; otherwise they are added.
    public final void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;

        if (pagingEnabled) {
            // Removing a label that is not present does nothing in Swing, so toggling repeatedly
            // is harmless.
            remove(loadNextLabel);
            remove(loadAllLabel);
        } else {
            // Re-adding a child that is already present leaves a single copy, as Swing removes it
            // before adding it again.
            add(loadNextLabel);
            add(loadAllLabel);
        }

        repaint();
    }

    // Returns true if paging is enabled.
    public final boolean isPagingEnabled() {
        return pagingEnabled;
    }

    // Sets the result set id. If the given id is not
    // the prior set id, the range is reset to its defaults.
    public final void setResultId(long resultId) {
        // Only a new ID resets the range; setting the same ID again keeps the user's selection.
        if (this.resultId != resultId) {
            pageNumber = 1;
            pageSize = DEFAULT_PAGE_SIZE;
            totalRows = 0;
            try {
                updatingCombo = true;
                pageCombo.removeAllItems();
            } finally {
                updatingCombo = false;
            }
        }

        this.resultId = resultId;
    }

    public final long getResultId() {
        return resultId;
    }

    // Sets the count-visible flag.
    public final void setCountVisible(boolean visible) {
        countVisible = visible;
    }
}
