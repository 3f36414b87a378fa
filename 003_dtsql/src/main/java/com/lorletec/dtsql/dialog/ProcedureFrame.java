/*
 * Builds a window for creating a database user: a one-row grid for the user name above an optional
 * grid of user properties supplied by the session options, plus show SQL, execute and cancel
 * buttons. Each grid is a HashMap from row index to a map from column index to FormField.
 * checkUser and buildRequest both scan column 1 of the rows for a field whose definition name is
 * "User"; buildRequest then copies every property field's name and value into a Literal and asks
 * the session options for its SQL. The listeners call checkUser before buildRequest.
 */
package com.lorletec.dtsql.dialog;

import com.lorletec.dtsql.grid.FormField;
import com.lorletec.dtsql.grid.Setting;
import com.lorletec.dtsql.grid.TablePanel;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.model.Literal;
import com.lorletec.dtsql.util.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public final class ProcedureFrame extends JFrame
{
    static {
        new Dimension(1, 10);
    }
    
    /**
     * Package-private so the listeners can pass it to executeSql and to the SQL input frame.
     */
    DatabaseSession session = null;
    /**
     * Row index to a map of column index to FormField; buildUi puts a single row at index 0.
     */
    private HashMap rows = new HashMap();
    /**
     * Stays null without a session or options, or when getUserProperties returns null; then no
     * properties grid is shown and buildRequest adds no properties.
     */
    private HashMap properties = null;
    
    public ProcedureFrame(final DatabaseSession session) {
        this.setTitle(UiStrings.userCreate);
        this.setIconImage(Resources.appIcon.getImage());
        this.session = session;
        this.buildUi();
    }
    
    private void buildUi() {
        final JPanel panel = new JPanel(new BorderLayout());
        final JSplitPane topComponent = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        final HashMap<Integer, FormField> row = new HashMap<Integer, FormField>();
        // Keying by the current size gives the first row index 0, matching the 0-based loops in
        // buildRequest and checkUser.
        this.rows.put(this.rows.size(), row);
        final FormField value = new FormField(0, new Setting("User", null, "User"), false, null);
        final FormField value2 = new FormField(3, new Setting("User", null, ""), false, null);
        row.put(0, value);
        row.put(1, value2);
        final TablePanel component;
        (component = new TablePanel(this.rows, FormField.HEADERS)).setOpaque(true);
        panel.add(component, "Center");
        topComponent.setTopComponent(panel);
        if (this.session != null && this.session.getSessionOptions() != null) {
            this.properties = this.session.getSessionOptions().getUserProperties(this.session.getConnection());
        }
        if (this.properties != null) {
            final TablePanel component2 = new TablePanel(this.properties, FormField.HEADERS);
            // Each property field that has table data gets the properties grid as its owner;
            // indexes with no row are skipped.
            for (int i = 0; i < this.properties.size(); ++i) {
                if (this.properties.get(i) != null && ((HashMap)this.properties.get(i)).get(1) != null && ((FormField)((HashMap)this.properties.get(i)).get(1)).getTableData() != null) {
                    ((FormField)((HashMap)this.properties.get(i)).get(1)).setOwner(component2);
                }
            }
            final JPanel topComponent2;
            (topComponent2 = new JPanel()).setLayout(new BoxLayout(topComponent2, BoxLayout.Y_AXIS));
            final JPanel panel2;
            (panel2 = new JPanel()).setLayout(new BoxLayout(panel2, BoxLayout.X_AXIS));
            panel2.add(new JLabel("Proerpties : "));
            panel2.add(Box.createHorizontalGlue());
            topComponent2.add(panel2);
            component2.setOpaque(true);
            topComponent2.add(component2);
            topComponent.setDividerSize(5);
            topComponent.setBottomComponent(topComponent2);
            // The divider sits at 80 pixels when properties exist, leaving the user grid a small
            // strip; otherwise it sits at 400, the full frame height.
            topComponent.setDividerLocation(80);
        }
        else {
            topComponent.setDividerLocation(400);
        }
        new JPanel(null);
        final JPanel panel3;
        (panel3 = new JPanel(null)).setPreferredSize(new Dimension(280, 30));
        final JButton button;
        (button = new JButton(UiStrings.buttonShowSql)).setBounds(5, 5, 80, 20);
        button.addActionListener(new UserSqlListener(this));
        final JButton button2;
        (button2 = new JButton(UiStrings.buttonExecute)).setBounds(95, 5, 80, 20);
        button2.addActionListener(new OkListener(this));
        final JButton button3;
        (button3 = new JButton(UiStrings.buttonCancel)).setBounds(185, 5, 80, 20);
        button3.addActionListener(new UserCancelListener(this));
        panel3.add(button);
        panel3.add(button2);
        panel3.add(button3);
        final JPanel panel4;
        (panel4 = new JPanel()).setLayout(new BoxLayout(panel4, BoxLayout.X_AXIS));
        panel4.add(Box.createHorizontalGlue());
        panel4.add(panel3);
        this.getContentPane().add(topComponent, "Center");
        this.getContentPane().add(panel4, "South");
        this.setPreferredSize(new Dimension(600, 400));
        this.pack();
        this.setLocationRelativeTo(this);
        // The constructor ends here by showing the frame, so creating one opens it immediately.
        this.setVisible(true);
    }
    
    /**
     * Returns an empty string when no non-blank user name is found; a name of only spaces counts
     * as blank.
     */
    final String buildRequest() {
        if (this.rows == null) {
            return "";
        }
        String s = null;
        final Literal literal = new Literal();
        for (int i = 0; i < this.rows.size(); ++i) {
            // If several rows matched, the last match would win.
            if (this.rows.get(i) != null && ((HashMap)this.rows.get(i)).get(1) != null && ((FormField)((HashMap)this.rows.get(i)).get(1)).getDefinition() != null && "User".equals(((FormField)((HashMap)this.rows.get(i)).get(1)).getDefinition().getName())) {
                s = ((FormField)((HashMap)this.rows.get(i)).get(1)).getValue();
            }
        }
        if (s != null && s.trim().length() == 0) {
            s = null;
        }
        if (s == null) {
            return "";
        }
        // Property values are copied as returned, nulls included, keyed by definition name, so two
        // properties sharing a name keep only the later value.
        if (this.properties != null) {
            for (int j = 0; j < this.properties.size(); ++j) {
                final HashMap hashMap;
                if ((hashMap = (HashMap)this.properties.get(j)) != null && hashMap.get(1) != null && ((FormField)hashMap.get(1)).getDefinition() != null) {
                    literal.getProperties().put(((FormField)hashMap.get(1)).getDefinition().getName(), ((FormField)hashMap.get(1)).getValue());
                }
            }
        }
        literal.setName(s);
        return this.session.getSessionOptions().createUserSql(literal);
    }
    
    /**
     * Repeats buildRequest's name search; a missing or blank name shows a message and returns
     * false, so the listeners neither execute nor show SQL.
     */
    final boolean checkUser() {
        String s = null;
        for (int i = 0; i < this.rows.size(); ++i) {
            if (this.rows.get(i) != null && ((HashMap)this.rows.get(i)).get(1) != null && ((FormField)((HashMap)this.rows.get(i)).get(1)).getDefinition() != null && "User".equals(((FormField)((HashMap)this.rows.get(i)).get(1)).getDefinition().getName())) {
                s = ((FormField)((HashMap)this.rows.get(i)).get(1)).getValue();
            }
        }
        if (s != null && s.trim().length() == 0) {
            s = null;
        }
        if (s == null) {
            Dialogs.showMessage(UiStrings.textInfoEnterUser);
            return false;
        }
        return true;
    }
    
    /**
     * Hides the frame and then disposes it, releasing its native window resources.
     */
    final void closeFrame() {
        this.setVisible(false);
        this.dispose();
    }
}
