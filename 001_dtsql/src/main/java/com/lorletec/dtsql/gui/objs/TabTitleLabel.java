package com.lorletec.dtsql.gui.objs;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;

/**
 * 选项卡的标题label 为了统一更改（增加忙的标记）, 使用一个全局变量来保留住标题label,
 * 这样，可以使用自定义的标题（注意不是选项卡自带的标题), 因为自带的标题在tab移除不易控制。
 */
final class TabTitleLabel extends JLabel {
    private static final long serialVersionUID = 8172400657815291153L;

    /**
     * Header that is looked up in the pane to find this tab's index.
     */
    private CloseTabComponent owner;

    private final JTabbedPane tabs;

    TabTitleLabel(final CloseTabComponent owner, final JTabbedPane tabs) {
        super();
        this.owner = owner;
        this.tabs = tabs;
    }

    /**
     * 返回选项卡的文本内容
     * 
     * @see javax.swing.JLabel#getText()
     */
    public final String getText() {

        int index = 0;

        // JLabel's constructor calls getText() before the fields are set; there is no title yet.
        if (tabs == null) {
            return null;
        }

        // The title is read from the pane on every call, so renaming the tab needs no update here.
        if ((index = tabs.indexOfTabComponent(this.owner)) != -1) {

            return tabs.getTitleAt(index);
        }

        // Returns null when the header is not, or no longer, in the pane, for example after the
        // tab is removed.
        return null;
    }
}
