package at.pririvan.aaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.prefs.Preferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The jobs that end the program, each in a JVM of its own working in a temporary directory (where
 * aaaPrefs.xml is written), with a user preferences root of its own.
 */
public class AppProcessTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Runs java with the test classpath and returns its output after checking its exit status. */
    private String run(int status, String prefsRoot, String... args) throws Exception
    {
        File out = new File(tmp.getRoot(), prefsRoot + ".out");
        List<String> cmd = new ArrayList<String>(Arrays.asList(
            System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
            "-Djava.util.prefs.userRoot=" + new File(tmp.getRoot(), prefsRoot),
            "-cp", System.getProperty("java.class.path")));
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).directory(tmp.getRoot()).redirectErrorStream(true).redirectOutput(out).start();
        if (!p.waitFor(60, TimeUnit.SECONDS))
        {
            p.destroyForcibly();
            fail("still running: " + new String(Files.readAllBytes(out.toPath())));
        }
        String s = new String(Files.readAllBytes(out.toPath()));
        assertEquals(s, status, p.exitValue());
        return s;
    }

    @Test
    public void argumentEndsWithStatus255() throws Exception
    {
        run(255, "p0", AAAViewerApp.class.getName(), "x");
        assertFalse(new File(tmp.getRoot(), "aaaPrefs.xml").exists());
    }

    @Test
    public void exitStoresFrameSizeForNextStart() throws Exception
    {
        String stage = ViewerTest.STAGE.getAbsolutePath();
        run(0, "p1", AppProcessTest.class.getName(), stage);
        String prefs = new String(Files.readAllBytes(new File(tmp.getRoot(), "aaaPrefs.xml").toPath()));
        assertTrue(prefs, prefs.contains("\"FRAME_WIDTH\" value=\"610\""));
        // a fresh preferences root: size and stage can only come from aaaPrefs.xml
        String out = run(0, "p2", AppProcessTest.class.getName());
        assertTrue(out, out.contains("610x430 Act Aff Act Viewer - " + stage));
    }

    /**
     * The program in the other JVM. With a stage argument it is made the default file, the frame
     * is resized and closed; without, the frame's size and title are printed.
     */
    public static void main(String[] args) throws Exception
    {
        if (args.length > 0)
        {
            Preferences.userNodeForPackage(AppPrefs.class).put("DEFAULT_FILE_LOCATION", args[0]);
        }
        AAAViewerApp.main(new String[0]);
        final Frame f = ViewerTest.showingFrame();
        ViewerTest.waitFor(f::isEnabled);
        if (args.length > 0)
        {
            EventQueue.invokeLater(() -> {
                f.setSize(610, 430);
                f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
            });
        }
        else
        {
            System.out.println(f.getWidth() + "x" + f.getHeight() + " " + f.getTitle());
            System.exit(0);
        }
    }
}
