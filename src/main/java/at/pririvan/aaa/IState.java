package at.pririvan.aaa;

import java.io.File;

/**
 * Skeleton interface which manages state changes. All these can be triggered
 * by the GUI controller plane.
 * 
 */
public interface IState
{
    
    /**
     * Schedules the actual stage to pause. (Can only be paused from RUNNING state).
     * 
     * @return true if the operation could be successfully carried out, false otherwise
     *         (blocked e.g. from EMPTY state)
     */
    public boolean
    
    pause();
    
    
    /**
     * Schedules the actual stage to start. (Can only be started from LOADED or PAUSED state).
     * 
     * @return true if the operation could be successfully carried out, false otherwise
     *         (blocked e.g. from EMPTY state)
     */
    public boolean
    
    start();

    
    /**
     * Loads either an AAA stage, or a snapshot, from a file.
     * 
     * @param f <code>File</code> to load from. If null, it will use the GUI mediator to get one.
     * 
     * @return true if the operation could be successfully carried out, false otherwise
     *         (blocked e.g. from RUNNING state)
     */
    public boolean
    
    load(File f);
    

    /**
     * Stores the current state as snapshot of an AAA stage to a file. (Can only be stored from PAUSED state).
     * 
     * @param f <code>File</code> to save to. If null, it will use the GUI mediator to get one.
     * 
     * @return true if the operation could be successfully carried out, false otherwise
     *         (blocked e.g. from LOADED state)
     */
    public boolean
    
    save(File f);

    
    /**
     * Reloads the last loaded model and restart from its beginning (Actually calls load
     * from a saved file name instead the file choser dialog).
     * 
     * @return true if the operation could be successfully carried out, false otherwise
     *         (blocked e.g. from RUNNING state)
     */
    public boolean

    reset();
    
    
    /**
     * Pause, close everything and exit gracefully.
     */
    public void
    
    exit();
    


    /**
     * Synchronize the actions taken by the graphics representation onto the stage.
     * 
     */
    public void
    
    synchronize();
}
