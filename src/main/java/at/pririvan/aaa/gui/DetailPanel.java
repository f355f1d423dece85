/*
 * Lays out the detail view: an environment fact list and intent tree on the left, and a vertical
 * stack of AgentPanels on the right. setEnvironmentModels stores the environment models and
 * attaches them. addAgentModels appends one AgentPanel per agent. clearModels removes every agent
 * panel and detaches the environment models but keeps the stored ones, so checking the Environment
 * checkbox again reattaches them. setChildrenEnabled passes the enabled state down to every agent
 * panel.
 */
package at.pririvan.aaa.gui;

import at.pririvan.aaa.IDetailSink;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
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

/**
 * Middle part of GUI showing the stringified agent-states:
 * Environment with Actions, Facts for each Agent with their Beliefs
 */
public class DetailPanel extends JPanel implements IDetailSink, ItemListener
{
	// nessessary to workaround the empty-list-bug of the JList
	private static final int WORKAROUND_FIXED_CELL_WIDTH = 100; // hack: ensure this is smaller than JScrollPane.setPreferredSize
	private static final int WORKAROUND_FIXED_CELL_HEIGHT = 15; // hack: ensure this fits one line

	private static final int DEFAULT_HEIGHT = 200;
	private static final int DEFAULT_WIDTH = 600;

	/**
	 * An empty list model used while the environment view is switched off or not yet supplied.
	 */
	private static final ListModel EMPTY_LIST_MODEL = new AbstractListModel()
	{
		public int getSize() {return 0;}
		public Object getElementAt(int i) {return "No Data Model";}
	};



	private final JList environmentList;
	private final JPanel agentPane;
	private final JTree intentTree;
	private final JCheckBox chkBox;

	/**
	 * These hold the last supplied environment models and are reattached whenever the checkbox
	 * turns on.
	 */
	private ListModel factModel;
	private TreeModel intentsModel;
	private TreeSelectionModel intentSelectionModel;

	public DetailPanel()
	{
		environmentList = new JList();
		agentPane = new JPanel();
		intentTree = new JTree((TreeModel)null);
		chkBox = new JCheckBox("Environment");

		// Before setEnvironmentModels is called, checking the box attaches only the empty list and
		// a null tree model.
		factModel = DetailPanel.EMPTY_LIST_MODEL;
		intentsModel = null;
		intentSelectionModel = null;

		this.setLayout(new BorderLayout());
		setMinimumSize(new Dimension(DetailPanel.DEFAULT_WIDTH, DetailPanel.DEFAULT_HEIGHT)); // have some size even if no comps are added
		setPreferredSize(new Dimension(DetailPanel.DEFAULT_WIDTH, DetailPanel.DEFAULT_HEIGHT));
		setBorder(BorderFactory.createEmptyBorder(1,1,1,1));

		// left pane is for fixed Environment model
		environmentList.setFixedCellHeight(DetailPanel.WORKAROUND_FIXED_CELL_HEIGHT);
		environmentList.setFixedCellWidth(DetailPanel.WORKAROUND_FIXED_CELL_WIDTH);

		JScrollPane envScrollPane = new JScrollPane(environmentList);
                envScrollPane.setMinimumSize(new Dimension(150, 150));
		envScrollPane.setBorder(null);

		// intents
		intentTree.setEditable(false);
		intentTree.setRootVisible(false);
		intentTree.setShowsRootHandles(true);
		// Unlike AgentPanel, this tree does not expand selected paths automatically.
		intentTree.setExpandsSelectedPaths(false);
		JScrollPane intentsp = new JScrollPane(intentTree);
		intentsp.setPreferredSize(new Dimension(100, 100));
		intentsp.setMinimumSize(new Dimension(50, 50));
		intentsp.setBorder(null);

		chkBox.setAlignmentX(0.5f);
		chkBox.setSelected(true);
		chkBox.addItemListener(this);

		// The environment facts sit above the intent tree in a vertical split.
		JSplitPane sp = new JSplitPane(JSplitPane.VERTICAL_SPLIT, envScrollPane, intentsp);
		JPanel leftPane = new JPanel(new BorderLayout());
		leftPane.add(chkBox, BorderLayout.NORTH);
		leftPane.add(sp);

		// right pane is for variable agent models
		agentPane.setMinimumSize(new Dimension(350, 150));
		// Agent panels stack top to bottom in the order they are added.
		agentPane.setLayout(new BoxLayout(agentPane, BoxLayout.Y_AXIS));

		// create parent SplitPane for GUI windows alignement
		JSplitPane splitpane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftPane, agentPane);
		splitpane.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));

		JLabel infoLabel = new JLabel("bottom left :  Environment status (world facts) and current actions"
			+ "  ---  bottom right :  Actors beliefs (excl. perceptions) and their intentions", SwingConstants.CENTER);
		this.add(infoLabel, BorderLayout.NORTH);
		this.add(splitpane);
	}

	/* ------------------------------------------------ */
	public final void setEnvironmentModels(ListModel lm, TreeModel intents, TreeSelectionModel tsm)
	{
		factModel = lm;
		intentsModel = intents;
		intentSelectionModel = tsm;
		// setSelected fires an item event only if the box was unchecked, so setModels(true) is
		// also called directly for the case where it was already checked.
		chkBox.setSelected(true);
		setModels(true);
	}

	public final void addAgentModels(String agentName, File agentPNGfile, ListModel facts, TreeModel intents, TreeSelectionModel tsm)
	{
		// Each call adds a new panel; calling again for the same agent name creates a duplicate
		// row.
		agentPane.add(new AgentPanel(agentName, agentPNGfile, facts, intents, tsm));
	}

	public final void clearModels()
	{
		// The agent panels are dropped, but factModel and the other stored models remain, so the
		// checkbox can reattach them.
		agentPane.removeAll();
		setModels(false);
	}

	private void setModels(boolean flag)
	{
		if (flag) {
			environmentList.setModel(factModel);
			intentTree.setModel(intentsModel);
			intentTree.setSelectionModel(intentSelectionModel);
		} else {
			environmentList.setModel(DetailPanel.EMPTY_LIST_MODEL);
			// The order differs from AgentPanel, where the model is cleared before the selection
			// model.
			intentTree.setSelectionModel(null);
			intentTree.setModel(null);
		}
	}

	public final void setChildrenEnabled(boolean b)
	{
		environmentList.setEnabled(b);
		intentTree.setEnabled(b);
		chkBox.setEnabled(b);
		// The cast works because addAgentModels is the only method that adds children to
		// agentPane, and it adds only AgentPanels.
		for (int i = 0; i < agentPane.getComponentCount(); i++) {
			((AgentPanel)agentPane.getComponent(i)).setChildrenEnabled(b);
		}
	}

	public final void itemStateChanged(ItemEvent e)
	{
		setModels(e.getStateChange() == ItemEvent.SELECTED);
	}
}
