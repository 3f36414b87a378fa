/*
 * Builds the whole layout in its constructor as a vertical split pane. The top holds a
 * ResultGroupPanel over five groups, each a map with a type 0 pane at key 0 and an inactive type 3
 * pane at key 1, both titled alike. The bottom holds a messages header row above a read-only log
 * area. No other methods exist, so everything is fixed once built.
 */
package com.lorletec.dtsql.ui;

import com.lorletec.dtsql.model.node.RootNode;
import com.lorletec.dtsql.text.Labels;
import com.lorletec.dtsql.ui.table.result.PaneHeader;
import com.lorletec.dtsql.ui.table.result.ResultGroupPanel;
import com.lorletec.dtsql.ui.table.result.ResultPane;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

// Panel of grouped result panes above a read-only log area.
public final class ResultsPanel extends JPanel {
    //~ Static fields/initializers ---------------------------------------------------------------------------------------------

    private static Dimension spacer = new Dimension(1, 10);

    //~ Instance fields --------------------------------------------------------------------------------------------------------

    private HashMap resultMaps = new HashMap();
    /**
     * Log area shown under the groups, inside its own scroll pane.
     */
    private LogArea sqlLog = new LogArea();

    //~ Constructors -----------------------------------------------------------------------------------------------------------

    public ResultsPanel() {
        new RootNode();

        setLayout(new BorderLayout());

        JPanel templatePanel = new JPanel(new BorderLayout());
        // Vertical split, so the groups sit above the messages.
        JSplitPane queryPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

        // Each group holds a type 0 pane and a type 3 pane with the same title.
        HashMap myMap = new HashMap();
        // The key is the map's size before the put, so the five groups get keys 0 to 4 in build
        // order; for example, the first put uses 0 and the fifth uses 4.
        resultMaps.put(resultMaps.size(), myMap);
        // The type 0 pane repeats the title in its header's third argument, while the type 3 pane
        // below gets an empty string there.
        ResultPane rt = new ResultPane(0, new PaneHeader(Labels.FIRST_GROUP_TITLE, null, Labels.FIRST_GROUP_TITLE), false, null);
        ResultPane rt2 = new ResultPane(3, new PaneHeader(Labels.FIRST_GROUP_TITLE, null, ""), false, null);
        // The type 3 pane of every group starts inactive.
        rt2.setActive(false);
        myMap.put(0, rt);
        myMap.put(1, rt2);

        // A new map for each group keeps the groups from sharing panes.
        myMap = new HashMap();
        resultMaps.put(resultMaps.size(), myMap);
        rt = new ResultPane(0, new PaneHeader(Labels.SECOND_GROUP_TITLE, null, Labels.SECOND_GROUP_TITLE), false, null);
        rt2 = new ResultPane(3, new PaneHeader(Labels.SECOND_GROUP_TITLE, null, ""), false, null);
        rt2.setActive(false);
        myMap.put(0, rt);
        myMap.put(1, rt2);

        myMap = new HashMap();
        resultMaps.put(resultMaps.size(), myMap);
        rt = new ResultPane(0, new PaneHeader(Labels.THIRD_GROUP_TITLE, null, Labels.THIRD_GROUP_TITLE), false, null);
        rt2 = new ResultPane(3, new PaneHeader(Labels.THIRD_GROUP_TITLE, null, ""), false, null);
        rt2.setActive(false);
        myMap.put(0, rt);
        myMap.put(1, rt2);

        myMap = new HashMap();
        resultMaps.put(resultMaps.size(), myMap);
        rt = new ResultPane(0, new PaneHeader(Labels.FOURTH_GROUP_TITLE, null, Labels.FOURTH_GROUP_TITLE), false, null);
        rt2 = new ResultPane(3, new PaneHeader(Labels.FOURTH_GROUP_TITLE, null, ""), false, null);
        rt2.setActive(false);
        myMap.put(0, rt);
        myMap.put(1, rt2);

        myMap = new HashMap();
        resultMaps.put(resultMaps.size(), myMap);
        rt = new ResultPane(0, new PaneHeader(Labels.FIFTH_GROUP_TITLE, null, Labels.FIFTH_GROUP_TITLE), false, null);
        rt2 = new ResultPane(3, new PaneHeader(Labels.FIFTH_GROUP_TITLE, null, ""), false, null);
        rt2.setActive(false);
        myMap.put(0, rt);
        myMap.put(1, rt2);

        // Create template panel
        ResultGroupPanel groupPanel = new ResultGroupPanel(resultMaps, ResultPane.DEFAULT_STYLE);
        // Opaque, so the group panel paints its own background.
        groupPanel.setOpaque(true);

        templatePanel.add(groupPanel, BorderLayout.CENTER);

        queryPane.setTopComponent(templatePanel);

        // Message panel.
        JPanel messageContainer = new JPanel();
        // A Y-axis BoxLayout stacks the header row above the log.
        messageContainer.setLayout(new BoxLayout(messageContainer, BoxLayout.Y_AXIS));

        JPanel headerPanel = new JPanel();
        headerPanel.setLayout(new BoxLayout(headerPanel, BoxLayout.X_AXIS));
        headerPanel.add(new JLabel(Labels.MESSAGES_HEADER));
        // The glue takes up the spare width, which keeps the label at the left edge.
        headerPanel.add(Box.createHorizontalGlue());

        messageContainer.add(headerPanel);
        sqlLog.setEditable(false);
        // The scroll pane is added rather than the area itself, so long logs scroll.
        messageContainer.add(sqlLog.getScrollPane());

        // A thin 5-pixel divider.
        queryPane.setDividerSize(5);
        queryPane.setBottomComponent(messageContainer);

        // positions the divider at 120 px from the top
        queryPane.setDividerLocation(120);

        // The split pane fills the whole panel through the centre slot.
        add(queryPane, BorderLayout.CENTER);
    }
}
