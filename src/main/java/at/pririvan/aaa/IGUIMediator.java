package at.pririvan.aaa;

import java.io.File;

/**
 * Interface for whatever can get information from program logic and prints
 * it to the screen. 
 * 
 */
public interface IGUIMediator
{

    /**
     * Shows the frame later on the event thread. Call this once, after construction.
     */
    public void
    
    scheduleFirstShow();
    
    public IDetailSink
    
    getDetailSink();

    /**
     * Called when the window is first opened. Layout that needs a real size goes here.
     */
    public void

    justOpened();

    public void

    setPaused();

    public void

    setRunning();



    /**
     * Opens a file chooser dialog to select an AAA stage or snapshot.
     * 
     * @return the <code>File</code> selected by the user
     */
    File

    getFileToLoad();



    /**
     * Opens a file chooser dialog to select where to save the snapshot file to.
     * 
     * @return <code>File</code> the file selected by the user in which the current state will be stored 
     */
    File

    getFileToSave();




    public void
    
    deactivateGUI();



    public void

    activateGUI();



    /**
     * Deactivate the whole detail information GUI.
     * 
     * @see activateDetailGUI
     */
    public void

    deactivateDetailGUI();



    /**
     * Activate the whole detail information GUI.
     * 
     * @see deactivateDetailGUI
     */
    public void

    activateDetailGUI();



    /**
     * Clears the detail models before shutdown.
     */
    void

    cleanUp();

    

    public void

    showException(Exception ex);



    /**
     * Displays a status bar string message.
     * 
     * @param s String to display
     */
    public void

    showStatus(String s);
    
    /**
     * Also shows the file path in the title when f is non-null.
     */
    public void

    showStatus(String s, File f);

    public void

    showGraphicsStatus(String s);



    /**
     * @return height of the main frame
     */
    int

    getHeight();
    

    /**
     * @return width of the main frame
     */
    int

    getWidth();


}
