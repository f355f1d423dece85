/*
 * Builds a control bar whose buttons and key bindings forward user commands to an IState mediator:
 * start, pause, one-second step, load, reset, save and exit. setEmpty, setPaused and setRunning
 * switch which actions are enabled, and a disabled action ignores both its button and its key
 * binding. One toggle button and the S key share an action that changeToggleAction swaps between
 * start and pause. T runs a one-second step and Escape exits, both active anywhere in the focused
 * window.
 */
package at.pririvan.aaa.gui;

import at.pririvan.aaa.IState;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.Timer;

public class ControlerPanel extends JPanel
{

	private final static long STEP_INTERVAL_TIME = 1000;

	private final static String START_TEXT = "Start";
	private final static String STEP_TEXT = "Step 1sec";
	private final static String PAUSE_TEXT = "Pause";
	private final static String SAVE_TEXT = "Save Snapshot (not yet working)";
	private final static String RESTORE_TEXT = "Load Snapshot";
	private final static String RESET_TEXT = "Reset";
	private final static String EXIT_TEXT = "Exit";

	private final static String TOGGLE_COMMAND = "Toggle";

	/**
	 * Every action dereferences this mediator, which is set once in the constructor.
	 */
	private IState mediator = null;

	/* ---------------------------------------------------- */
	/* user events triggering action performing */

	private Action restoreAction = new AbstractAction(RESTORE_TEXT) {
		public void actionPerformed(ActionEvent e) {
			mediator.load(null);
		}
	};
	private Action resetAction = new AbstractAction(RESET_TEXT) {
		public void actionPerformed(ActionEvent e) {
			mediator.reset();
		}
	};
	private Action saveAction = new AbstractAction(SAVE_TEXT) {
		public void actionPerformed(ActionEvent e) {
			mediator.save(null);
		}
	};
	private Action startAction = new AbstractAction(START_TEXT) {
		public void actionPerformed(ActionEvent e) {
			mediator.start();
		}
	};
	private Action pauseAction = new AbstractAction(PAUSE_TEXT) {
		public void actionPerformed(ActionEvent e) {
			mediator.pause();
		}
	};
	private Action stepAction = new AbstractAction(STEP_TEXT) {
		public void actionPerformed(ActionEvent e) {
			// Runs for one second, then pauses. A one-shot Swing timer waits, so the event thread
			// stays free to show the step meanwhile.
			mediator.start();
			// The one-second interval is cast from a long to the int milliseconds that the Swing
			// timer takes.
			Timer timer = new Timer((int) STEP_INTERVAL_TIME, new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					mediator.pause();
				}
			});
			// Without setRepeats(false) the timer would call pause every second, not just once.
			timer.setRepeats(false);
			timer.start();
		}
	};
	private Action exitAction = new AbstractAction(EXIT_TEXT) {
		public void actionPerformed(ActionEvent e) {
			mediator.exit();
		}
	};

	/**
	 * The button's action is replaced by changeToggleAction, so its label and behaviour follow the
	 * current state.
	 */
	private AbstractButton toggleButton = new JButton(startAction);

	/* ---------------------------------------------------- */

	// C'TOR
	public ControlerPanel(IState pMediator)
	{
		mediator = pMediator;
		// controlsetup
		this.add(new JLabel("[S]..start/pause    "));
		this.add(toggleButton);
		this.add(new JButton(saveAction));
		this.add(new JButton(restoreAction));
		this.add(new JButton(resetAction));
		this.add(new JLabel("    [Escape]..exit"));

		// setEmpty also installs the first TOGGLE_COMMAND action, so the S binding below has an
		// action from the start.
		setEmpty();

		// keybinding
		getActionMap().put(EXIT_TEXT, exitAction);
		getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
			KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), EXIT_TEXT);

		getActionMap().put(STEP_TEXT, stepAction);
		getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
			KeyStroke.getKeyStroke(KeyEvent.VK_T, 0), STEP_TEXT);
		// S maps to a command name whose action changeToggleAction rebinds, so the same key starts
		// or pauses depending on state.
		getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
			KeyStroke.getKeyStroke(KeyEvent.VK_S, 0), TOGGLE_COMMAND);
	}

	private void setEmpty()
	{
		// The starting state allows only loading a snapshot.
		startAction.setEnabled(false);
		pauseAction.setEnabled(false);
		stepAction.setEnabled(false);
		saveAction.setEnabled(false);
		restoreAction.setEnabled(true);
		resetAction.setEnabled(false);
		changeToggleAction(startAction);
	}

	public final void setPaused()
	{
		startAction.setEnabled(true);
		pauseAction.setEnabled(true);
		stepAction.setEnabled(true);
		saveAction.setEnabled(true);
		restoreAction.setEnabled(true);
		resetAction.setEnabled(true);
		changeToggleAction(startAction);
	}

	public final void setRunning()
	{
		startAction.setEnabled(true);
		pauseAction.setEnabled(true);
		// While running, only start and pause stay enabled; step, save, load and reset are
		// disabled.
		stepAction.setEnabled(false);
		saveAction.setEnabled(false);
		restoreAction.setEnabled(false);
		resetAction.setEnabled(false);
		changeToggleAction(pauseAction);
	}

	/**
	 * The button and the S binding are both updated here, which keeps them on the same action.
	 */
	private void changeToggleAction(Action a)
	{
		toggleButton.setAction(a);
		getActionMap().put(TOGGLE_COMMAND, a);
		// Focus moves to the button so that Space or Enter triggers the current toggle action.
		toggleButton.requestFocusInWindow();
	}
}
