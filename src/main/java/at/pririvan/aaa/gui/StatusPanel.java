/*
 * Shows a status line made of two equal grid cells inside a lowered etched border: a free status
 * text, and a graphics status that always starts with "Graphics-Status: ".
 */
package at.pririvan.aaa.gui;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

public class StatusPanel extends JPanel
{

	private final static String GRAPHICS_LABEL_TEXT = "Graphics-Status: ";

	private JLabel statusText = new JLabel();
	private JLabel graphicsText = new JLabel(GRAPHICS_LABEL_TEXT);

	public StatusPanel(String pStatusText)
	{
		super();
		this.setLayout(new GridLayout(1, 2));
		this.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		statusText.setText(pStatusText);
		this.add(statusText);
		this.add(graphicsText);
	}

	public final void setStatusText(String s)
	{
		statusText.setText(s);
	}

	public final void setGraphicsText(String s)
	{
		// The prefix is added again on every call, so the label holds the prefix and the latest
		// text only.
		graphicsText.setText(GRAPHICS_LABEL_TEXT + s);
	}
}
