package at.pririvan.aaa;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.InvalidPreferencesFormatException;
import java.util.prefs.Preferences;

/**
 * Holds the application preferences
 * 
 */
final class AppPrefs
{
    // ---- Constants
    /** filename for the XML export file */
    private static final String PREF_FILE_NAME = "aaaPrefs.xml";
    /** the preferences instance  */
    private static final Preferences PREFS = Preferences.userNodeForPackage(AppPrefs.class);

    /** preference key for default file location to be loaded automatically */
    private static final String DEFAULT_FILE_LOCATION_KEY = "DEFAULT_FILE_LOCATION";
    /** preference key for painting height of the frame */
    private static final String FRAME_HEIGHT_KEY = "FRAME_HEIGHT";
    /** preference key for painting width of the frame */
    private static final String FRAME_WIDTH_KEY = "FRAME_WIDTH";
    


    // ---- Operations
    /**
     * Imports the file name PREF_FILE_NAME to create default preferences.
     */
    static
    {
        // Runs once, on first use of the class. The file is looked up relative to the working
        // directory, and a missing file is logged only at INFO, so a first start runs on the
        // defaults.
        try (FileInputStream in = new FileInputStream(PREF_FILE_NAME))
        {
            Preferences.importPreferences( in );
        }
        catch (InvalidPreferencesFormatException ex)
        {
            Logger.getLogger("").logp(Level.WARNING, null, null, "aaaPrefs.xml is invalid", ex);
        }
        catch (IOException ex)
        {
            Logger.getLogger("").logp(Level.INFO, null, null, "IOException reading aaaPrefs.xml", ex);
        }
    }

    // Cannot instantiate this class from outside
    private AppPrefs()
    {
    }


    /**
     * @return String the default location for the program to look up a file to load initially.
     */
    public static String getDefaultFileLocation()
    {
        // An empty string means there is no file to load at startup.
        return PREFS.get(DEFAULT_FILE_LOCATION_KEY, "");
    }



    /**
     * @return int the heigth of the application frame
     */
    public static int getFrameHeight()
    {
        // Returns 0 when unset. The frame treats a non-positive value as "keep the packed size".
        return PREFS.getInt(FRAME_HEIGHT_KEY, 0);
    }


    /**
     * Sets a new height of the application frame
     * 
     * @param fh int the new height
     */
    public static void setFrameHeight(int fh)
    {
        PREFS.putInt(FRAME_HEIGHT_KEY, fh);
    }


    
    /**
     * @return int the width of the application frame
     */
    public static int getFrameWidth()
    {
        return PREFS.getInt(FRAME_WIDTH_KEY, 0);
    }


    /**
     * Sets a new width of the application frame
     * 
     * @param fw int the new width
     */
    public static void setFrameWidth(int fw)
    {
        PREFS.putInt(FRAME_WIDTH_KEY, fw);
    }
    
    
    /**
     * Stores the preferences (similar to save command).
     */
    public static void save()
    {
        try (FileOutputStream out = new FileOutputStream(PREF_FILE_NAME))
        {
            // Writes this package's node into the working directory. The static block reads it
            // back on the next start.
            PREFS.exportSubtree( out );
        }
        catch (BackingStoreException ex)
        {
            Logger.getLogger("").logp(Level.WARNING, null, null, "BackingStoreException writing prefs", ex);
        }
        catch (IOException ex)
        {
            Logger.getLogger("").logp(Level.WARNING, null, null, "Couldn't write aaaPrefs.xml", ex);
        }
    }
}
