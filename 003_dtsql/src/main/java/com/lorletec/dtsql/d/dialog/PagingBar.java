/*
 * A status strip that shows how many rows have been fetched, plus two icon labels for loading the
 * next page or all rows. The icon labels get mouse listeners, OptionsDialog and LoadAllListener,
 * which are each built with this bar, and the PagingListener callback is kept in the
 * package-visible listener field. The page number and page size belong to the current query.
 * setQueryId resets them to page 1 and the default size whenever a different query id arrives.
 */
package com.lorletec.dtsql.d.dialog;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.util.Resources;

/**
 * 分页进度条
 * 
 */
public final class PagingBar extends JPanel {

    /**
     * 默认的分页大小
     */
    public static final int   DEFAULT_PAGE_SIZE = ConfigRegistry
                                                        .getChainedExportOptions()
                                                        .getPageSize();

    /**
     * 显示行数的label
     */
    private JLabel            rowCountLabel     = new JLabel("Fetching 0 Row ");

    /**
     * "加载若干"按钮
     */
    private JLabel            loadNextLabel     = new JLabel(Resources.nextPageIcon);

    /**
     * "加载全部"按钮
     */
    private JLabel            loadAllLabel      = new JLabel(Resources.allRowsIcon);

    /**
     * 监听器回调句柄
     */
    PagingListener            listener          = null;

    /**
     * 当前页
     */
    private int               page              = 1;

    /**
     * 每页的行数
     */
    private int               pageSize          = ConfigRegistry
                                                        .getChainedExportOptions()
                                                        .getPageSize();

    /**
     * 查询的id
     */
    private long              queryId           = 0;

    /**
     * 是否启用分页
     */
    boolean                   pagingEnabled     = true;

    /**
     * 构造方法
     * 
     * @param pagingListener
     *            回调句柄
     */
    public PagingBar(final PagingListener pagingListener) {

        // The callback is kept in a package-visible field rather than a private one.
        this.listener = pagingListener;

        // 初始化
        this.setLayout(null);

        // The layout is null, so the 300x20 preferred size and the setBounds calls below fully
        // decide the layout.
        this.setPreferredSize(new Dimension(300, 20));
        this.setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
        this.setBackground(new Color(238, 238, 238));

        this.loadNextLabel.setToolTipText("Load next page.");
        this.loadNextLabel.addMouseListener(new OptionsDialog(this));

        this.loadAllLabel.setToolTipText("Load all records.");
        this.loadAllLabel.addMouseListener(new LoadAllListener(this));

        // Within the 20-pixel bar: the count label runs from x 10 to 120, the next-page icon from
        // 130 to 148 and the load-all icon from 148 to 166. Each is 18 high starting at y 1.
        this.rowCountLabel.setBounds(10, 1, 110, 18);
        this.loadNextLabel.setBounds(130, 1, 18, 18);
        this.loadAllLabel.setBounds(148, 1, 18, 18);

        this.add(this.rowCountLabel);
        this.add(this.loadNextLabel);
        this.add(this.loadAllLabel);
    }

    /**
     * 设置行数
     * 
     * @param rowCount
     *            行数
     */
    public final void setRowCount(final int rowCount) {
        // A plain row count is the final figure and is shown as "Fetched".
        setRowCountText(rowCount, false);
    }

    /**
     * 设置行数
     * 
     * @param rowCount
     *            行数
     * @param isAlert
     *            是否仍在装载(每200行刷新一次)
     */
    public final void setRowCountText(final int rowCount, boolean isAlert) {
        if (isAlert) {
            // While loading, the text changes only on multiples of 200. For example, 400 updates
            // it but 401 to 599 leave "Fetching 400 rows" showing. A count of 0 also matches.
            if (0 == rowCount % 200) {
                this.rowCountLabel.setText("Fetching  " + rowCount
                        + "  rows ");
            }
        }
        else {
            this.rowCountLabel.setText("Fetched  " + rowCount + "  rows ");
        }
    }

    /**
     * 获取页大小
     * 
     * @return 页大小
     */
    public final int getPageSize() {
        return this.pageSize;
    }

    /**
     * 获取当前页
     * 
     * @return 当前页
     */
    public final int getPage() {
        return this.page;
    }

    /**
     * 设置queryId, 如果和之前的不同，重置当前页和页大小
     * 
     * @param queryId
     */
    public final void setQueryId(final long queryId) {
        // The reset happens only when the id changes. Calling setQueryId(5) twice keeps the page,
        // while a later setQueryId(6) returns to page 1.
        if (this.queryId != queryId) {
            this.page = 1;
            // DEFAULT_PAGE_SIZE is read from the configuration once, when the class loads. The
            // pageSize field's initial value is read per instance when the bar is created.
            this.pageSize = DEFAULT_PAGE_SIZE;
        }
        this.queryId = queryId;
    }

    /**
     * 获取当前的queryId
     * 
     * @return queryId
     */
    public final long getQueryId() {
        return this.queryId;
    }

    /**
     * 是否正在装载
     * 
     * @return 是否装载
     */
    public static boolean isFetching() {
        return false;
    }

    /**
     * 设置pagingEnabled的值
     * 
     * @param pagingEnabled
     *            pagingEnabled
     */
    public final void setPagingEnabled(final boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }
}
