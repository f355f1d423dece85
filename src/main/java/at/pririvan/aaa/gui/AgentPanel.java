/*
 * Shows one agent in a row: its icon, its name and a checkbox on the left, and a split pane
 * holding a fact list and an intent tree. The constructor builds the widgets with empty models and
 * then attaches the supplied models. The checkbox calls setModels: checked attaches the agent's
 * list, tree and selection models at a 450x200 preferred size. Unchecked detaches them and shrinks
 * the panel to 350x55, then asks the parent to lay out again.
 */
package at.pririvan.aaa.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.ListModel;
import javax.swing.SwingConstants;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeSelectionModel;

	public class AgentPanel extends JPanel implements ItemListener
{
	// nessessary to workaround the empty-list-bug of the JList
	private static final int WORKAROUND_FIXED_CELL_WIDTH = 100; // hack: ensure this is smaller than JScrollPane.setPreferredSize
	private static final int WORKAROUND_FIXED_CELL_HEIGHT = 15; // hack: ensure this fits one line

	/**
	 * A list model of size zero, shown while the agent's panel is collapsed so the list has no
	 * rows.
	 */
	private static final ListModel EMPTY_LIST_MODEL = new AbstractListModel()
	{
		public int getSize()
		{
			return 0;
		}
		public Object getElementAt(int i)
		{
			return "No Data Model";
		}
	};
	private final JList factList;
	private final JTree intentTree;
	private final JCheckBox chkBox;
	private final ListModel factModel;
	private final TreeModel intentsModel;
	private final TreeSelectionModel intentSelectionModel;

	public AgentPanel(String agentName, File agentPNGfile, ListModel facts, TreeModel intents, TreeSelectionModel tsm)
	{
		// The list starts on the empty model and the tree starts with no model; the real models
		// are attached by setModels at the end of the constructor.
		factList = new JList(AgentPanel.EMPTY_LIST_MODEL);
		intentTree = new JTree((TreeModel)null);
		chkBox = new JCheckBox();
		factModel = facts;
		intentsModel = intents;
		intentSelectionModel = tsm;

		// The icon is loaded from the file's absolute path and uses the agent name as its
		// description.
		JLabel label = new JLabel(new ImageIcon(agentPNGfile.getAbsolutePath(), agentName), SwingConstants.CENTER);
		label.setAlignmentX(0.5f);
		label.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
		JLabel nameLabel = new JLabel(agentName, SwingConstants.CENTER);
		nameLabel.setAlignmentX(0.5f);

		// facts
                factList.setFixedCellHeight(AgentPanel.WORKAROUND_FIXED_CELL_HEIGHT);
                factList.setFixedCellWidth(AgentPanel.WORKAROUND_FIXED_CELL_WIDTH);
                JScrollPane factsp = new JScrollPane(factList);
                factsp.setPreferredSize(new Dimension(250, 200));
                factsp.setMinimumSize(new Dimension(150, 50));
                factsp.setBorder(null);

		// intents
                intentTree.setEditable(false);
                intentTree.setRootVisible(false);
                intentTree.setShowsRootHandles(true);
                // Selected paths expand automatically, so a selection set through the shared
                // selection model becomes visible.
                intentTree.setExpandsSelectedPaths(true);
                JScrollPane intentsp = new JScrollPane(intentTree);
                intentsp.setPreferredSize(new Dimension(200, 200));
                intentsp.setMinimumSize(new Dimension(200, 50));
                intentsp.setBorder(null);

		chkBox.setAlignmentX(0.5f);
		// The checkbox starts checked to match the setModels(true) call below, and the listener is
		// added after setSelected so that call fires no event here.
		chkBox.setSelected(true);
		chkBox.addItemListener(this);


		Box leftBox = Box.createVerticalBox();
		leftBox.add(Box.createVerticalGlue());
		leftBox.add(label);
		leftBox.add(nameLabel);
		leftBox.add(chkBox);
		leftBox.add(Box.createVerticalGlue());
		// A 40-pixel horizontal strut gives the icon column a minimum width even when the labels
		// are narrow.
		leftBox.add(Box.createHorizontalStrut(40));

		JSplitPane sp = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, factsp, intentsp);

		setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
		setLayout(new BorderLayout());
		add(leftBox, BorderLayout.WEST);
		add(sp);
		// The caller's models are kept in final fields, so toggling the checkbox can reattach the
		// same instances any number of times.
		setModels(true);
	}

	private void setModels(boolean flag)
	{
		if (flag) {
			factList.setModel(factModel);
			intentTree.setModel(intentsModel);
			intentTree.setSelectionModel(intentSelectionModel);
			setPreferredSize(new Dimension(450, 200));
		} else {
			factList.setModel(AgentPanel.EMPTY_LIST_MODEL);
			intentTree.setModel(null);
			intentTree.setSelectionModel(null);
			setPreferredSize(new Dimension(350, 55));
		}

		// During construction there is no parent yet, so validation is skipped; later, validate
		// lets the container reflow for the new preferred size.
		if (getParent() != null) {
			getParent().validate();
		}
	}

	/**
	 * Only the interactive children are switched; the icon and name labels stay as they are.
	 */
	public final void setChildrenEnabled(boolean b)
	{
		factList.setEnabled(b);
		intentTree.setEnabled(b);
		chkBox.setEnabled(b);
	}

	public final void itemStateChanged(ItemEvent e)
	{
		// A SELECTED change reattaches the models and a DESELECTED change detaches them.
		setModels(e.getStateChange() == ItemEvent.SELECTED);
	}
}
