package at.pririvan.aaa;

import com.jgoodies.plaf.plastic.PlasticLookAndFeel;
import com.jgoodies.plaf.plastic.PlasticXPLookAndFeel;
import com.jgoodies.plaf.plastic.theme.ExperienceBlue;

import java.io.File;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * The container class of the application.
 * It instantiates the StateManager, and that's all.
 *
 */
public class AAAViewerApp
{
    /** this holds the actual state of the AAA tool and governs all actions */
    private IState actingState = new StateManager();


    /** Standard constructor, displays the GUI etc.
     *  Note: StateManager shows GUI itself, would be nicer to do
     *  this here.
     */
    protected AAAViewerApp()
    {
        // An empty string is the preference default and means no file is loaded at startup. A
        // non-null file makes load skip the file chooser dialog.
        String defFileLoc = AppPrefs.getDefaultFileLocation();
        if ( !defFileLoc.equals("") )
        {
            actingState.load( new File(defFileLoc) );
        }
    }



    /**
     * Starts the AAAViewer application with no command line arguments.
     *
     * @param argv no command line arguments required.
     */
    public static void main( String argv[] )
    {
        // Any argument at all ends the program with status -1, before logging or the look and feel
        // are set up.
        if ( argv.length > 0 )
        {
            System.out.println("no command line arguments needed (ignoring it)");
            System.out.println("          (persistent settings in aaaPref.xml)");
            System.exit(-1);
        }


        //  try to setup the logging (in particular to log to stdout / stderr)
        Logger log = Logger.getLogger("");
        // Only the first root handler gets the short formatter and level ALL. Records still pass
        // through the logger's own level first.
        Handler[] hs = log.getHandlers();
        if ( hs.length > 0 )
        {
            Formatter f = new SimplestFormatter();
            hs[0].setFormatter(f);
            hs[0].setLevel(Level.ALL);
        }


        // Look and Feel
        PlasticXPLookAndFeel laf = new PlasticXPLookAndFeel();
        // The Plastic theme is set before the look and feel is installed, so Plastic picks it up
        // at install time.
        PlasticLookAndFeel.setMyCurrentTheme(new ExperienceBlue());
        try
        {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            UIManager.setLookAndFeel(laf);
        }
        catch (ClassNotFoundException e)
        {
            log.logp(Level.WARNING, null, null, "catching Exception from setLookAndFeel", e);
        }
        catch (InstantiationException e)
        {
            log.logp(Level.WARNING, null, null, "catching Exception from setLookAndFeel", e);
        }
        catch (IllegalAccessException e)
        {
            log.logp(Level.WARNING, null, null, "catching Exception from setLookAndFeel", e);
        }
        catch (UnsupportedLookAndFeelException e)
        {
            log.logp(Level.WARNING, null, null, "catching Exception from setLookAndFeel", e);
        }

        // StateManager builds and shows the frame itself, so nothing else needs to happen here.
        new AAAViewerApp();
    }

}
