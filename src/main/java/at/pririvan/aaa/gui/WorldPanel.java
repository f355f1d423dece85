/*
 * Wraps the given display component in a white panel that fills the whole area, with a 600x200
 * minimum and preferred size so it keeps its size even before the display has any.
 */
package at.pririvan.aaa.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPanel;

public class WorldPanel extends JPanel
{
	private static final int DEFAULT_HEIGHT = 200;
	private static final int DEFAULT_WIDTH = 600;


	public WorldPanel(Component display)
	{
		this.setLayout(new BorderLayout());
		this.setBackground(Color.white);
		setMinimumSize(new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT)); // have some size even if no comps are added
		setPreferredSize(new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT));
		this.add(display, BorderLayout.CENTER);
	}
}
