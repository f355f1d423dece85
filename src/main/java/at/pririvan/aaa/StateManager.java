package at.pririvan.aaa;

import at.pririvan.aaa.animation.AnimationEngine;
import at.pririvan.aaa.animation.GraphicsBridge;
import at.pririvan.aaa.stage.ActingStage;
import at.pririvan.aaa.stage.StageException;
import at.pririvan.aaa.stage.StageFactory;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Date;
import java.util.concurrent.CountDownLatch;

import org.w3c.dom.svg.SVGDocument;

/**
 * The state manager for the ActAffAct Viewer tool.
 * Some changes are triggered from GUI instructions,
 * some others by notifications of the different components.
 * 
 */
public class StateManager implements IState
{
    // ---- Constants
    /**
     * Enum for the different states the AAA Tool can have.
     */
    enum State { EMPTY, LOADED, RUNNING, PAUSED };
    
    
    // ---- Members
    /** current state of acting */
    private State currentState = State.EMPTY;
    /** Window listener class to pass window events to the StateManager */
    private final WindowAdapter windowAdapterBridge;
    /** the graphics engine displaying the 3D world */
    private final AnimationEngine animEngine;
    /** the GUI mediator for displaying all the Swing GUI components */
    private final IGUIMediator guiMediator;
    /** the current stage being acted or reloaded */
    private ActingStage stage = null;
    /** the last file that was used to load a stage from */
    private File lastUsedFile = null;
    
    
    // (almost) Inner class

    /**
     * Bridge class only to avoid exposing window listener methods in the state manager.
     */
    private class WindowAdapterBridge
            extends WindowAdapter
    {
        @Override
        public void windowOpened(WindowEvent e)
        {
            // The divider can only be placed once the window is actually shown.
            guiMediator.justOpened();
        }
        
        @Override
        public void windowClosing(WindowEvent e)
        {
            // Closing the window always goes through exit, which stores the preferences and ends
            // the program.
            exit();
        }

        @Override
        public void windowIconified(WindowEvent e)
        {
            // Minimizing pauses a running stage. In other states this has no effect.
            pause();
        }
    }
    //
    // Inner class over
    

    
    // ---- Operations
    /**
     * Constructor.
     * It instantiates the necessary components, and shows the main window.
     */
    public StateManager()
    {
        this.windowAdapterBridge = new WindowAdapterBridge();
        this.animEngine = new AnimationEngine();
        // The frame must exist before the GraphicsBridge that reports to it is registered.
        this.guiMediator = new AAAViewerFrame(this, windowAdapterBridge, animEngine.getDisplayingComponent());

        // Showing is queued on the event thread, so layout happens after this constructor has
        // finished.
        this.guiMediator.scheduleFirstShow();

        this.animEngine.registerListener(new GraphicsBridge(this.guiMediator, this, this.animEngine));

    }



    /**
     * Schedules the actual stage to pause. (Can only be paused from RUNNING state).
     * 
     * @return true if the operation could be successfully carried out, false otherwise
     *         (blocked e.g. from EMPTY state)
     * 
     * (non-Javadoc)
     * @see at.pririvan.aaa.IState#pause()
     */
    public final boolean pause()
    {
        // RUNNING goes to PAUSED. PAUSED stays as it is and returns true. EMPTY and LOADED are
        // refused.
        switch (currentState)
        {
            case RUNNING:
            {
                //  tell stage to stop further acting and give back a control circular latch
                guiMediator.deactivateGUI();
                CountDownLatch cdl = new CountDownLatch(1);
                stage.pause(cdl);
                try
                {
                    // Blocks until the stage counts the latch down. The state only becomes PAUSED
                    // after the stage has stopped acting.
                    cdl.await();
                }
                catch (InterruptedException e)
                {
                    // interruption is ignored, the stage is considered paused
                }

                currentState = State.PAUSED;

                guiMediator.setPaused();
                guiMediator.showStatus("Acting paused");
                guiMediator.activateDetailGUI();
                guiMediator.activateGUI();

                
                break;
            }

            case PAUSED:
                break;

            default:
                return false;
        }

        return true;
    }



    /**
     * Schedules the actual stage to start. (Can only be started from LOADED or PAUSED state).
     * 
     * @return true if the operation could be successfully carried out, false otherwise
     *         (blocked e.g. from EMPTY state)
     */
    public final boolean start()
    {
        // LOADED or PAUSED go to RUNNING. RUNNING stays as it is and returns true. EMPTY is
        // refused.
        switch (currentState)
        {
            case RUNNING:
                break;

            case PAUSED:
            case LOADED:
            {
                //  tell stage to start acting, obtaining a control circular latch (we don't need the latch,
                // of course, because we only wanted the lock)
                guiMediator.deactivateGUI();
                CountDownLatch cdl = new CountDownLatch(1);
                stage.start(cdl);
                cdl.countDown();

                currentState = State.RUNNING;

                guiMediator.setRunning();
                guiMediator.showStatus("currently Acting...");
                // The detail panel stays disabled while acting; pause enables it again.
                guiMediator.deactivateDetailGUI();
                guiMediator.activateGUI();

                break;
            }

            default:
                return false;
        }

        return true;
    }

    
    /**
     * Loads either an AAA stage, or a snapshot, from a file.
     * 
     * @param pFile <code>File</code> to load from. If null, it will use the GUI mediator to get one.
     * 
     * @return true if the operation could be successfully carried out, false otherwise
     *         (blocked e.g. from RUNNING state)
     */
    public final boolean load(File pFile)
    {
        switch (currentState)
        {
            case PAUSED:
            case LOADED:
            case EMPTY:
            {
                File f = pFile;
                // With no file, the user is asked. Cancelling returns false and leaves the state
                // and the GUI unchanged.
                if (f == null)
                {
                    f = guiMediator.getFileToLoad();
                    if ( f == null )
                    {
                        return false;
                    }
                }
  
                guiMediator.deactivateGUI();
                guiMediator.showStatus("...trying to load ActingStage from " + f.getPath());

                boolean result = loadFile(f);

                if (result)
                {
                    // Even a load from PAUSED ends in LOADED, and the controls show the paused
                    // look.
                    currentState = State.LOADED;
                    guiMediator.setPaused();
                    guiMediator.showStatus("ActingStage loaded", f);
                }
                else
                {
                    // Only a failed load enables the GUI again here. Without a stage, only Load
                    // is left, and the detail panel drops what the failed stage built.
                    if (stage == null)
                    {
                        currentState = State.EMPTY;
                        guiMediator.getDetailSink().clearModels();
                    }
                    guiMediator.showStatus("Loading failed or canceled");
                    guiMediator.activateGUI();
                }

                return result;
            }

            default:
                return false;
         }
    }


    /**
     * Loads an existing file (snapshot or stage).
     * 
     * @param f the <code>File</code> to load
     * 
     * @return true if the stage was loaded, false if loading failed
     */
    private boolean loadFile(File f)
    {
        assert (f != null);

        // The old stage reference is dropped while the new one is built and put back if loading
        // fails before the new world is read, so the state stays usable. System.gc() is only a
        // request.
        ActingStage oldStage = stage;
        SVGDocument oldWorld = animEngine.getDocument();
        stage = null;
        System.gc();
        StageFactory stageFactory = null;
        try
        {
            stageFactory = new StageFactory(f, animEngine, guiMediator.getDetailSink());
        }
        catch (StageException ex)
        {
            // Past that point the old stage would act on a world that is not shown.
            if (animEngine.getDocument() == oldWorld)
            {
                stage = oldStage;
            }
            guiMediator.showException(ex);
            return false;
        }
        // lastUsedFile changes only after a successful load, so reset always reloads the last file
        // that loaded.
        stage = stageFactory.getActingStage();

        // if we reach this point, the loading & instantiation was successful
        lastUsedFile = f;
        
        return true;
    }



    /**
     * Stores the current state as a snapshot.
     * 
     * @param pFile <code>File</code> to save to. If null, it will use the GUI mediator to get one.
     * 
     * @return true if the snapshot could be successfully stored, false otherwise
     *         (operation canceled or blocked from LOADED, RUNNING or EMPTY state)
     */
    public final boolean save(File pFile)
    {
        // Saving is only possible from PAUSED.
        switch (currentState)
        {
            case PAUSED:
            {
                File f = pFile;
                if (f == null)
                {
                    f = guiMediator.getFileToSave();
                    if ( f == null )
                    {
                        return false;
                    }
                }

                guiMediator.deactivateGUI();

                boolean result = false;

                if (result)
                {
                    guiMediator.setPaused();
                    guiMediator.showStatus("Acting paused " + "(last save at " + (new Date()).toString() + ")");
                }

                guiMediator.activateGUI();
                return result;
            }

            default:
                return false;
        }
    }



    /**
     * Reloads the last used file (snapshot or stage) and restart from its beginning
     * 
     * @return true or false for end result of the operation
     */
    public final boolean reset()
    {
        switch (currentState)
        {
            case PAUSED:
            case LOADED:
                // These states are only reached after a successful load, so lastUsedFile is set
                // and no dialog opens.
                return load(lastUsedFile);

            default:
                return false;
        }
    }



    /**
     * Calls first pause, then shuts everything down.
     */
    public final void exit()
    {
        guiMediator.deactivateGUI();
        guiMediator.showStatus("trying to exit...");
        
        // If the stage is not running, this returns at once.
        pause();
                
        // Store application settings
        AppPrefs.setFrameHeight(guiMediator.getHeight());
        // The current frame size is stored so that the next start opens at the same size.
        AppPrefs.setFrameWidth(guiMediator.getWidth());
        AppPrefs.save();
        
        // clean up and exit
        guiMediator.cleanUp();
        System.exit(0);
        
        guiMediator.activateGUI();
    }
    

    /**
     * Synchronize the actions that where taken by the graphics representation onto the stage.
     * 
     * (non-Javadoc)
     * @see at.pririvan.aaa.IState#synchronize()
     */
    public final void synchronize()
    {
        // Requires a loaded stage.
        stage.synchronizeGraphics();
    }
    
}
