package at.pririvan.aaa;

import at.pririvan.aaa.gui.ControlerPanel;
import at.pririvan.aaa.gui.DetailPanel;
import at.pririvan.aaa.gui.StatusPanel;
import at.pririvan.aaa.gui.WorldPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;

/**
 * The actual GUI of the application, consisting mostly of Swing GUI components.
 * 
 */
@SuppressWarnings("serial")
class AAAViewerFrame
        extends JFrame
        implements IGUIMediator
{
    // --- Constants
    /** title for the frame */
    private static final String FRAME_TITLE = "Act Aff Act Viewer";
    /**
     * Used as both the minimum and the preferred size of the split pane, so pack() makes the frame
     * at least this large.
     */
    private static final int DEFAULT_WIDTH = 600, DEFAULT_HEIGHT = 450;
    private static class SizeSetterAndFrameShower
           implements Runnable
    {
        private final AAAViewerFrame frame;
        public SizeSetterAndFrameShower(AAAViewerFrame pFrame)
        {
            frame = pFrame;
        }
        /**
         * Runs on the event dispatch thread. pack() must come first so that getSize() in
         * resetScreenSize returns the computed size. The bounds are then set before the frame
         * becomes visible.
         */
        public void run()
        {
            frame.pack();
            frame.resetScreenSize();
            frame.setVisible(true);
        }
    }


    // ---- Members
    private ControlerPanel controlerPane = null;
    private StatusPanel statusBar = new StatusPanel("Nothing done yet");
    private WorldPanel worldPane = null;
    private DetailPanel detailPane = new DetailPanel();
    private JSplitPane content = null;
    private JFileChooser fileChooser = new JFileChooser();
    private SimpleFileFilter aaaSnapshotFilter =
        new SimpleFileFilter(new String[] { "aaaSnapshot" },
                             "ActAffAct Snapshot");
    private SimpleFileFilter aaaStageOrSnapshotFilter =
        new SimpleFileFilter(new String[] { "aaaStage", "aaaSnapshot" },
                             "ActAffAct Stage or Snapshot");


    // ---- Operations
    /**
     * Constructor for the frame.
     * 
     * @param stateMan     the <code>IState</code> state manager to tell which buttons to press
     * @param windowMan    the <code>WindowAdapter</code> to listen to certain window events
     * @param animDisplay  the <code>Component</code> displaying the 3D world
     */
    AAAViewerFrame(IState stateMan, WindowAdapter windowMan, Component animDisplay)
    {
        // One plain file per dialog. Only the AAA filters are offered, never "All files".
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fileChooser.setMultiSelectionEnabled(false);
        fileChooser.setAcceptAllFileFilterUsed(false);

        String userdir = System.getProperty("user.dir");
        if ( userdir != null )
        {
            // Browsing starts in the "aaas" subfolder of the working directory.
            File f = new File( userdir  +  File.separator + "aaas" );
            fileChooser.setCurrentDirectory( f );
        }

        // The frame never closes by itself. Closing is left to the window listener passed in.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

        controlerPane = new ControlerPanel(stateMan);
        worldPane = new WorldPanel(animDisplay);
        addWindowListener(windowMan);
        initGUI();
    }


    /**
     * Initializes the GUI for the program, i.e. the panes and components
     */
    private void initGUI()
    {
        this.setTitle(FRAME_TITLE);

        this.getContentPane().setLayout( new BorderLayout() );


        this.getContentPane().add(controlerPane, BorderLayout.NORTH);

        // The 3D world view goes on top and the detail panel below.
        content = new JSplitPane( JSplitPane.VERTICAL_SPLIT, worldPane, detailPane );
        Dimension defaultSize = new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT); 
        content.setMinimumSize( defaultSize );
        content.setPreferredSize( defaultSize );
        // the divider location is set in justOpened(), once the window is shown
        this.getContentPane().add( content, BorderLayout.CENTER );

        this.getContentPane().add( statusBar, BorderLayout.SOUTH );
    }


    /**
     * Schedules the GUI to be first drawn and shown, using EventQueue.invokeLater.
     * Only used internally, to set the frame size nicely
     * (must not be done before it's fully set up & size calculated).
     * 
     * @see resetScreenSize
     */
    public void scheduleFirstShow()
    {
        EventQueue.invokeLater( new SizeSetterAndFrameShower(this) );
    }


    /**
     * Resets the frame's bounds.
     * Through AppPrefs, you can give the application a size.
     */
    private void resetScreenSize()
    {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        // Insets such as task bars are removed, so the frame fits the usable screen area.
        Insets screenInsets = Toolkit.getDefaultToolkit().getScreenInsets( this.getGraphicsConfiguration() );
        screenSize.width -= screenInsets.left + screenInsets.right;
        screenSize.height -= screenInsets.top + screenInsets.bottom;

        Dimension frameSize = this.getSize();
        int frameHeight = AppPrefs.getFrameHeight(), frameWidth = AppPrefs.getFrameWidth();
        // The stored size is used only when both values are positive. The preference default of 0
        // keeps the packed size.
        if ( frameHeight > 0  &&  frameWidth > 0 )
        {
            frameSize = new Dimension( frameWidth, frameHeight );
        }
        // The frame is clamped to the usable area. Example: usable 1280x984 and stored 1400x800
        // give 1280x800, placed at left+0, top+92.
        frameSize.height = frameSize.height > screenSize.height ? screenSize.height : frameSize.height;
        frameSize.width = frameSize.width > screenSize.width ? screenSize.width : frameSize.width;

        // center the frame within the usable screen area
        this.setBounds( screenInsets.left + (screenSize.width - frameSize.width) / 2,
                        screenInsets.top + (screenSize.height - frameSize.height) / 2,
                        frameSize.width,
                        frameSize.height);
    }


    /**
     * Returns the <code>IDetailSink</code> to which one mediates the detail information.
     * 
     * @return <code>IDetailSink</code> the panel which displays the details of the acting stage
     */
    public IDetailSink getDetailSink()
    {
        return detailPane;
    }


    public void justOpened()
    {
        // A proportional divider location only works once the pane has a real size, so this runs
        // after the window has opened. 0.5 splits the height evenly.
        content.setDividerLocation(0.5);
    }

    /**
     * Relays setPaused to the control panel
     * 
     * @see ControlerPanel#setPaused
     */
    public void setPaused()
    {
        controlerPane.setPaused();
    }
    /**
     * Relays setRunning to the control panel
     * 
     * @see ControlerPanel#setRunning
     */
    public void setRunning()
    {
        controlerPane.setRunning();
    }


    /**
     * Opens a file chooser dialog to select an AAA stage or snapshot.
     * 
     * @return the <code>File</code> selected by the user, null if the request was canceled
     */
    public File getFileToLoad()
    {
        fileChooser.setFileFilter(aaaStageOrSnapshotFilter);
        // Returns null when the user cancels or the dialog fails.
        int returnVal = fileChooser.showOpenDialog(this);
        if ( returnVal == JFileChooser.APPROVE_OPTION )
        {
            return fileChooser.getSelectedFile();
        }
        else
        {
            return null;
        }
    }


    /**
     * Opens a file chooser dialog to select where to save the snapshot file to.
     * 
     * @return <code>File</code> the file selected by the user in which the current state will be stored, null if canceled
     */
    public File getFileToSave()
    {
        fileChooser.setFileFilter(aaaSnapshotFilter);
        // The filter restricts the choice to snapshot files.
        int returnVal = fileChooser.showSaveDialog(this);
        if ( returnVal == JFileChooser.APPROVE_OPTION )
        {
            return fileChooser.getSelectedFile();
        }
        else
        {
            return null;
        }
    }


    /**
     * Deactivate the whole GUI, and set a wait cursor.
     */
    public void deactivateGUI()
    {
        this.setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) );
        // Disables input to the whole frame until activateGUI is called.
        this.setEnabled(false);
    }


    /**
     * Activate the whole GUI, and set back the default cursor.
     */
    public void activateGUI()
    {
        this.setEnabled(true);
        this.getContentPane().setCursor( Cursor.getDefaultCursor() );
    }


    /**
     * Deactivate the whole detail information GUI
     * 
     *  @see activateDetailGUI
     */
    public void deactivateDetailGUI()
    {
        detailPane.setChildrenEnabled(false);
    }

    /**
     * Activate the whole detail information GUI
     * 
     *  @see deactivateDetailGUI
     */
    public void activateDetailGUI()
    {
        detailPane.setChildrenEnabled(true);
    }



    /* (non-Javadoc)
     * @see at.pririvan.aaa.IGUIMediator#cleanUp()
     */
    public void cleanUp()
    {
        detailPane.clearModels();
    }



    /* (non-Javadoc)
     * @see at.pririvan.aaa.IGUIMediator#showException(java.lang.Exception)
     */
    public void showException(Exception ex)
    {
        String s = ex.getMessage();
        Throwable cause = ex.getCause();
        if ( cause != null )
        {
            s+= "\nCause: "+cause;
        }

        // The dialog is modal, so the stack trace is printed only after the user dismisses it.
        JOptionPane.showMessageDialog(this, s);

        ex.printStackTrace();
    }


    /**
     * Displays a status bar string message.
     * 
     * @param s String to display
     */
    public void showStatus(String s)
    {
        statusBar.setStatusText(s);
    }


    public void showStatus(String s, File f)
    {
        // The title changes only when a file is given; otherwise the previous title stays.
        if ( f != null )
        {
            this.setTitle(FRAME_TITLE + " - " + f.getPath());
        }
        showStatus(s);
    }


    /* (non-Javadoc)
     * @see at.pririvan.aaa.IGUIMediator#showGraphicsStatus(java.lang.String)
     */
    public void showGraphicsStatus(String s)
    {
        statusBar.setGraphicsText(s);
    }
    
    
}
