/*
 * Lays out a fixed-position form of 390x200 px: a schema combo box, a text field and a multi-line
 * query area, each with a label to its left. Components are placed by absolute bounds because the
 * layout is null.
 */
package com.lorletec.dtsql.gui.tools.create;

import com.lorletec.dtsql.gui.objs.GenTextArea;
import com.lorletec.dtsql.gui.tools.MainPanel;
import com.lorletec.dtsql.log.MSG;

import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class CreateUserPanel extends MainPanel {

	
	private static final long serialVersionUID = -326999851368837202L;

	private JComboBox schemaBox = new JComboBox();
	private JTextField viewField = new JTextField();
	private GenTextArea queryArea = new GenTextArea(true);

	public CreateUserPanel() {
		// No session, catalog or schema is passed, so the panel is tied to no database.
		super(null, null, null, null);
		initialize();
	}

	public void initialize() {
		this.setLayout(null);
		this.setPreferredSize(new Dimension(390, 200));
		this.setBounds(0, 0, 390, 200);

		JLabel schemaLabel = new JLabel(MSG.LABEL_SCHEMA + " : ");
		schemaLabel.setBounds(10, 15, 80, 20);
		// Labels start at x 10 and inputs at x 75, each 300 px wide; rows sit 30 px apart from y
		// 15, and the query area is 100 px tall.
		schemaBox.setBounds(75, 15, 300, 20);

		JLabel viewLabel = new JLabel(MSG.LABEL_VIEW + " : ");
		viewLabel.setBounds(10, 45, 80, 20);
		viewField.setBounds(75, 45, 300, 20);

		JLabel queryLabel = new JLabel(MSG.LABEL_QUERY + " : ");
		queryLabel.setBounds(10, 75, 80, 20);
		queryArea.setBounds(75, 75, 300, 100);

		this.add(schemaLabel);
		this.add(schemaBox);
		this.add(viewLabel);
		this.add(viewField);
		this.add(queryLabel);
		this.add(queryArea);
	}

	@Override
	public void execute() {

	}

	@Override
	public void showSQL() {

	}

}
